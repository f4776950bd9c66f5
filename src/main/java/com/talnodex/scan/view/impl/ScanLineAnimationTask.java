package com.talnodex.scan.view.impl;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class ScanLineAnimationTask implements Runnable {

        final ScanLoginInfoActivity activity;

        ScanLineAnimationTask(final ScanLoginInfoActivity scanLoginInfoActivity) {
            super();
            activity= scanLoginInfoActivity;
        }

        @Override
        public void run() {
            // The line moves from the top to 99.9% of the parent's height.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.999f);
            translateAnimation.setDuration(2500l);
            // The animation repeats from the start, so the line jumps back to the top every 2.5 s.
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.RESTART);
            // Views are touched on the UI thread only.
            final TranslateAnimation animation = translateAnimation;
            activity.scanLine.post(new Runnable() {
                @Override
                public void run() {
                    activity.scanLine.startAnimation(animation);
                }
            });
        }
    }
