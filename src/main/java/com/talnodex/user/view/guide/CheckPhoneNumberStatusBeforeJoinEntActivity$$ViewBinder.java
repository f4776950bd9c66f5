package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Binds the views and sets click handlers. Each clickable view gets its own debouncing listener,
 * and all of them send the click to the activity's onClick.
 */
public class CheckPhoneNumberStatusBeforeJoinEntActivity$$ViewBinder<T extends com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity>
		implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails at bind time if the layout lacks this id, so the layout and the
		// @Bind ids must stay in step.
		view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
		target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
		view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
		target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
		view = finder.findRequiredView(source, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
		target.tvRequestVerifyCode = finder.castView(view, R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'");
		// Each listener holds both the binder and the target activity, and sends the tap to the
		// activity's onClick.
		view.setOnClickListener(new CheckPhoneRequestCodeListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
		target.tvReadAgreement = finder.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'");
		view.setOnClickListener(new CheckPhoneAgreementListener(this, target));
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
		view.setOnClickListener(new CheckPhoneBackListener(this, target));
		view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
		view.setOnClickListener(new CheckPhoneNextListener(this, target));
	}

	@Override
	public void unbind(T target) {
		target.etPhoneNumber = null;
		target.etVerifyCode = null;
		target.tvRequestVerifyCode = null;
		target.tvReadAgreement = null;
	}
}
