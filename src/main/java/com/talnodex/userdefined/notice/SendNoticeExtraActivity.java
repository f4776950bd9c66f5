/*
 * Second step of composing a notice. It receives the NoticeSendRequest as the "mNoticeCommitInfo"
 * extra, lets the user choose recipients through SendNoticeRangeActivity and optionally turn on
 * the bida switch with one of three channels, then forwards the request to NoticePreviewActivity.
 * Recipients come back through SendNoticeRangeActivity's static member list rather than the result
 * Intent, and this activity clears that list after reading it. The switch and channel choices live
 * only in the views until saveRange writes them into the request on the next-step click.
 */
package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.server.Callback;
import com.talnodex.userdefined.notice.model.NoticeSendRequest;
import com.talnodex.userdefined.notice.model.Recipient;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeExtraActivity extends UserTrackActivity implements View.OnClickListener, Callback {

    private ImageView bidaSwitch;
    private ImageView applicationMark;
    private ImageView messageMark;
    private ImageView phoneMark;
    private NoticeSendRequest noticeInfo;
    private TextView toCountText;
    /**
     * Tracks the bida switch; it is false until the first toggle. saveRange reads it to set the
     * isRemind flag and to decide whether a channel is stored.
     */
    private boolean rangeEnabled = false;
    private RelativeLayout applicationLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout phoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notice_extra);
        noticeInfo = (NoticeSendRequest) getIntent().getSerializableExtra("mNoticeCommitInfo");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        String sendNoticeTitle = getResources().getString(R.string.app_send_notice);
        ((TextView) findViewById(R.id.top_activity_name)).setText(sendNoticeTitle);
        TextView nextStepText = (TextView) findViewById(R.id.top_right_text);
        nextStepText.setText(StringResources.getString(R.string.xiayibu));
        nextStepText.setOnClickListener(this);

        findViewById(R.id.range).setOnClickListener(this);
        findViewById(R.id.bida).setOnClickListener(this);

        applicationLayout = (RelativeLayout) findViewById(R.id.application);
        messageLayout = (RelativeLayout) findViewById(R.id.message);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone);

        applicationLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        toCountText = (TextView) findViewById(R.id.to_count);
        bidaSwitch = (ImageView) findViewById(R.id.bida_switch);
        applicationMark = (ImageView) findViewById(R.id.application_mark);
        messageMark = (ImageView) findViewById(R.id.message_mark);
        phoneMark = (ImageView) findViewById(R.id.phone_mark);
    }

    @Override
    public <T> void onResult(T result) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // Recipients must be chosen before moving on. saveRange runs only after that
                // check, and the updated request then goes to the preview screen in a new Intent.
                if (checkRange()) {
                    saveRange();
                    Intent nextStepIntent = new Intent();
                    nextStepIntent.putExtra("mNoticeCommitInfo", noticeInfo);
                    nextStepIntent.setClass(this, NoticePreviewActivity.class);
                    startActivity(nextStepIntent);
                }
                break;
            case R.id.bida:
                toggleRange();
                break;
            case R.id.range:
                Intent intent = new Intent();
                intent.setClass(this, SendNoticeRangeActivity.class);

                // The current recipients go to the picker as a comma-separated code list; for
                // codes A1, B2 and C3 the loop yields "A1,B2,C3", with no comma after the last.
                // With no recipients the extra is not added.
                if (!noticeInfo.getUsers().isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < noticeInfo.getUsers().size(); i++) {
                        Recipient r = noticeInfo.getUsers().get(i);
                        if (i != noticeInfo.getUsers().size() - 1) {
                            builder.append(r.getEmpCode() + ",");
                        } else {
                            builder.append(r.getEmpCode());
                        }
                    }
                    String PARAM_CODES = builder.toString();
                    intent.putExtra("PARAM_CODES", PARAM_CODES);
                }

                startActivityForResult(intent, 1);
                break;
            case R.id.application:
                // hideAllMarks runs before one mark is shown, so after any channel click exactly
                // one of the three marks is visible and the rows act as a single choice.
                hideAllMarks();
                applicationMark.setVisibility(View.VISIBLE);
                break;
            case R.id.message:
                hideAllMarks();
                messageMark.setVisibility(View.VISIBLE);
                break;
            case R.id.phone:
                hideAllMarks();
                phoneMark.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideAllMarks(){
        applicationMark.setVisibility(View.INVISIBLE);
        messageMark.setVisibility(View.INVISIBLE);
        phoneMark.setVisibility(View.INVISIBLE);
    }

    /**
     * Flips rangeEnabled and keeps the switch icon and the three channel rows in step with it. The
     * rows become INVISIBLE, so they keep their space. Their marks are left unchanged, so a
     * channel picked earlier is still set when the switch is turned back on.
     */
    private void toggleRange() {
        rangeEnabled = !rangeEnabled;
        bidaSwitch.setImageResource(rangeEnabled ? R.drawable.radio_open : R.drawable.close_icon);
        applicationLayout.setVisibility(rangeEnabled ? View.VISIBLE : View.INVISIBLE);
        messageLayout.setVisibility(rangeEnabled ? View.VISIBLE : View.INVISIBLE);
        phoneLayout.setVisibility(rangeEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean checkRange() {
        boolean pass = true;
        if (noticeInfo.getUsers().isEmpty()) {
            Toast tip = Toast.makeText(this, StringResources.getString(R.string.qingxuanzefasongfanwei), Toast.LENGTH_SHORT);
            if (!(tip instanceof Toast)) {
                tip.show();
            } else {
                VdsAgent.showToast(tip);
            }
            pass = false;
        }
        return pass;
    }

    /**
     * Writes isRemind as "1" or "0" from the switch. The channel type comes from the first visible
     * mark, checked in the order application, message, phone, which gives "0", "2" or "1". With
     * the switch off, or on with no mark visible, the type is "-1".
     */
    private void saveRange() {
        noticeInfo.setIsRemind(rangeEnabled ? "1" : "0");
        String noticeType = "-1";
        if (rangeEnabled) {
            if (applicationMark.getVisibility() == View.VISIBLE) {
                noticeType = "0";
            } else if (messageMark.getVisibility() == View.VISIBLE) {
                noticeType = "2";
            } else if (phoneMark.getVisibility() == View.VISIBLE) {
                noticeType = "1";
            }
        }
        noticeInfo.setType(noticeType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns before the switch statement, so initSearchFragment is not called
        // and SendNoticeRangeActivity's static selection stays as it is.
        if (data == null)
            return;
        switch (requestCode) {
            case 1:
                // 返回选中的人
                List<PopMenuItem> checkedCodes = SendNoticeRangeActivity.cancelSearch();
                // An empty selection leaves the current recipients untouched. Otherwise each code
                // is looked up as a user code in EntMemberManager, and codes with no match are
                // logged and skipped. The new list replaces the old one, so if no code matches,
                // the recipients become empty and the count shows 0.
                if (checkedCodes != null && !checkedCodes.isEmpty()) {
                    noticeInfo.getUsers().clear();
                    List<Recipient> recipients = new ArrayList<>();
                    for (PopMenuItem item : checkedCodes) {
                        IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
                        if (imFriend == null) {
                            Logger.error("SendNoticeExtraActivity", "code=" + item.getCode() + "ImFriend not Found!");
                            continue;
                        }
                        Logger.error("SendNoticeExtraActivity", "telephone=" + imFriend.getTelephone() + "uid=" + imFriend.getUid());
                        Recipient recipient = new Recipient(imFriend);
                        recipients.add(recipient);
                    }

                    noticeInfo.setUsers(recipients);
                    toCountText.setText(recipients.size() + StringResources.getString(R.string.ren));
                }
                // This must come after the loop. checkedCodes is the same static list object, and
                // onConfirm appends to it with addAll, so without this clear the next selection
                // would also hold this one's members.
                SendNoticeRangeActivity.initSearchFragment();
                break;
        }
    }
}
