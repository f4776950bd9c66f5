/*
 * Wires a verify-code check screen. The constructor copies two edit fields and a request-code text
 * view from source onto the target, and attaches click listeners to that text view and to the back
 * and next views. unbind() later nulls the three stored fields and the target.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class CheckVerifyCodeActivity_ViewBinding<T extends CheckVerifyCodeActivity> implements Unbinder {
	protected T target;

	public CheckVerifyCodeActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// The lookup and the cast are nested in one statement; either throws if the id is absent
		// or the view has the wrong class.
		target.etPhoneNumber = Utils.castView(
				Utils.findRequiredView(source,
						R.id.et_phone_number, "field 'etPhoneNumber'"),
				R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
		target.etVerifyCode = Utils.castView(
				Utils.findRequiredView(source, R.id.et_verify_code,
						"field 'etVerifyCode'"), R.id.et_verify_code,
				"field 'etVerifyCode'", EditText.class);
		View view;
		view = Utils.findRequiredView(source,
				R.id.tv_request_verify_code,
				"field 'tvRequestVerifyCode' and method 'onClick'");
		target.tvRequestVerifyCode = Utils.castView(view,
				R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
		view.setOnClickListener(new CheckRequestVerifyCodeListener(this,target));
		// Back and next are fetched only so they can receive listeners; they are stored nowhere.
		view = Utils.findRequiredView(source, R.id.tv_back,
				"method 'onClick'");
		view.setOnClickListener(new CheckBackClickListener(this,target));
		view = Utils.findRequiredView(source, R.id.bt_next,
				"method 'onClick'");
		view.setOnClickListener(new CheckNextClickListener(this,target));
	}
	@Override public void unbind() {
		T target = this.target;
		// Throws on a repeated call, since the target reference is cleared at the end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.etPhoneNumber = null;
		target.etVerifyCode = null;
		target.tvRequestVerifyCode = null;

		this.target = null;
	}
}
