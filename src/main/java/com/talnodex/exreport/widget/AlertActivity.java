package com.talnodex.exreport.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert window started by {@link DialogManager}: the title, message and up to two buttons held in
 * {@link AlertConfigHolder}. A button closes the alert and then runs its callback. The back key
 * closes it without a callback, unless alerts are disabled in the holder.
 */
public class AlertActivity extends Activity {

    DialogCallback firstCallback;
    DialogCallback secondCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertConfigHolder config = AlertConfigHolder.getInstance();
        firstCallback = config.getFirstCallback();
        secondCallback = config.getSecondCallback();
        if (config.isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setFinishOnTouchOutside(config.isImmediate());

        int padding = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(config.getTitle())) {
            TextView titleView = new TextView(this);
            titleView.setText(config.getTitle());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(this);
        messageView.setText(config.getMessage());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!config.isImmediate()) {
            String secondText = config.getSecondButtonText();
            if (!TextUtils.isEmpty(secondText)) {
                buttons.addView(createButton(secondText, createSecondListener(secondText)));
            }
            String firstText = config.getFirstButtonText();
            if (!TextUtils.isEmpty(firstText)) {
                buttons.addView(createButton(firstText, createFirstListener(firstText)));
            }
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Listener of the confirm button.
     */
    View.OnClickListener createFirstListener(String text) {
        return new AlertClickListener(this);
    }

    /**
     * Listener of the second (cancel) button; the tap is logged under the button text.
     */
    View.OnClickListener createSecondListener(String text) {
        return new AlertTrackClickListener(this, text);
    }

    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        if (AlertConfigHolder.getInstance().isAlertEnabled()) {
            super.onBackPressed();
        }
    }
}
