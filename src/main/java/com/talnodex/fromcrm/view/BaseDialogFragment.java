/*
 * Base dialog fragment that keeps its root view across view recreation. Subclasses give the layout
 * resource, set up views once in initViews, and load data in initData during onCreate.
 */
package com.talnodex.fromcrm.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set while attached and cleared on detach, so it is null outside that window.
     */
    public Activity activity;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated and initialized only the first time. Later calls reuse the same
        // view, first removing it from its previous parent, because a view can have only one
        // parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutRes(), null);
            initViews(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) (rootView.getParent())).removeView(rootView);
        }
        return rootView;
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews(View root);

    protected abstract void initData();
}
