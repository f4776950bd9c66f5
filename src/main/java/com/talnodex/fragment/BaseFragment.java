/*
 * Base for fragments that keeps the attached host as a FragmentActivity and can show the runtime
 * class name as a notice. View creation is left entirely to the parent class.
 */
package com.talnodex.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.application.AppHelper;
import com.talnodex.base.BaseBaseFragment;

public abstract class BaseFragment extends BaseBaseFragment {
    public FragmentActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity is not a FragmentActivity.
        mActivity = (FragmentActivity) activity;
    }

    public void trackFragmentName() {
        String fragmentName = getClass().toString();
        AppHelper.showNotice(getActivity(), fragmentName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
