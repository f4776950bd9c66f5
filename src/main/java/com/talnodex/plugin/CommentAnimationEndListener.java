/*
 * Closes the CommentActivity once the animation it listens to finishes: the bottom bar is made
 * invisible, which keeps its layout space, and the activity then finishes. Start and repeat events
 * do nothing.
 */
package com.talnodex.plugin;

import android.view.View;
import android.view.animation.Animation;

class CommentAnimationEndListener implements Animation.AnimationListener {
        final CommentActivity activity;

        CommentAnimationEndListener(CommentActivity activity) {
            this.activity = activity;
        }
        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            activity.bottomBar.setVisibility(View.INVISIBLE);
            activity.finish();
        }

        public void onAnimationRepeat(Animation animation) {

        }
    }
