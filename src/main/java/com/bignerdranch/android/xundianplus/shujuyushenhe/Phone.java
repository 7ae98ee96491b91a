package com.bignerdranch.android.xundianplus.shujuyushenhe;

/**
 * 图片左右滑动查看时的一张图片
 */
public class Phone {
}
