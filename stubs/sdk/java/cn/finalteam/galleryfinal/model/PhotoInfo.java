/*
 * Stand-in for the GalleryFinal picker library, which is not served: one picked picture.
 * Written from the app's callers (SelectImagesListAdapter, UserFragment), not from the
 * library's code.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    /** Absolute path of the picture file. */
    public String getPhotoPath() {
        return photoPath;
    }
}
