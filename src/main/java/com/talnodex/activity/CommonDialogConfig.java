/*
 * Options for a common dialog: cancelable by default, a title read from resources when the object
 * is built, an optional content view and cancel and confirm callbacks.
 */
package com.talnodex.activity;

import android.view.View;

import com.talnodex.ResUtil;
import com.talnodex.waiqin.R;

public class CommonDialogConfig {
    public boolean cancelable = true;
    public DialogCancelListener cancelListener;
    public DialogConfirmListener confirmListener;
    public String title = ResUtil.getString(R.string.tongyongduihuakuang);
    public View view;
}
