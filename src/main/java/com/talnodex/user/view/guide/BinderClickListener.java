/*
 * Forwards view clicks to RegisterAndApplyJoinEntActivity.onClick through ButterKnife's debouncing
 * base class, which calls doClick only for the clicks it does not drop as too close to a previous
 * one.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点击事件监听器，防止快速点击
 */
class BinderClickListener extends DebouncingOnClickListener {

    final RegisterAndApplyJoinEntActivity$$ViewBinder binder;
    final RegisterAndApplyJoinEntActivity            activity;

    BinderClickListener(RegisterAndApplyJoinEntActivity$$ViewBinder binder,
                        RegisterAndApplyJoinEntActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }

}
