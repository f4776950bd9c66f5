/*
 * Base for the dialogs shown by the host activity. onCreate reads cancelable, defaulting to true,
 * and passes the arguments, possibly null, to readArguments. onCreateView inflates getLayoutId
 * once and hands the view to initViews, and dismissing the dialog closes the host. Subclasses
 * supply the three abstract hooks and read the host-assigned listener through getListener.
 */
package com.talnodex.widget.dialogactivity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.widget.dialogactivity.listener.DialogListener;
import com.talnodex.widget.dialogactivity.DialogHost;

public abstract class BaseDialogFragment extends DialogFragment {

    public Activity activity;
    protected DialogHost host;
    private View rootView;
    private DialogListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The attaching activity must implement DialogHost, or this cast throws
        // ClassCastException.
        host = (DialogHost) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        boolean cancelable = null != arguments ? arguments.getBoolean("cancelable", true) : true;
        setCancelable(cancelable);
        readArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused; detach it from its previous parent first
        if (rootView == null) {
            // initViews runs only on this first inflation, so a subclass's view setup happens once
            // per fragment instance.
            rootView = inflater.inflate(getLayoutId(), null);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        host = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // host is null after onDetach, so a dismissal after detaching closes nothing.
        if (host != null) {
            host.close();
        }
    }

    public <T> T findView(int id) {
        // Unchecked cast to whatever type the caller assigns to. It works only after onCreateView
        // has set rootView.
        return (T) rootView.findViewById(id);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public DialogListener getListener() {
        return listener;
    }

    protected abstract int getLayoutId();

    protected abstract void readArguments(Bundle arguments);

    protected abstract void initViews(View root);

}
