/*
 * Builds a confirm-and-cancel dialog fragment from four strings passed through its arguments.
 * newInstance packs the title, message and button labels into a Bundle, onCreate reads them back,
 * onCreateView fills the views, and onViewCreated attaches ConfirmClickListener and
 * CancelClickListener, which call the CancelableConfirmListener and then dismiss the fragment. The
 * strings survive recreation because they live in the arguments, but the listener does not and
 * must be set again.
 */
package com.talnodex.widget.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;

/**
 * 弹窗通用提示 带确认和取消按钮。
 * 如果title为null，只显示message，否则显示title和content
 */
public class DialogCancelableConfirmFragment extends DialogFragment {

    /**
     * Empty constructor the framework uses to recreate the fragment; newInstance is what supplies
     * the arguments.
     */
    public DialogCancelableConfirmFragment() {
    }


    public static DialogCancelableConfirmFragment newInstance(String title, String content, String confirmText, String cancleText) {
        DialogCancelableConfirmFragment fragment = new DialogCancelableConfirmFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_CONTENT, content);
        args.putString(PARAM_CONFIRM, confirmText);
        args.putString(PARAM_CANCEL, cancleText);
        fragment.setArguments(args);
        return fragment;
    }

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private Button btn_confirm;
    private Button btn_cancel;
    /**
     * Package-private so the click handlers can read it; when null the buttons only close the
     * dialog.
     */
    CancelableConfirmListener listener;
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_CONTENT = "PARAM_CONTENT";
    private static final String PARAM_CONFIRM = "PARAM_CONFIRM";
    private static final String PARAM_CANCEL = "PARAM_CANCEL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(PARAM_TITLE);
            content = getArguments().getString(PARAM_CONTENT);
            // The fallback applies when the key is missing or holds null, so newInstance(t, c,
            // null, null) gets the queren and quxiao labels.
            confirmText = getArguments().getString(PARAM_CONFIRM, StringResources.getString(R.string.queren));
            cancelText = getArguments().getString(PARAM_CANCEL, StringResources.getString(R.string.quxiao));
        }
        // STYLE_NO_TITLE drops the window title bar; the layout's own tvTitle carries the title
        // instead.
        setStyle(DialogFragment.STYLE_NO_TITLE,  0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cacelable_confirm, container, false);
        TextView tvTitle = (TextView) view
                .findViewById(R.id.tvTitle);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.tvMessage);
        btn_confirm = (Button) view
                .findViewById(R.id.btnDetermin);
        btn_cancel = (Button) view
                .findViewById(R.id.btnCancel);

        // Only null hides the title view; an empty string keeps it visible but blank.
        if (this.title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(this.title);
        }
        tv_msg.setText(this.content);
        btn_confirm.setText(confirmText);
        btn_cancel.setText(cancelText);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here, after onCreateView has assigned both button fields.
        btn_confirm.setOnClickListener(new ConfirmClickListener(this));
        btn_cancel.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    public void setListener(CancelableConfirmListener listener){
        this.listener=listener;
    }
}
