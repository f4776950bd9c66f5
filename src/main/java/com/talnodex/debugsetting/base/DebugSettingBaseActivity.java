package com.talnodex.debugsetting.base;

import android.content.Context;
import android.os.Bundle;

import com.talnodex.activity.UserTrackActivity;

/**
 * Base of the debug setting pages. onCreate sets the context, then calls initView (content view
 * and bound views), initData and initPresenter in that order, so the presenter finds its views.
 */
public abstract class DebugSettingBaseActivity extends UserTrackActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
        initData();
        initPresenter();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initPresenter();
}
