package com.hyphenate.util;

import android.content.Context;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK: dp to pixel conversion.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
