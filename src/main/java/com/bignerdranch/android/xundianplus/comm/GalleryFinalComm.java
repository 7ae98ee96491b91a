/*
 * Wraps a GalleryFinal instance, set up in the constructor with default theme and function
 * settings, an image loader bound to the activity, and animation off. Camera and multi-select
 * gallery requests are then passed straight to that instance, and results come back through the
 * caller's callback.
 */
package com.bignerdranch.android.xundianplus.comm;

import android.app.Activity;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.bignerdranch.android.xundianplus.ui.activity.visit.UILImageLoader;

public class GalleryFinalComm {
    public Activity mActivity;
    /**
     * One GalleryFinal per wrapper, so each wrapper keeps its own configuration.
     */
    GalleryFinal galleryFinalc=new GalleryFinal();

    public GalleryFinalComm(Activity context){
        this.mActivity=context;
        // 设置主题
        ThemeConfig theme = new ThemeConfig.Builder().build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .build();
        UILImageLoader imageLoader = new UILImageLoader(mActivity);
        CoreConfig coreConfig = new CoreConfig.Builder(mActivity, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true)
                .build();
        // Initialization happens in the constructor, so the instance is always configured before
        // openCamera or openGalleryMuti can be called.
        galleryFinalc.init(coreConfig);
    }

    //拍照
    public void openCamera(int REQUEST_CODE_CAMERA,GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback){
        // The request code goes to GalleryFinal together with the callback that receives the photo
        // result.
        galleryFinalc.openCamera(REQUEST_CODE_CAMERA,mOnHanlderResultCallback);
    }

    //相册多选
    public void openGalleryMuti(int REQUEST_CODE_GALLERY,FunctionConfig functionConfig,GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback){
        // The caller supplies the FunctionConfig for this multi-select request, separate from the
        // default one built in the constructor.
        galleryFinalc.openGalleryMuti(REQUEST_CODE_GALLERY,functionConfig,mOnHanlderResultCallback);
    }
}
