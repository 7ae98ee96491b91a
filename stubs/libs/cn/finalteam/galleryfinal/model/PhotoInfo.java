package cn.finalteam.galleryfinal.model;

/** Stand-in for GalleryFinal's PhotoInfo: one photo handed back, by its file path. */
public class PhotoInfo {
    private final String mPhotoPath;

    public PhotoInfo(String photoPath) {
        mPhotoPath = photoPath;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }
}
