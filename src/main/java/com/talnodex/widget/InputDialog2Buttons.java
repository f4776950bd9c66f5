/*
 * Dialog asking for text, with confirm and cancel buttons, that reports input through
 * QueryChangeListener.onQueryChanged. The title arrives in the arguments under "TITLE" and is
 * shown only when non-empty. Confirm keeps the dialog open: it forwards non-empty text to the
 * listener or shows a toast when the field is empty. Only cancel dismisses the dialog.
 */
package com.talnodex.widget;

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

public class InputDialog2Buttons extends DialogFragment implements
		OnClickListener {

	protected String title;
	protected EditText inputEditText;
	protected Button confirmButton;
	protected Button cancelButton;
	protected QueryChangeListener listener;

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
		try {
			v = inflater.inflate(R.layout.input_dialog2, null);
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
	public void onResume() {
		super.onResume();
		// The field is emptied every time the dialog resumes, so text typed before a pause is
		// lost.
		clearInput();
	}

	public static InputDialog2Buttons newInstance(String title) {
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", title);
        InputDialog2Buttons f = new InputDialog2Buttons();
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Has no effect before onCreateView has found the field.
	 */
	public void clearInput() {
		if (inputEditText != null) {
			inputEditText.setText("");
		}
	}

	public void setListener(QueryChangeListener listener) {
		this.listener = listener;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);

		int id = v.getId();

		// A valid query leaves the dialog open, so closing it afterwards is up to the listener or
		// caller.
		if (id == R.id.btn_confirm) {
			String content = inputEditText.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				if (listener != null) {
					listener.onQueryChanged(content);
				}
			} else {
				ToastUtil.showToastOnUiThread(getActivity(), StringResources.getString(R.string.shurubunengweikong));
			}
		} else if (id == R.id.btn_cancel) {
			dismiss();
		}
	}

}
