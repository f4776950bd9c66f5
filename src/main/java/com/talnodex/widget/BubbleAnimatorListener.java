/*
 * Closes a GuideDialog's window once its hide animation ends. It reads and clears the popup's
 * shared dialog field, so it belongs on that popup's hide animator. Only the end callback does any
 * work; start, cancel and repeat are empty.
 */
package com.talnodex.widget;

import android.animation.Animator;
import android.app.Activity;
import android.os.Build;

class BubbleAnimatorListener implements Animator.AnimatorListener {

    final GuideDialog popup;

    BubbleAnimatorListener(GuideDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (null == popup.context || !(popup.context instanceof Activity))
            return;

        // Activity.isDestroyed exists only from API 17, so older versions try the dismiss
        // directly, swallow any exception it throws, and then drop the dialog reference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!((Activity) popup.context).isDestroyed())
                popup.dialog.dismiss();
        } else {
            try {
                popup.dialog.dismiss();
            } catch (IllegalArgumentException e) {

            } catch (Exception e) {

            } finally {
                popup.dialog = null;
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
