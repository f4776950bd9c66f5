/*
 * Shows the static service-clause page; its only wiring is the back view, whose click goes to a
 * ServiceClauseBackListener holding this activity.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

@NickName("fwtk")
public class ServiceClauseActivity extends UserTrackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_clause);
        ((TextView)findViewById(R.id.go_back)).setOnClickListener(new ServiceClauseBackListener(this));
    }
}
