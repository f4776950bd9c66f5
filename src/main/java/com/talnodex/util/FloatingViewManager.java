/*
 * Adds one view as a window through the system WindowManager and later removes it. show stores the
 * view so that hide can remove it, and both methods check the view's parent, so a repeated call
 * does nothing.
 */
package com.talnodex.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatingViewManager {
    private Context context;
    private View view;
    private WindowManager windowManager;

    public FloatingViewManager(Context context) {
        // Keeps the application context, so the manager holds no reference to an activity; the
        // window manager is taken from this context.
        this.context = context.getApplicationContext();
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public void show(View view, WindowManager.LayoutParams params) {
        this.view = view;
        // Without params, a full-screen, centred, transparent TYPE_SYSTEM_ALERT window is used,
        // which needs the system overlay permission.
        if (params == null) {
            params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSPARENT;
        }
        // A view that already has a parent is skipped, because addView throws for a view that is
        // already attached.
        if (this.windowManager != null
                && this.view != null
                && this.view.getParent() == null) {
            this.windowManager.addView(view, params);
        }
    }

    public void hide() {
        // Removes only the view most recently passed to show, and only while it is still attached.
        if (this.windowManager != null
                && this.view != null
                && this.view.getParent() != null) {
            this.windowManager.removeView(this.view);
        }
    }
}
