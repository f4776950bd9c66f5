/*
 * One gallery image: its file path and whether the user has selected it. Every item starts
 * unselected.
 */
package com.talnodex.activity;

class GalleryImageItem {
    public String imagePath;
    public boolean selected;
    final CustomGalleryActivity activity;

    GalleryImageItem(CustomGalleryActivity activity) {
        this.activity = activity;
        this.selected = false;
    }
}
