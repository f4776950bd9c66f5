package com.talnodex.activity;

import android.content.Intent;
import android.view.View;

import com.talnodex.util.GesturePasswordUtil;

/**
 * Answers the patterns drawn on the edit screen: the first one (at least four dots) is kept and
 * shown on the indicator, the second must repeat it; then the pattern is saved and the screen
 * goes on (the launch continues when it was reached from it, code 10). A pattern too short or not
 * repeating the first is shown in red and cleared.
 */
class GestureEditCallback implements com.talnodex.userdefined.gesture.GestureCallback {
    final GestureEditActivity activity;

    GestureEditCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSet(String path) {
        if (!activity.isValidPassword(path)) {
            activity.gestureView.resetWithDelay(1000L);
            return;
        }
        if (activity.isSettingPassword) {
            activity.firstPassword = path;
            activity.isSettingPassword = false;
            activity.setGesturePath(path);
            activity.resetView.setVisibility(View.VISIBLE);
            activity.gestureView.resetWithDelay(0L);
        } else if (path.equals(activity.firstPassword)) {
            activity.savePassword(path);
            if (activity.nextType == 10) {
                new GesturePasswordUtil().navigateOnLaunch(activity);
            }
            Intent data = new Intent();
            data.putExtra("result", 10);
            activity.setResult(GestureEditActivity.RESULT_OK, data);
            activity.finish();
        } else {
            activity.gestureView.resetWithDelay(1000L);
        }
    }

    @Override
    public void onPasscodeMatched() {
    }

    @Override
    public void onPasscodeMismatch() {
    }

    @Override
    public boolean isTouchAllowed() {
        return true;
    }
}
