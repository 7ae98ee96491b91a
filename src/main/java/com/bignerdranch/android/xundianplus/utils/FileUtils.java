/*
 * Picks the app's cache root: the external cache directory when external storage is mounted and
 * one is available, else the internal cache directory, else an empty string.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 应用的根缓存目录：有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static String createRootPath(Context context) {
        String cacheRootPath = "";
        if (context == null) {
            return cacheRootPath;
        }
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // directory is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir != null) {
            cacheRootPath = dir.getPath();
        }
        return cacheRootPath;
    }
}
