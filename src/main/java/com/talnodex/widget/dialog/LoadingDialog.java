package com.talnodex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * Progress dialog with a spinner and a message ("please wait" unless one is given). It is not
 * cancelable until the caller makes it so.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, context.getString(R.string.qingshaohou___));
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.DialogNoTitle);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_progress, null);
        messageView = (TextView) view.findViewById(R.id.textview_message);
        messageView.setText(message);
        setContentView(view);
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
