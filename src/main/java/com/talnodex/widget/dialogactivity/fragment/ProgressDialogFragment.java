/*
 * Shows a message while a ProgressTaskListener runs doInBackground on BackgroundExecutor's
 * executor, then closes the host when that returns. Without a listener the host closes as soon as
 * the activity is created, and a listener of any other type throws.
 */
package com.talnodex.widget.dialogactivity.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.talnodex.base.BackgroundExecutor;
import com.talnodex.mgm.AppResources;
import com.talnodex.widget.dialogactivity.listener.DialogListener;

public class ProgressDialogFragment extends BaseDialogFragment {

    private String title;
    private TextView messageView;

    public static ProgressDialogFragment newInstance(Bundle args) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.dialog_fragment_progress_dialog;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // setStyle must run before the dialog is built, so it sits in readArguments, which is
        // called from onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.DialogNoTitle);
        if (null != arguments) {
            title = arguments.getString("title");
        }
    }

    @Override
    protected void initViews(View root) {
        messageView = findView(AppResources.IdRes.tv_message);
        messageView.setText(title);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogListener listener = getListener();
        if (isListenerValid(listener)) {
            final ProgressTaskListener taskListener = (ProgressTaskListener) listener;
            // The task runs off the main thread, and host.close() is called on that same
            // background thread once doInBackground returns, with no progress updates in between.
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    taskListener.doInBackground();
                    host.close();
                }
            });
        } else {
            host.close();
        }
    }

    private boolean isListenerValid(DialogListener listener) {
        // A null listener means there is no task and returns false. A ProgressTaskListener returns
        // true, and any other listener type throws IllegalArgumentException.
        boolean isValid;
        if (null == listener) {
            isValid = false;
        } else if (listener instanceof ProgressTaskListener) {
            isValid = true;
        } else {
            throw new IllegalArgumentException("error listener");
        }
        return isValid;
    }

    public interface ProgressTaskListener extends DialogListener {
        public void doInBackground();
    }
}
