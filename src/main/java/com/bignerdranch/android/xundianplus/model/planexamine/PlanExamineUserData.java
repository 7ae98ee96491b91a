/*
 * Serializable holder of a single name string, with no other state.
 */
package com.bignerdranch.android.xundianplus.model.planexamine;

import java.io.Serializable;

public class PlanExamineUserData implements Serializable {
    public String name;

}
