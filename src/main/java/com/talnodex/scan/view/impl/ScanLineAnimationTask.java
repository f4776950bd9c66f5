package com.talnodex.scan.view.impl;

import android.view.animation.TranslateAnimation;

class ScanLineAnimationTask implements Runnable {

        final ScanLoginInfoActivity activity;

        ScanLineAnimationTask(final ScanLoginInfoActivity scanLoginInfoActivity) {
            super();
            activity= scanLoginInfoActivity;
        }

        @Override
        public void run() {
            // Type 2 is Animation.RELATIVE_TO_PARENT: the line moves from the top to 99.9% of the
            // parent's height.
            TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 0.0f, 2, 0.999f);
            translateAnimation.setDuration(2500l);
            // -1 is INFINITE and repeat mode 1 is RESTART, so the line jumps back to the top every
            // 2.5 s.
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(1);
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
