package com.talnodex.userdefined.gesture;

import android.graphics.Canvas;

/**
 * The offscreen canvas a GesturePathView draws its lines on; the view sets its bitmap. It draws
 * like a plain Canvas.
 */
class GestureCanvas extends Canvas {
    final GesturePathView view;

    GestureCanvas(GesturePathView view) {
        this.view = view;
    }
}
