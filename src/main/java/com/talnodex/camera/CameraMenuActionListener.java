/*
 * Maps menu selections to camera-screen actions after recording a click event: 0 opens the
 * gallery, 1 calls cancelPhoto, 2 finishes the screen.
 */
package com.talnodex.camera;

import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.logutil.usertrack.UserTrack;

class CameraMenuActionListener implements SelectionListener {
    final CameraActivity activity;

    CameraMenuActionListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int id) {
        // Any other id falls through with neither tracking nor action.
        switch (id) {
            case 0: {
                UserTrack.trackClick("sdsr");
                activity.openGallery();
                break;
            }
            case 1: {
                UserTrack.trackClick("cp");
                activity.cancelPhoto();
                break;
            }
            case 2: {
                UserTrack.trackClick("gb");
                activity.finish();
                break;
            }
        }
    }
}
