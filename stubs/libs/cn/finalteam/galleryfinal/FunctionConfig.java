package cn.finalteam.galleryfinal;

/** Stand-in for GalleryFinal's FunctionConfig: how many photos one pick may return. */
public class FunctionConfig {
    final int mMaxSize;

    FunctionConfig(int maxSize) {
        mMaxSize = maxSize;
    }

    public static class Builder {
        private int mMaxSize = Integer.MAX_VALUE;

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mMaxSize);
        }
    }
}
