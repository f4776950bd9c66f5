/*
 * Input dialog with confirm and cancel buttons, built on InputDialogFragment. It reuses the
 * parent's onCreate, which reads the title under "TITLE", along with the parent's inputEditText,
 * confirmButton and listener fields, but inflates its own layout. Unlike the parent, either button
 * closes the dialog, and confirm passes even empty text to the listener.
 */
package com.talnodex.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class InputCancelDialogFragment extends InputDialogFragment {
    protected Button cancelButton;

    public static InputCancelDialogFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        InputCancelDialogFragment f = new InputCancelDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = null;
        try {
            // Inflating with a null parent ignores the root's layout params. If anything here
            // throws, the error is printed and a null or partly wired view is returned.
            v = inflater.inflate(R.layout.input_cancel_fragment, null);
            if (!TextUtils.isEmpty(title)) {
                TextView tv = (TextView) v.findViewById(R.id.tv_title);
                tv.setText(title);
            }
            inputEditText = (EditText) v.findViewById(R.id.et_text);

            confirmButton = (Button) v.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);

            cancelButton = (Button) v.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();

        // Dismissal comes first, so both buttons close the dialog before the listener runs.
        dismiss();

        if (id == R.id.btn_confirm) {
            String content = inputEditText.getText().toString();
            // Empty input is delivered as an empty string rather than rejected.
            content = TextUtils.isEmpty(content) ? "" : content;

            if (listener != null) {
                listener.onKeySelected(content);
            }
        }
    }


}
