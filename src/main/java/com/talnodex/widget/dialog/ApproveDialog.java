/*
 * Wraps an Android Dialog that asks for a line of text under a title, with cancel and confirm
 * buttons. The constructor inflates dialog_approve and wires the buttons to
 * ApproveCancelClickListener and ApproveConfirmClickListener, which call the ApproveListener and
 * then dismiss(). show() and dismiss() post ApproveShowRunnable and ApproveDismissRunnable through
 * the Activity's runOnUiThread, so callers needn't be on the UI thread. The listener is read at
 * click time, so setListener may come before or after show().
 */
package com.talnodex.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;

public class ApproveDialog {

    /**
     * Package-private so the runnables and click handlers in this package can show and close it.
     */
    Dialog dialog;
    /**
     * Held weakly so this wrapper doesn't pin the Activity; show() and dismiss() do nothing once
     * it has been collected.
     */
    private WeakReference<Activity> activityRef;
    private TextView titleView;
    private EditText inputView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Read by the click handlers; when null, a click only closes the dialog.
     */
    ApproveListener listener;

    public ApproveDialog(Activity activity){
        this.dialog=new Dialog(activity);
        this.activityRef=new WeakReference<>(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.dialog_approve);
        // The back key can close the dialog; no cancel listener is registered here, so that path
        // doesn't reach ApproveListener.onCancel.
        this.dialog.setCancelable(true);
        this.titleView=(TextView)dialog.findViewById(R.id.tv_title);
        this.inputView=(EditText)dialog.findViewById(R.id.et_hint_text);
        this.cancelButton=(TextView)dialog.findViewById(R.id.tv_left_button);
        this.confirmButton=(TextView)dialog.findViewById(R.id.tv_right_button);
        // findViewById gives null when the layout lacks an id, hence the null checks here and in
        // each setter.
        if(this.cancelButton!=null){
            this.cancelButton.setOnClickListener(new ApproveCancelClickListener(this));
        }
        if(this.confirmButton!=null){
            this.confirmButton.setOnClickListener(new ApproveConfirmClickListener(this));
        }
    }

    public ApproveDialog(Activity activity,String title){
        this(activity);
        this.setTitle(title);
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

    /**
     * Trimmed field text, e.g. "  yes " gives "yes"; an empty string when the layout has no
     * et_hint_text.
     */
    public String getInputText(){
        return inputView != null ? inputView.getText().toString().trim() : "";
    }

    public ApproveDialog setListener(ApproveListener listener){
        this.listener=listener;
        return this;
    }

    public ApproveDialog show(){
        // isShowing is checked on the calling thread, while the show itself runs later on the UI
        // thread.
        if(this.dialog != null && ! this.dialog.isShowing() && this.activityRef != null){
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new ApproveShowRunnable(this));
            }
        }
        return this;
    }

    public ApproveDialog dismiss(){
        if(this.dialog != null && this.dialog.isShowing() && this.activityRef != null){
            Activity activity = this.activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new ApproveDismissRunnable(this));
            }
        }
        return this;
    }
}
