/*
 * Shows one group notice passed in as a parcelable: the author's avatar and name from the member
 * cache, the content, and the update time. The author can open the send screen to edit it. An OK
 * result replaces the held notice and sets isChanged, and on back the edited notice is returned as
 * RESULT_OK so the list can update it by code.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.hyphenate.util.DensityUtil;

public class IMGroupNoticeDetailActivity extends UserTrackActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView infoView;
    private GroupNotice notice;
    private String groupCode;
    /**
     * Set once an edit returns OK; decides whether onBackPressed hands a result back.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_notice_detail);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.top_right_text);
        right.setOnClickListener(this);
        right.setText(StringResources.getString(R.string.bianji));
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.gonggaoxiangqing));

        groupCode = getIntent().getStringExtra("groupCode");
        notice = getIntent().getParcelableExtra("notice");
        // only the author may edit the notice
        if (!notice.uid.equals(UserInfo.getUserInfo().getUid())) {
            // INVISIBLE hides the edit action but keeps its space in the title bar.
            right.setVisibility(View.INVISIBLE);
        }
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        infoView = (TextView) findViewById(R.id.bottom_info);
        // Empty defaults are used when the author is not in the member cache.
        String loginId = "";
        String picUrl = "";
        IMFriend entity = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.UID, notice.uid);
        if (entity != null) {
            picUrl = entity.getHeadUrl();
            loginId = entity.getLoginId();
        }
        // The size given to ImageOptions is 40dp converted to pixels for this screen's density.
        SOSApplication.getGlobalImageLoader().displayImage(
                AvatarUrlUtil.getAvatarUrl(picUrl),
                avatarView,
                ImageOptions.create(DensityUtil.dip2px(this, 40),
                        ImTools.getChatHeadIcon(
                                loginId)));
        nameView.setText(getUserName(notice.uid));
        infoView.setText(notice.content);
        // updateon is a millisecond string, shown as month, day, hour and minute.
        phoneView.setText(DateFormatHelper.formatMillisString(notice.updateon, "MM月dd日 HH:mm"));
    }

    public String getUserName(String uid) {
        IMFriend jsonMember = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, uid);
        if (jsonMember != null) {
            return jsonMember.getName();
        } else {
            return "";
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                onBackPressed();
                break;
            case R.id.top_right_text:
                Intent intent = new Intent(IMGroupNoticeDetailActivity.this, IMGroupNoticeSendActivity.class);
                intent.putExtra("groupCode", groupCode);
                // Passing the existing code makes the send screen resubmit this notice under the
                // same code instead of creating a new one.
                intent.putExtra("code", notice.code);
                intent.putExtra("content", notice.content);
                startActivityForResult(intent, 101);
                break;
        }
    }

    /**
     * requestCode is not checked; any OK result with data replaces the notice and refreshes the
     * shown content and time.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            isChanged = true;
            notice = data.getParcelableExtra("notice");
            infoView.setText(notice.content);
            phoneView.setText(DateFormatHelper.formatMillisString(notice.updateon, "MM月dd日 HH:mm"));
        }
    }

    /**
     * setResult must run before super.onBackPressed finishes the activity, or the caller would not
     * get the edit. The top-left button also routes here, so both exits return it.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("notice", notice);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();

    }
}
