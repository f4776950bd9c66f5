/*
 * Settings screen for one customer conversation, identified by the customerCode extra. It loads
 * IMCustomerSettings once, shows its three flags on toggles and keeps copies of their starting
 * values. On finish it uploads customer settings through UserSettingSync only when a flag now
 * differs from its copy. It can also clear the stored messages and handles Handler message 16.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

@NickName("khsz")
public class IMCustomerSetActivity extends BaseActivity implements View.OnClickListener {
    String customerCode;
    private String customerName;
    /**
     * isTop, isShowMemberName and isBlockMsg hold the values at screen open; finish compares them
     * with the settings object.
     */
    private boolean isTop;
    private boolean isShowMemberName;
    private boolean isBlockMsg;
    private IMCustomerSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_customer_set);
        customerCode = getIntent().getStringExtra("customerCode");
        customerName = getIntent().getStringExtra("customerName");
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_activity_name)).setText(R.string.customer_set);
        ((ImageView) findViewById(R.id.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);
        findViewById(R.id.clear_msg).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_customer_name)).setText(customerName);


        // Loaded after onCreate has set customerCode. finish reads this same instance, so a flag
        // change counts only if it is made on this object.
        settings = IMCustomerSettings.get(customerCode);
        ToggleButton showMemberName = (ToggleButton) findViewById(R.id.tb_show_member_name);
        isShowMemberName = settings.isShowMemberName();
        showMemberName.setChecked(isShowMemberName);
        showMemberName.setOnCheckedChangeListener(new ShowMemberNameListener(this));

        ToggleButton topSession = (ToggleButton) findViewById(R.id.tb_top);
        isTop = settings.isTop();
        topSession.setChecked(isTop);
        topSession.setOnCheckedChangeListener(new TopChatListener(this));

        ToggleButton blockMessage = (ToggleButton) findViewById(R.id.tb_block_msg);
        isBlockMsg = settings.isBlockMsg();
        blockMessage.setChecked(isBlockMsg);
        blockMessage.setOnCheckedChangeListener(new BlockMsgListener(this));
    }

    @Override
    public void finish() {
        // For example, top was false at open and is true now, so settings are uploaded. If a flag
        // was toggled twice back to its start value, nothing is uploaded.
        if (isTop != settings.isTop() ||
                isShowMemberName != settings.isShowMemberName() ||
                isBlockMsg != settings.isBlockMsg()) {
            UserSettingSync.uploadCustomerSettings();
        }
        super.finish();
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.clear_msg:  // 清空聊天记录
                // Stored messages for this customer are removed at once, with no undo here.
                new IMCustomerConversation.Dao(this).clear(customerCode);
                UserTrack.trackClick("qkltjl");
                break;
            case R.id.top_left_text:// 返回
                finish();
                UserTrack.trackClick("fh");
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                if (msg.obj instanceof TopSortManager) {
                    ((TopSortManager) msg.obj).persistCurrent();
                }
                break;
            default:
                break;
        }
    }
}
