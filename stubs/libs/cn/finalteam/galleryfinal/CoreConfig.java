package cn.finalteam.galleryfinal;

import android.content.Context;

/** Stand-in for GalleryFinal's CoreConfig: the activity the pickers start from, and the settings. */
public class CoreConfig {
    final Context mContext;
    final ImageLoader mImageLoader;
    final ThemeConfig mTheme;
    final FunctionConfig mFunctionConfig;
    final boolean mNoAnimation;

    CoreConfig(Builder b) {
        mContext = b.mContext;
        mImageLoader = b.mImageLoader;
        mTheme = b.mTheme;
        mFunctionConfig = b.mFunctionConfig;
        mNoAnimation = b.mNoAnimation;
    }

    public static class Builder {
        private final Context mContext;
        private final ImageLoader mImageLoader;
        private final ThemeConfig mTheme;
        private FunctionConfig mFunctionConfig;
        private boolean mNoAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            mContext = context;
            mImageLoader = imageLoader;
            mTheme = theme;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            mFunctionConfig = config;
            return this;
        }

        /**
         * Only stored, and nothing here reads it; in GalleryFinal this setting turns off its
         * screen animations.
         */
        public Builder setNoAnimcation(boolean noAnimation) {
            mNoAnimation = noAnimation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
