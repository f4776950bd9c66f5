package com.talnodex.activity;

import android.content.Intent;

import com.talnodex.StringResources;
import com.talnodex.userdefined.gesture.GestureCallback;
import com.talnodex.waiqin.R;

/**
 * Answers the drawn pattern on the verify screen. A match clears the failed count and goes on by
 * the entry code (10 = app launch, 5 = turning the lock off, otherwise drawing a new pattern); a
 * mismatch counts the failure, and the fifth one freezes the check and offers the forgotten-gesture
 * path.
 */
class GestureLockCallback implements GestureCallback {
    final GestureVerifyActivity activity;

    GestureLockCallback(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSet(String path) {
    }

    /** Drawing is refused while the check is frozen after too many wrong patterns. */
    @Override
    public boolean isTouchAllowed() {
        return !(activity.maxErrorCount - activity.errorCount < 1
                && activity.gesturePasswordUtil.isGestureFrozen(activity));
    }

    @Override
    public void onPasscodeMatched() {
        // A frozen check stays frozen even for the right pattern until the ten minutes are over.
        if (activity.gesturePasswordUtil.isGestureFrozen(activity)) {
            activity.gestureView.resetWithDelay(1000L);
            activity.showForgetDialog();
            return;
        }
        activity.setErrorCount(0);
        if (activity.intentCode == 10 || activity.intentCodeNext == 10) {
            activity.gesturePasswordUtil.navigateOnLaunch(activity);
        } else if (activity.intentCode == 5) {
            activity.gesturePasswordUtil.setGestureEnabled(activity, false);
        } else {
            Intent intent = new Intent(activity, GestureEditActivity.class);
            intent.putExtra("GESTURE_PASSWORD_NEXT", activity.intentCodeNext);
            activity.startActivity(intent);
        }
        Intent data = new Intent();
        data.putExtra("result", 10);
        activity.setResult(GestureVerifyActivity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onPasscodeMismatch() {
        // The wrong path shows in red for a second before the view is cleared.
        activity.gestureView.resetWithDelay(1000L);
        if (activity.errorCount == 0) {
            activity.onFirstError();
        } else {
            activity.setErrorCount(activity.errorCount + 1);
        }
        int left = activity.maxErrorCount - activity.errorCount;
        if (left < 1 || activity.gesturePasswordUtil.isGestureFrozen(activity)) {
            if (!activity.gesturePasswordUtil.isGestureFrozen(activity)) {
                activity.saveFailTime();
            }
            activity.showForgetDialog();
        } else {
            activity.tipText.setText(StringResources.getString(R.string.mimacuowu_qingzhongshi_));
        }
    }
}
