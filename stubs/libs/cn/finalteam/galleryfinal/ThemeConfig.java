package cn.finalteam.galleryfinal;

/** Stand-in for GalleryFinal's ThemeConfig: the system pickers bring their own look. */
public class ThemeConfig {
    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
