/*
 * Decodes an image no larger than needed for the target size.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标宽高缩小读入图片
 */
public class PictureUtils {

    public static Bitmap getScaledBitmap(String path, int destWidth, int destHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the width and height into options; it allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outHeight > destHeight || options.outWidth > destWidth) {
            // A 4000x3000 file for a 1000x1000 target gives max(3, 4) = 4, so about 1000x750 is
            // decoded. The decoder itself may round the factor down to a power of two.
            inSampleSize = Math.round(Math.max((float) options.outHeight / destHeight, (float) options.outWidth / destWidth));
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
