package com.talnodex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Screen that shows a caller's view as a dialog: title, the view and, when a confirm listener is
 * given, a confirm button. Callers queue a {@link CommonDialogConfig} with {@link #enqueue} and
 * start the screen, which takes the oldest queued config and keeps it when it is recreated.
 */
public class DialogActivity extends UserTrackActivity {
    private static final LinkedList<CommonDialogConfig> QUEUE = new LinkedList<CommonDialogConfig>();
    private static DialogActivity current;

    private CommonDialogConfig config;

    public static synchronized void enqueue(CommonDialogConfig config) {
        QUEUE.add(config);
    }

    private static synchronized CommonDialogConfig poll() {
        return QUEUE.poll();
    }

    /**
     * Closes the dialog screen now showing, if any.
     */
    public static void dismissCurrent() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen keeps the config of the one it replaces instead of taking another.
        config = savedInstanceState == null ? poll() : (CommonDialogConfig) getLastCustomNonConfigurationInstance();
        if (config == null) {
            finish();
            return;
        }
        current = this;
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(config.title)) {
            TextView titleView = new TextView(this);
            titleView.setText(config.title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (config.view != null) {
            if (config.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.view.getParent()).removeView(config.view);
            }
            root.addView(config.view);
        }
        if (config.confirmListener != null) {
            Button confirm = new Button(this);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    config.confirmListener.onConfirm();
                }
            });
            root.addView(confirm);
        }
        setFinishOnTouchOutside(config.cancelable);
        setContentView(root);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return config;
    }

    @Override
    public void onBackPressed() {
        if (config == null || config.cancelable) {
            super.onBackPressed();
            if (config != null && config.cancelListener != null) {
                config.cancelListener.onCancel();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean finishing = isFinishing();
        boolean handled = super.onTouchEvent(event);
        // A touch outside a cancelable dialog finished it: tell the caller, as the back key does.
        if (!finishing && isFinishing() && config.cancelListener != null) {
            config.cancelListener.onCancel();
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
