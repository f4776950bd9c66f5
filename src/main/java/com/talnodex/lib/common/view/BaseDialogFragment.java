package com.talnodex.lib.common.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's dialog fragments: {@link #initData()} reads the arguments when the fragment is
 * created (before its dialog exists, so a style may be set there), then the layout of
 * {@link #getLayoutId()} is inflated and handed to {@link #initViews(View)}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Action of a dialog button; gets the tapped view.
     */
    public interface ClickListener {
        void onClick(View view);
    }

    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Finds a view of the dialog's layout.
     */
    public View findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /**
     * Finds a view inside the given view.
     */
    public View findViewIn(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Closes the dialog without failing when the host has already saved its state.
     */
    public void dismissSafely() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
