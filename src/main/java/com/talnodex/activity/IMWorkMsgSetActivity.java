/*
 * A settings screen with one toggle that blocks or allows work messages. Every tap writes the new
 * value to AppPreferences at once and redraws the toggle icon. The value read at open is kept, and
 * finish uploads the setting only when the final value differs from it.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

@NickName("gzxxsz")
public class IMWorkMsgSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView blockMsgView;
    /**
     * Stored value at the moment the screen opened; finish compares against it.
     */
    private boolean initialBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_work_message_set);
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.top_activity_name);
        title.setText(R.string.set);
        ImageView topIcon = (ImageView) findViewById(R.id.top_activity_icon);
        topIcon.setVisibility(View.GONE);
        ImageView right1 = (ImageView) findViewById(R.id.top_right_btn1);
        right1.setVisibility(View.GONE);
        ImageView right = (ImageView) findViewById(R.id.top_right_btn);
        right.setVisibility(View.GONE);
        TextView left = (TextView) findViewById(R.id.top_left_text);
        left.setOnClickListener(this);
        blockMsgView = (ImageView) findViewById(R.id.tb_block_msg);
        blockMsgView.setOnClickListener(this);
        // Applying the stored value on open sets the matching icon and writes back the same
        // preference value.
        initialBlocked = isBlocked();
        applyBlockSetting(initialBlocked);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                UserTrack.trackClick("fh");
                break;
            case R.id.tb_block_msg:
                // Flips the stored preference; the icon follows inside applyBlockSetting.
                applyBlockSetting(!isBlocked());
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Example: the setting starts false and is tapped twice (true, then false), so the values
        // match and nothing is uploaded. Because this check sits in finish, the back text also
        // goes through it.
        if(initialBlocked!= isBlocked()){
            UserSettingSync.uploadWorkNoDisturbSetting();
        }
        super.finish();
    }

    private void applyBlockSetting(boolean doBlock) {
        // Persists before redrawing, so isBlocked returns the new value right after this call.
        AppPreferences.setImWorkMsgBlocked(doBlock);
        blockMsgView.setImageResource(doBlock ? R.drawable.radio_open : R.drawable.close_icon);
    }

    private boolean isBlocked() {
        return AppPreferences.isImWorkMsgBlocked();
    }

}
