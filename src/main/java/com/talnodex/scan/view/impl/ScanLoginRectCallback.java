/*
 * Implements the zxing ScanFrameCallback for ScanLoginInfoActivity. onScanRectChanged has an empty
 * body, so the rectangle and dif values it receives have no effect.
 */
package com.talnodex.scan.view.impl;

import android.graphics.Rect;

import com.talnodex.zxing.ScanFrameCallback;

class ScanLoginRectCallback implements ScanFrameCallback {

        final ScanLoginInfoActivity activity;

        ScanLoginRectCallback(final ScanLoginInfoActivity scanLoginInfoActivity) {
            super();
            activity= scanLoginInfoActivity;
        }

        @Override
        public void onScanRectChanged(final Rect rect, int dif) {
        }
    }
