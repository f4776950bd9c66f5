/*
 * Wires AccountBindingStatusActivity's views for ButterKnife. bind looks up each required view in
 * the source, casts it into the matching field of the target, and attaches click listeners to the
 * back text and the bind/unbind button. unbind clears those fields.
 */
package com.talnodex.usercenter.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class AccountBindingStatusActivity$$ViewBinder<T extends AccountBindingStatusActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent and names the field from the description
        // string, so a layout missing any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.top_left_text, "field 'topLeftText' and method 'onClick'");
        target.topLeftText = finder.castView(view, R.id.top_left_text, "field 'topLeftText'");
        // The listener receives this binder and the target, so it can reach the activity when the
        // back text is clicked.
        view.setOnClickListener(
                new BackClickListener(this, target)
                );

        view = finder.findRequiredView(source, R.id.top_activity_name, "field 'topActivityName'");
        target.topActivityName = finder.castView(view, R.id.top_activity_name, "field 'topActivityName'");

        view = finder.findRequiredView(source, R.id.iv_account_type_icon, "field 'ivAccountTypeIcon'");
        target.ivAccountTypeIcon = finder.castView(view, R.id.iv_account_type_icon, "field 'ivAccountTypeIcon'");

        view = finder.findRequiredView(source, R.id.tv_account_info, "field 'tvAccountInfo'");
        target.tvAccountInfo = finder.castView(view, R.id.tv_account_info, "field 'tvAccountInfo'");

        view = finder.findRequiredView(source, R.id.tv_account_status_hint, "field 'tvAccountStatusHint'");
        target.tvAccountStatusHint = finder.castView(view, R.id.tv_account_status_hint, "field 'tvAccountStatusHint'");

        view = finder.findRequiredView(source, R.id.bt_bind_or_unbind_account, "field 'btBindOrUnbindAccount' and method 'onClick'");
        target.btBindOrUnbindAccount = finder.castView(view, R.id.bt_bind_or_unbind_account, "field 'btBindOrUnbindAccount'");
        view.setOnClickListener(
                new BindButtonClickListener(this, target)
        );
    }

    @Override
    public void unbind(T target) {
        // Clears the six fields bind set; a field added to bind needs a matching line here.
        target.topLeftText = null;
        target.topActivityName = null;
        target.ivAccountTypeIcon = null;
        target.tvAccountInfo = null;
        target.tvAccountStatusHint = null;
        target.btBindOrUnbindAccount = null;
    }
}
