/*
 * Demo screen wired to a presenter. libPresenter is filled by LibActivity$$InjectAdapter, and
 * onCreate attaches this view to it. Taps on the message text are forwarded to
 * libPresenter.onClick, and messages coming back through showMessage appear as a short toast and
 * as the new text of that same view.
 */
package com.talnodex.test;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.lib.pageroute.Page;
import com.talnodex.mgm.AppResources;

import javax.inject.Inject;

@Page(value = "com.talnodex.app2.test")
public class LibActivity extends UserTrackActivity implements LibView {

    @Inject
    LibPresenter libPresenter;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // attachView runs before messageView is assigned below, so showMessage can only be used
        // once onCreate has finished.
        libPresenter.attachView(this);

        setContentView(AppResources.LayoutRes.activity_lib);

        messageView = (TextView) findViewById(AppResources.IdRes.txtViewMsg);

        messageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                libPresenter.onClick();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
        messageView.setText(message);
    }
}
