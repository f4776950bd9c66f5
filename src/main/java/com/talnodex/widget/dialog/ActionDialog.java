package com.talnodex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnodex.waiqin.R;

/**
 * Action sheet showing one layout, inflated at once so its buttons can be wired before it is
 * shown; at the bottom it spans the screen width. Built with a list of view ids, taps on those
 * views go to the {@link OnViewClickListener}.
 */
public class ActionDialog extends Dialog {

    /**
     * Told which of the listed views was tapped.
     */
    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    private OnViewClickListener onViewClickListener;

    public ActionDialog(Context context, int layoutId, boolean atBottom) {
        super(context, R.style.DialogNoTitle);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        if (atBottom) {
            placeAtBottom();
        }
    }

    public ActionDialog(Context context, int layoutId, int[] viewIds, int theme) {
        super(context, theme);
        setContentView(layoutId);
        setCanceledOnTouchOutside(true);
        placeAtBottom();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v);
                }
            }
        };
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    private void placeAtBottom() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    /**
     * Finds a view of the dialog's layout.
     */
    public View findView(int id) {
        return findViewById(id);
    }
}
