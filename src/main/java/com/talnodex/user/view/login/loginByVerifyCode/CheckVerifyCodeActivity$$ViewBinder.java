package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

/**
 * Binds the three views and routes their clicks to onClick through debouncing listeners.
 */
public class CheckVerifyCodeActivity$$ViewBinder<T extends CheckVerifyCodeActivity>
		implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {

		// findRequiredView fails when the id is absent from the layout, so each id here must exist
		// in the layout set in initView.
		target.etPhoneNumber = finder.castView(
				(View) finder.findRequiredView(source,
						R.id.et_phone_number, "field 'etPhoneNumber'"),
				R.id.et_phone_number, "field 'etPhoneNumber'");
		target.etVerifyCode = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_verify_code,
						"field 'etVerifyCode'"), R.id.et_verify_code,
				"field 'etVerifyCode'");
		View view;
		// This view is both a field and a click target, so it is looked up once and reused for
		// both.
		view = (View) finder.findRequiredView(source,
				R.id.tv_request_verify_code,
				"field 'tvRequestVerifyCode' and method 'onClick'");
		target.tvRequestVerifyCode = finder.castView(view,
				R.id.tv_request_verify_code, "field 'tvRequestVerifyCode'");
		view.setOnClickListener(new CheckRequestVerifyCodeListener(this,target));
		view = (View) finder.findRequiredView(source, R.id.tv_back,
				"method 'onClick'");
		view.setOnClickListener(new CheckBackClickListener(this,target));
		view = (View) finder.findRequiredView(source, R.id.bt_next,
				"method 'onClick'");
		view.setOnClickListener(new CheckNextClickListener(this,target));
	}
	/**
	 * Clears only the fields; the listeners stay on the views, which go away with the activity.
	 */
	@Override
	public void unbind(T target) {

		target.etPhoneNumber = null;
		target.etVerifyCode = null;
		target.tvRequestVerifyCode = null;
	}
}
