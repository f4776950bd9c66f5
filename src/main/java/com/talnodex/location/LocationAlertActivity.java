package com.talnodex.location;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.waiqin.R;

/**
 * Opened from a location card (extra "type": 10003 location alert, 10004 location check, 10006
 * network reminder, 10007 phone location lost). Shows the location notice the card stands for,
 * with the texts of the local reminder cards; the button closes it.
 */
public class LocationAlertActivity extends UserTrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert_dialog_single_with_title);
        int type = getIntent().getIntExtra("type", 0);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView hintView = (TextView) findViewById(R.id.tv_hint_text);
        TextView button = (TextView) findViewById(R.id.tv_button);
        titleView.setText(StringResources.getString(R.string.dingweitixing));
        if (type == 10006) {
            hintView.setText(StringResources.getString(R.string.qingbaochiwangluotongchang) + "\n"
                    + StringResources.getString(R.string.nindewangluohuanjing));
        } else {
            // 10003, 10004 and 10007: the phone's location could not be had.
            hintView.setText(StringResources.getString(R.string.nindeshoujidingweishilian) + "\n"
                    + StringResources.getString(R.string.qingbaochihongquantongyuxing));
        }
        button.setText(StringResources.getString(R.string.zhidaole));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
