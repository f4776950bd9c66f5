package com.talnodex.user.view.guide;

import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the views and sets click handlers. Each clickable view gets its own debouncing listener,
 * and all of them send the click to the activity's onClick.
 */
public class CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding<T extends com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity> implements Unbinder {
	protected T target;

	public CheckPhoneNumberStatusBeforeJoinEntActivity_ViewBinding(final T target, View source) {
		this.target = target;
		View view;
		// findRequiredView fails at bind time if the layout lacks this id, so the layout and the
		// @Bind ids must stay in step.
		view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
		target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
		view = Utils.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
		target.etVerifyCode = Utils.castView(view, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
		target.tvRequestVerifyCode = Utils.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
		// Each listener holds both the binder and the target activity, and sends the tap to the
		// activity's onClick.
		view.setOnClickListener(new CheckPhoneRequestCodeListener(this, target));
		view = Utils.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
		target.tvReadAgreement = Utils.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'", TextView.class);
		view.setOnClickListener(new CheckPhoneAgreementListener(this, target));
		view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
		view.setOnClickListener(new CheckPhoneBackListener(this, target));
		view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
		view.setOnClickListener(new CheckPhoneNextListener(this, target));
	}

	@Override public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.etPhoneNumber = null;
		target.etVerifyCode = null;
		target.tvRequestVerifyCode = null;
		target.tvReadAgreement = null;

		this.target = null;
	}
}
