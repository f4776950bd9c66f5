package com.talnodex.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * Opened from the "group disbanded" card: tells the user that the group (extra "groupname") was
 * disbanded; the button closes it.
 */
public class DestoryGroupAlertActivity extends UserTrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_alert_dialog_single_with_title);
        String groupName = getIntent().getStringExtra("groupname");
        ((TextView) findViewById(R.id.tv_title)).setText(StringResources.getString(R.string.qunliaotixing));
        ((TextView) findViewById(R.id.tv_hint_text)).setText(
                (TextUtils.isEmpty(groupName) ? "" : groupName + " ") + StringResources.getString(R.string.jiesanciqunzu));
        TextView button = (TextView) findViewById(R.id.tv_button);
        button.setText(StringResources.getString(R.string.zhidaole));
        button.setOnClickListener(new DestroyGroupCancelListener(this));
    }
}
