/*
 * Lets GalleryFinal draw its thumbnails and previews through Universal Image Loader. Each
 * displayImage call initializes the UIL singleton with a default configuration, then loads the
 * local file at the requested size. Disk and memory caching are turned off, and the bitmap format
 * comes from the constructor.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * GalleryFinal 使用的 UIL 图片加载器
 */
public class UILImageLoader implements ImageLoader {



    protected Activity mActivity;

    private Bitmap.Config mImageConfig;

    /**
     * Defaults to RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    public UILImageLoader(Activity mActivity) {
        this(Bitmap.Config.RGB_565);
        this.mActivity = mActivity;
    }

    /**
     * This constructor leaves mActivity null; displayImage uses its activity argument instead.
     */
    public UILImageLoader(Bitmap.Config imageConfig) {
        mImageConfig = imageConfig;
    }

    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(mImageConfig)
                .build();
        ImageSize targetSize = new ImageSize(width, height); // result Bitmap will be fit to this size
        // Runs before each display, so the singleton has a configuration even if nothing else set
        // one up.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(activity));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage("file://" + path, new ImageViewAware(imageView), displayImageOptions, targetSize, null, null);
    }

    @Override
    public void clearMemoryCache() {

    }
}
