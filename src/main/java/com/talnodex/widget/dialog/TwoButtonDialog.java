/*
 * Wraps an Android Dialog with a title, a message, and cancel and confirm buttons, inflated from
 * dialog_title_hint_two_button. The buttons go to TwoButtonCancelClickListener and
 * TwoButtonConfirmClickListener, which call the TwoButtonListener and then dismiss(). show() and
 * dismiss() post TwoButtonShowRunnable and TwoButtonDismissRunnable through the Activity's
 * runOnUiThread, so callers needn't be on the UI thread. The listener is read at click time, so
 * setListener may follow show().
 */
package com.talnodex.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;

public class TwoButtonDialog {
    /**
     * Package-private so the runnables and click handlers in this package can show and close it.
     */
    Dialog dialog;
    /**
     * Held weakly, so show() and dismiss() do nothing after the Activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    TwoButtonListener listener;

    public TwoButtonDialog(Activity activity){
        this.dialog=new Dialog(activity);
        this.activityRef=new WeakReference<>(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_title_hint_two_button);
        // The back key can close the dialog; no cancel listener is set here, so that path doesn't
        // reach TwoButtonListener.onCancel.
        this.dialog.setCancelable(true);
        this.titleView=(TextView)dialog.findViewById(R.id.tv_title);
        this.contentView=(TextView)dialog.findViewById(R.id.tv_hint_text);
        this.cancelButton=(TextView)dialog.findViewById(R.id.tv_left_button);
        this.confirmButton=(TextView)dialog.findViewById(R.id.tv_right_button);
        // findViewById yields null when the layout lacks an id, hence the null checks here and in
        // each setter.
        if(this.cancelButton!=null){
            this.cancelButton.setOnClickListener(new TwoButtonCancelClickListener(this));
        }
        if(this.confirmButton!=null){
            this.confirmButton.setOnClickListener(new TwoButtonConfirmClickListener(this));
        }
    }

    /**
     * Sets title and message, then labels the buttons with the quxiao and queren string resources.
     */
    public TwoButtonDialog(Activity activity,String title,String content){
        this(activity);
        this.setTitle(title);
        this.setContent(content);
        this.setCancelText(StringResources.getString(R.string.quxiao));
        this.setConfirmText(StringResources.getString(R.string.queren));
    }

    public void setConfirmText(String confirmStr){
        if(this.confirmButton!=null){
            this.confirmButton.setText(confirmStr);
        }
    }

    public void setCancelText(String cancelStr){
        if(this.cancelButton!=null){
            this.cancelButton.setText(cancelStr);
        }

    }

    public void setTitle(String title){
        if(this.titleView!=null){
            this.titleView.setText(title);
        }

    }

    public void setContent(String content){
        if(this.contentView!=null){
            this.contentView.setText(content);
        }

    }

    public TwoButtonDialog setListener(TwoButtonListener listener){
        this.listener=listener;
        return this;
    }

    public TwoButtonDialog show(){
        // isShowing is read on the caller's thread; the real show happens later on the UI thread.
        if(this.dialog != null && ! this.dialog.isShowing() && this.activityRef != null){
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new TwoButtonShowRunnable(this));
            }
        }
        return this;
    }

    public TwoButtonDialog dismiss(){
        if(this.dialog != null && this.dialog.isShowing() && this.activityRef != null){
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new TwoButtonDismissRunnable(this));
            }
        }
        return this;
    }
}
