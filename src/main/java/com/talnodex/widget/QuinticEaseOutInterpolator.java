/*
 * Quintic ease-out computed as (t-1)^5 + 1: it starts fast and finishes slowly. For example, t =
 * 0.5 gives 0.96875.
 */
package com.talnodex.widget;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
