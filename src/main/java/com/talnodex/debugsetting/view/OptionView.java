/*
 * Callbacks the options menu presenter uses to close this screen or open another activity.
 */
package com.talnodex.debugsetting.view;

import android.app.Activity;

public interface OptionView {
    void back();

    void openActivity(Class<? extends Activity> clazz);
}
