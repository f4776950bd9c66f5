/*
 * Logs each lifecycle step and turns three signals into page show and leave reports plus
 * onVisible/onInvisible callbacks for subclasses: the first resume, a user-visible hint, and a
 * hidden-state change. The report key is the value of a NickName annotation on the runtime class;
 * with none, or an empty value, only the callbacks run. mHasBeenShown limits the resume path to
 * one show, mHasActivityCreated gates the hint path, and mVisibleTracked pairs hide and unhide
 * events in onHiddenChanged.
 */
package com.talnodex.fragment;

import android.app.Activity;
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

public abstract class BaseMainFragment extends BaseBaseFragment {
    public FragmentActivity mActivity;
    /**
     * Written to and read from the saved bundle, so a recreated fragment does not report its first
     * show again on resume.
     */
    private boolean mHasBeenShown;
    private boolean mHasActivityCreated;
    /**
     * Set on each show report and cleared on each leave report; onHiddenChanged reads it so a hide
     * reports only after a show and an unhide only when no show is outstanding.
     */
    private boolean mVisibleTracked;

    /**
     * Reads the annotation from the runtime class and returns null when it is absent, which skips
     * the UserTrack calls.
     */
    protected String getNickName() {
        Class<?> c = getClass();
        if(c.isAnnotationPresent(NickName.class)){
            NickName nickName = c.getAnnotation(NickName.class);
            return nickName.value();
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onAttach");
        mActivity = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mHasBeenShown = savedInstanceState.getBoolean("hasBeenShown", false);
        }
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug("TestFragment", "to save instanceState: " + this.getClass().getCanonicalName());
        outState.putBoolean("hasBeenShown", mHasBeenShown);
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
        // Until this is set, setUserVisibleHint only passes the value to the parent; earlier hints
        // are neither reported nor replayed.
        mHasActivityCreated = true;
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
        // Runs only on the first resume of this fragment's saved-state history; later resumes skip
        // it and leave visibility to the hint and hidden-state paths.
        if (!mHasBeenShown) {
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onVisible");
            mHasBeenShown = true;

            String nickName = getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                UserTrack.trackPageShow(nickName);
            }
            mVisibleTracked = true;
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onStop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + "setUserVisibleHint: " + isVisibleToUser);

        // This path does not consult mVisibleTracked, so each call with true reports a show and
        // each call with false reports a leave.
        if (mHasActivityCreated) {
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + "setUserVisibleHint: " + isVisibleToUser);
            if (isVisibleToUser) {
                mVisibleTracked = true;
                String nickName = getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    UserTrack.trackPageShow(nickName);
                }
                Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onVisible");
                onVisible();
            } else {
                // On leave the subclass callback runs before the leave report, the reverse of the
                // show order.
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
        // After a show, the sequence hide, hide, unhide gives exactly one leave and one show,
        // because each branch requires the opposite tracked state.
        if (!hidden && !mVisibleTracked) {
            //隐藏状态变更为可见状态时且之前可见状态未被追踪
            mVisibleTracked = true;
            // Also marks the fragment as shown so a first resume that comes later does not report
            // a second show.
            mHasBeenShown = true;
            String nickName = getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                UserTrack.trackPageShow(nickName);
            }
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onVisible");
            onVisible();
        } else if (hidden && mVisibleTracked) {
            //可见状态变更为隐藏状态时且之前可见状态被追踪
            mVisibleTracked = false;
            onInvisible();
            String nickName = getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                UserTrack.trackPageLeave(nickName);
            }
            Logger.debug("TestFragment", "Fragment: " + this.getClass().getCanonicalName() + " onInVisible");
        }
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    public boolean needsVisibilityTracking() {
        return false;
    }
}
