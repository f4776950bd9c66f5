/*
 * Base for fragments that split setup into hooks run in lifecycle order: initData from onCreate,
 * getLayoutId and initViews from onCreateView, then loadData from onActivityCreated. Subclasses
 * can therefore rely on their data objects existing before views are built, and on views existing
 * before loading starts. It owns a SafeHandler built with this fragment as its UiHost and empties
 * that handler's queue in onDestroy. Visibility changes from both setUserVisibleHint and
 * onHiddenChanged are folded into the onUserVisible and onUserInvisible callbacks. Pause, resume
 * and visibility changes are also reported to VdsAgent.
 */
package com.talnodex.im.view.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.handler.UiHost;
import com.talnodex.im.utils.AssertUtils;

@Instrumented
public abstract class BaseFragment extends Fragment implements UiHost {
    /**
     * Shared with subclasses; anything still queued here is dropped when the fragment is
     * destroyed.
     */
    protected final SafeHandler handler = new SafeHandler(this);
    protected Activity activity;
    private boolean destroyed = false;
    private boolean userVisible;
    private boolean created = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so subclasses may use this field only between onAttach and onDetach.
        activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            AssertUtils.error(" must set the layout resource before use");
        }
        // Inflated with no parent, so the view is returned unattached and the framework adds it to
        // its container.
        View view = inflater.inflate(layoutId, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Passing null removes every pending runnable and message, so delayed work never runs on a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        // Hints that arrive before the fragment has a manager are not tracked, so no callback
        // fires for them.
        if (getFragmentManager() != null) {
            super.setUserVisibleHint(isVisibleToUser);
            // Only transitions fire callbacks: a repeated true or false hint is ignored because
            // userVisible already matches it.
            if (isVisibleToUser && !userVisible) {
                userVisible = true;
                onUserVisible();
            } else if (!isVisibleToUser && userVisible) {
                userVisible = false;
                onUserInvisible();
            }
        }
    }

    public void onUserVisible() {

    }

    public void onUserInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this, hidden);
        // Unlike the hint path, this fires a callback on every call, even if visibility did not
        // change.
        super.onHiddenChanged(hidden);
        if (!hidden) {// 当前Fragment可视时调用
            userVisible = true;
            onUserVisible();
        } else {// 当前Fragment不可视时调用
            userVisible = false;
            onUserInvisible();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public final boolean isUIValid() {
        // True only after onCreate has run and before onDestroy has run.
        return created && !destroyed;
    }

    public abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * 是否启用懒加载模式
     */
    public abstract boolean isLazyLoadEnabled();

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);

    }
}
