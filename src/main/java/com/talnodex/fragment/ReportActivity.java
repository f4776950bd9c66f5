/*
 * An activity that runs UserTrackActivity's onCreate and then sets the first-page report layout as
 * its content.
 */
package com.talnodex.fragment;

import android.os.Bundle;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

@NickName("bblb")
public class ReportActivity extends UserTrackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstpage_report_activity_layout);
    }
}
