/*
 * Dialog with a text field and a single confirm button that reports input through
 * KeySelectListener.onKeySelected; InputCancelDialogFragment extends it. The title arrives in the
 * arguments under "TITLE" and is shown only when non-empty. Fields are protected, so a subclass
 * can inflate its own layout while reusing onCreate, the listener and the input field.
 */
package com.talnodex.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

public class InputDialogFragment extends DialogFragment implements
        OnClickListener {

    protected String title;
    protected EditText inputEditText;
    protected Button confirmButton;
    protected KeySelectListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = null;
        // Any exception while inflating or wiring is printed, and a null or partly wired view is
        // returned.
        try {
            v = inflater.inflate(R.layout.input_dialog_fragment, null);
            if (!TextUtils.isEmpty(title)) {
                TextView tv = (TextView) v.findViewById(R.id.tv_title);
                tv.setText(title);
            }
            inputEditText = (EditText) v.findViewById(R.id.et_text);

            confirmButton = (Button) v.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    public static InputDialogFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        InputDialogFragment f = new InputDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    public void clearInput() {
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    /**
     * Before onCreateView the button is null and this call has no effect; an enabled button turns
     * red and a disabled one gray.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
            if (enabled) {
                confirmButton.setTextColor(Color.RED);
            } else {
                confirmButton.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * The listener may be null; confirm clicks then only perform the empty check.
     */
    public void setListener(KeySelectListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();

        // Confirm never dismisses: non-empty text goes to the listener, and empty text shows a
        // toast and leaves the dialog open for another try.
        if (id == R.id.btn_confirm) {
            String content = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (listener != null) {
                    listener.onKeySelected(content);
                }
            } else {
                ToastUtil.showToastOnUiThread(getActivity(), StringResources.getString(R.string.shurubunengweikong));
            }
        }
    }
    

}
