/*
 * Logs lifecycle steps, keeps the host as a FragmentActivity, and carries a caller-set name across
 * state save. It reports page show and leave through UserTrack, keyed by the runtime class's
 * NickName annotation. setUserVisibleHint reports only when mVisibleTracked changes and only while
 * a FragmentManager is present. onHiddenChanged reports on every call, and resuming never reports
 * anything. Subclasses override onVisible and onInvisible to react to either source.
 */
package com.talnodex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.base.BaseBaseFragment;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;

public class BasePageFragment extends BaseBaseFragment {
    public FragmentActivity mActivity;
    /**
     * Set through setFragmentName, saved only when non-empty, and restored with an empty-string
     * default when the key is missing.
     */
    protected String mFragmentName;
    /**
     * True between a reported show and the next reported leave; it guards only the hint path,
     * while onHiddenChanged overwrites it unconditionally.
     */
    private boolean mVisibleTracked;

    protected String getNickName() {
        Class<?> c = getClass();
        if(c.isAnnotationPresent(NickName.class)){
            NickName nickName = c.getAnnotation(NickName.class);
            return nickName.value();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onAttach");
        // Throws ClassCastException when the context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state the field keeps whatever setFragmentName assigned before creation.
        if (savedInstanceState != null) {
            mFragmentName = savedInstanceState.getString("FragmentName", "");
        }
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null or empty name writes nothing, so a later restore yields an empty string rather
        // than null.
        if (!TextUtils.isEmpty(mFragmentName)) {
            outState.putString("FragmentName",mFragmentName);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // With no FragmentManager the hint is dropped entirely, including the parent call, so
        // nothing is stored or reported.
        if(getFragmentManager() != null){
            super.setUserVisibleHint(isVisibleToUser);
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + "setUserVisibleHint: " + isVisibleToUser);
            // Repeated hints with the same value report nothing: true, true, false gives one show
            // and one leave.
            if (isVisibleToUser && !mVisibleTracked) {
                mVisibleTracked = true;
                String nickName = getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    UserTrack.trackPageShow(nickName);
                }
                Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onVisible");
                onVisible();
            } else if (!isVisibleToUser && mVisibleTracked) {
                mVisibleTracked = false;
                onInvisible();
                String nickName = getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    UserTrack.trackPageLeave(nickName);
                }
                Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onInVisible");

            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + "onHiddenChanged: " + hidden);

        // Reports on each call, even when the hint path already reported that state; both branches
        // overwrite mVisibleTracked, so a following hint with the opposite value is reported.
        if (!hidden) {
            //隐藏状态变更为可见状态
            mVisibleTracked = true;
            String nickName = getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                UserTrack.trackPageShow(nickName);
            }
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onVisible");
            onVisible();
        } else {
            //可见状态变更为隐藏状态
            mVisibleTracked = false;
            // The subclass is told it is invisible before the leave report is sent.
            onInvisible();
            String nickName = getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                UserTrack.trackPageLeave(nickName);
            }
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onInVisible");

        }
    }

    public void setFragmentName(String name) {
        mFragmentName = name;
    }

    public String getFragmentName() {
        return mFragmentName;
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    public boolean needsVisibilityTracking() {
        return false;
    }
}
