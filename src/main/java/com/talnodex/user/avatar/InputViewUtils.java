/*
 * Static helpers for form views: password visibility, cursor and focus control, state-based
 * backgrounds and the verification button. The button helpers post CountdownTask or
 * EnableVerifyButtonTask to the view's own queue, so the view changes run on the UI thread whoever
 * calls them. Both tasks read their colors through appContext.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;

public class InputViewUtils {
    /**
     * Read once when the class is initialized; the two button tasks use it to look up resources.
     */
    public static Context appContext = SOSApplication.getAppContext();

    public static void showPassword(TextView textView) {
        textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    public static void hidePassword(TextView textView) {
        textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public static void moveCursorToEnd(EditText editText) {
        // Places the caret after the last character, for example at offset 3 for "abc".
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * A null view is ignored; otherwise focus is allowed in both modes before it is requested.
     */
    public static void requestFocusable(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }
    }

    public static void setBackgroundByState(View view, boolean bl, int n, int n2) {
        if (view != null) {
            if (bl) {
                view.setBackgroundColor(n);
                return;
            }
            view.setBackgroundColor(n2);
        }
    }

    public static void updateButtonAlpha(Button button, EditText editText) {
        // Whitespace-only text counts as empty, so "  " gives alpha 127 (about half opacity) and
        // any other text gives 255 (opaque).
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            button.getBackground().setAlpha(127);
            return;
        }
        button.getBackground().setAlpha(255);
    }

    public static void resetVerifyButton(TextView textView) {
        textView.post(new EnableVerifyButtonTask(textView));
    }

    public static void startCountdown(TextView textView, int n) {
        textView.post(new CountdownTask(textView, n));
    }
}
