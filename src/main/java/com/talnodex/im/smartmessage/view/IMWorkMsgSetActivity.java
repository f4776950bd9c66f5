/*
 * Lets the user turn work-message blocking on and off. Each tap writes the new value to
 * AppSettings right away and swaps the switch icon. The value seen on opening is kept, and finish
 * uploads the setting only if the stored value now differs. Toggling twice, for example, ends
 * equal to the start and uploads nothing.
 */
package com.talnodex.im.smartmessage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.R;
import com.talnodex.util.AppSettings;
import com.talnodex.util.UserSettingsUploadAndSaveUtil;

public class IMWorkMsgSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView blockSwitch;

    /**
     * Value at the time the screen opened; it is not updated on toggle, so finish can tell whether
     * anything changed.
     */
    private boolean blockMessage;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_im_work_message_set);

        ((TextView) findViewById(R.id.top_activity_name)).setText(R.string.set);
        ((ImageView) findViewById(R.id.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);

        blockSwitch = (ImageView) findViewById(R.id.tb_block_msg);
        blockSwitch.setOnClickListener(this);

        blockMessage = isBlockMessage();
        // Re-saves the current value and draws the matching icon.
        setBlockMessage(blockMessage);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.top_left_text) {
            finish();
        } else if (id == R.id.tb_block_msg) {
            // Toggles the stored setting rather than the field, which stays at its opening value.
            setBlockMessage(!isBlockMessage());
        }
    }

    @Override
    public void finish() {
        // Back presses and the left text both end here, so the change check covers either way of
        // leaving.
        if (blockMessage != isBlockMessage()) {
            UserSettingsUploadAndSaveUtil.uploadSecretaryNotDisturbAsync();
        }
        super.finish();
    }

    private void setBlockMessage(boolean open) {
        // Persists at once, so the setting holds even if finish never runs.
        AppSettings.setWorkMessageBlocked(open);
        blockSwitch.setImageResource(open ? R.drawable.radio_open : R.drawable.close_icon);
    }

    private boolean isBlockMessage() {
        return AppSettings.isWorkMessageBlocked();
    }
}
