/*
 * Wraps an Android Dialog showing a title, a message and one button, all set once in the
 * constructor from dialog_title_hint_alert. The button is wired to TitleHintAlertClickListener,
 * which calls the OneButtonListener and then dismiss(). show() and dismiss() post
 * TitleHintAlertShowRunnable and TitleHintAlertDismissRunnable through the Activity's
 * runOnUiThread, so callers needn't be on the UI thread.
 */
package com.talnodex.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;

public class TitleHintAlertDialog {
    Dialog dialog;
    private WeakReference<Activity> activityRef;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;
    OneButtonListener listener;

    public TitleHintAlertDialog(Activity activity, String titleStr, String contentStr, String btnStr){
        // With a null activity every field stays null, and show() and dismiss() then do nothing
        // and return this.
        if(activity==null){return;}
        this.dialog=new Dialog(activity);
        this.activityRef=new WeakReference<>(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_title_hint_alert);
        this.dialog.setCancelable(true);
        // Each view is null-checked because findViewById gives null when the layout lacks the id.
        this.titleView=(TextView)dialog.findViewById(R.id.tv_title);
        if(this.titleView!=null){
            this.titleView.setText(titleStr);
        }
        this.contentView=(TextView)dialog.findViewById(R.id.tv_hint_text);
        if(this.contentView!=null){
            this.contentView.setText(contentStr);
        }
        this.buttonView=(TextView)dialog.findViewById(R.id.tv_button);
        if(buttonView!=null){
            this.buttonView.setText(btnStr);
        }
        if(this.buttonView!=null){
            this.buttonView.setOnClickListener(new TitleHintAlertClickListener(this));
        }
    }
    public TitleHintAlertDialog show(){
        if(this.dialog != null && ! this.dialog.isShowing()){
            if(this.activityRef == null){
                // On this path show() returns null instead of this, so a chained call on the
                // result needs a null check.
                return null;
            }
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new TitleHintAlertShowRunnable(this));
            }
        }
        return this;
    }

    public TitleHintAlertDialog dismiss(){
        if(this.dialog != null && this.dialog.isShowing() && this.activityRef != null){
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new TitleHintAlertDismissRunnable(this));
            }
        }
        return this;
    }
}
