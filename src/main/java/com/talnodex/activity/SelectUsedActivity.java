/*
 * Two-choice prompt screen. Tapping tv_loc returns result code 17 with the boolean extra "loc" set
 * to true. Tapping tv_cancel finishes without setting a result, so the caller gets the default
 * canceled result.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

@NickName("cshkhwz")
public class SelectUsedActivity extends BaseActivity implements View.OnClickListener {

    private TextView locButton;
    private TextView cancelButton;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        locButton = (TextView) findViewById(R.id.tv_loc);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        locButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public int getLayout() {
        return R.layout.customer_used_alert_dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_loc: {
                UserTrack.trackClick("ljdw");
                Intent in = new Intent();
                in.putExtra("loc", true);
                // The caller has to check for result code 17 rather than RESULT_OK to see this
                // choice.
                this.setResult(17, in);
                this.finish();
                break;
            }
            case R.id.tv_cancel: {
                UserTrack.trackClick("shzs");
                // No result is set here, so the default canceled result applies.
                finish();
                break;
            }
        }

    }

}
