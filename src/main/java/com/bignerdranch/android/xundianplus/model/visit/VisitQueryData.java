/*
 * One page of visit results. The current and last page numbers arrive as Strings.
 */
package com.bignerdranch.android.xundianplus.model.visit;

import java.util.ArrayList;

/**
 * 拜访查询的一页（BaiFangShuJuChaXun）
 */
public class VisitQueryData {
    public String current_page;
    public String last_page;
    public ArrayList<VisitQueryListNews> data;
}
