package com.talnodex.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnodex.waiqin.R;

/**
 * Dialog showing one layout, inflated at once so its views can be wired before it is shown. Shown
 * at the bottom it spans the screen width, as an action sheet.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutId, boolean atBottom) {
        super(context, R.style.DialogNoTitle);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (atBottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Finds a view of the dialog's layout.
     */
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Closes the dialog when its screen goes away.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
