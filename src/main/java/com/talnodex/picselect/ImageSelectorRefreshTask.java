/*
 * Runnable that restores the selection through the activity's presenter.
 */
package com.talnodex.picselect;

class ImageSelectorRefreshTask implements Runnable {
    final ImageSelectorActivity activity;

    ImageSelectorRefreshTask(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.restoreSelection();
        // With the camera tile on, the count is at least 1, so back stays enabled.
        if (activity.adapter.getCount() == 0) {
            activity.back.setEnabled(false);
        }
    }
}
