/*
 * Holds a single value, path, as a String and nothing else.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

/**
 * @decs 图片上传成功返回的路径
 */
public class ImgSuccessed {
    public String path;
}
