/*
 * Toggles the work do-not-disturb setting from a single image button. The setting's value when the
 * screen opens is kept in blockMsgOn. Each tap flips the value stored in AppSettings and updates
 * the icon right away. On finish, the setting is uploaded only when the stored value differs from
 * that initial snapshot.
 */
package com.talnodex.im.smartmessage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.AppSettings;
import com.talnodex.util.UserSettingsUploadAndSaveUtil;

public class IMSecSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView blockMsgView;

    /**
     * This is the setting's value when the screen opened. finish compares the current value
     * against it.
     */
    private boolean blockMsgOn;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_imsec_set);
        findViews();
    }

    private void findViews() {
        ((TextView) findViewById(AppResources.IdRes.top_activity_name)).setText(AppResources.StringIds.set);
        ((ImageView) findViewById(AppResources.IdRes.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(AppResources.IdRes.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(AppResources.IdRes.top_right_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(AppResources.IdRes.top_left_text)).setOnClickListener(this);

        blockMsgView = (ImageView) findViewById(AppResources.IdRes.tb_block_msg);
        blockMsgView.setOnClickListener(this);
        // The snapshot is taken before any tap can change the setting.
        blockMsgOn = isBlockMsg();
        setBlockMsg(blockMsgOn);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        int id = v.getId();
        if (id == AppResources.IdRes.top_left_text) {
            finish();
        } else if (id == AppResources.IdRes.tb_block_msg) {
            // The new value is read back from AppSettings rather than from the view. For example,
            // on, tap, off, tap, on ends equal to the snapshot, so finish uploads nothing.
            setBlockMsg(!isBlockMsg());
        }
    }

    @Override
    public void finish() {
        // upload only when the setting changed on this screen
        if (blockMsgOn != isBlockMsg()) {
            UserSettingsUploadAndSaveUtil.uploadWorkNotDisturbAsync();
        }
        super.finish();
    }

    private void setBlockMsg(boolean on) {

        // The value is saved locally on every tap, while the upload waits until finish.
        AppSettings.setWorkNotDisturb(on);
        // The icon shows radio_open when the setting is on and close_icon when it is off.
        blockMsgView.setImageResource(on ? AppResources.DrawableRes.radio_open : AppResources.DrawableRes.close_icon);
    }

    private boolean isBlockMsg() {
        return AppSettings.isWorkNotDisturb();
    }

}
