/*
 * Builds a one-button message dialog fragment from a title, message and button label passed
 * through its arguments. onCreate reads the strings back, onCreateView fills the views, and
 * onViewCreated attaches SingleConfirmClickListener, which calls the SingleActionListener's
 * onConfirm and then dismisses the fragment. The strings survive recreation, while the listener
 * does not and must be set again.
 */
package com.talnodex.widget.dialogfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.SingleActionListener;

/**
 * 单按钮提示。
 */
public class DialogSingleConfirmFragment extends DialogFragment {

    /**
     * Empty constructor the framework needs to recreate the fragment; newInstance is what supplies
     * the arguments.
     */
    public DialogSingleConfirmFragment() {
    }


    public static DialogSingleConfirmFragment newInstance(String title, String content, String confirmText) {
        DialogSingleConfirmFragment fragment = new DialogSingleConfirmFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_CONTENT, content);
        args.putString(PARAM_CONFIRM, confirmText);
        fragment.setArguments(args);
        return fragment;
    }

    private String title;
    private String content;
    private String confirmText;
    private Button btn_confirm;
    /**
     * Package-private so SingleConfirmClickListener can read it; when null the button only closes
     * the dialog.
     */
    SingleActionListener listener;
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_CONTENT = "PARAM_CONTENT";
    private static final String PARAM_CONFIRM = "PARAM_CONFIRM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(PARAM_TITLE);
            content = getArguments().getString(PARAM_CONTENT);
            // No fallback label here, so a null confirmText leaves the button without text.
            confirmText = getArguments().getString(PARAM_CONFIRM);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE,  0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_single_confirm, container, false);
        TextView tvTitle = (TextView) view
                .findViewById(R.id.tvTitle);
        TextView tv_msg = (TextView) view
                .findViewById(R.id.tvMessage);
        btn_confirm = (Button) view
                .findViewById(R.id.btnDetermin);

        // A null title hides the title view; an empty one leaves it visible and blank.
        if (this.title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(this.title);
        }
        tv_msg.setText(this.content);
        btn_confirm.setText(confirmText);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here, after onCreateView has assigned btn_confirm.
        btn_confirm.setOnClickListener(new SingleConfirmClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    public void setListener(SingleActionListener listener){
        this.listener=listener;
    }
}
