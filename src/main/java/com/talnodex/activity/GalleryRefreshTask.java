/*
 * Reloads the gallery images into the adapter, then calls onImagesLoaded, so that callback already
 * sees the new list.
 */
package com.talnodex.activity;

class GalleryRefreshTask implements Runnable {
    final CustomGalleryActivity activity;

    GalleryRefreshTask(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageAdapter.setItems(activity.loadGalleryImages());
        activity.onImagesLoaded();
    }
}
