/*
 * Shows one chat contact's settings screen: pinning the conversation to the top, muting its
 * messages, and links to the contact's profile, chat-record search, shared files and group
 * creation. onCreate looks up the contact and their stored FriendSettings by the "userId" extra
 * and sets each switch's icons from them. Each click on a switch flips its icon pair, writes the
 * new value through FriendSettingsManager and keeps the returned settings object. finish compares
 * that object with the values captured at open and uploads only when something changed.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.TopSortManager;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.model.manager.FriendSettingsManager;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

/**
 * 用户聊天设置界面
 */
public class IMUserSettingActivity extends UserTrackActivity
		implements View.OnClickListener
{

	/**
	 * Each switch is drawn as a pair of icons; onClick treats a visible "hide" icon as the option
	 * being off and a hidden one as on, so the pair's visibility is the switch state.
	 */
	private ImageView hideAheadIcon, showAheadIcon, hideBlockIcon,
			showBlockIcon;

	private ImageView friendHead;

	private TextView friendName;

	private ImageView friendMore;

	/** 聊天联系人id */
	private String userId;

	/** 聊天（群）设置 */
	private FriendSettings settings;

	/** 置顶 */
	private boolean topChecked;

	/** 消息免打扰 */
	private boolean noDisturbChecked;

	/**
	 * Null when the id matches no known member; the switches then still flip their icons but
	 * nothing is written and settings is not replaced.
	 */
	private IMFriend friend;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_user_setting);


		findViewById(R.id.rl_switch_ahead_group).setOnClickListener(this);
		findViewById(R.id.rl_switch_block_groupmsg).setOnClickListener(this);
		findViewById(R.id.group_search_records).setOnClickListener(this);
		findViewById(R.id.top_left_text).setOnClickListener(this);
		findViewById(R.id.ll_group_file).setOnClickListener(this);
		hideAheadIcon = (ImageView) findViewById(R.id.iv_hide_ahead);
		showAheadIcon = (ImageView) findViewById(R.id.iv_show_ahead);
		hideBlockIcon = (ImageView) findViewById(R.id.iv_hide_block_groupmsg);
		showBlockIcon = (ImageView) findViewById(R.id.iv_show_block_groupmsg);

		friendHead = (ImageView) findViewById(R.id.friend_head);
		friendHead.setOnClickListener(this);
		friendMore = (ImageView) findViewById(R.id.friend_more);
		friendMore.setOnClickListener(this);
		friendName = (TextView) findViewById(R.id.friend_name);

		userId = getIntent().getStringExtra("userId");

		friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, userId);
		// May be null for a contact with no stored settings; the switches then keep the layout's
		// default icons and topChecked and noDisturbChecked stay false.
		settings = SOSApplication.getInstance().getFriendSettings().get(userId);

		if (settings != null)
		{
			// These snapshots are what finish compares against, so they must be taken before any
			// click replaces settings.
			topChecked = settings.is_top();
			noDisturbChecked = settings.is_no_disturb();
			if (settings.is_no_disturb())
			{
				hideBlockIcon.setVisibility(View.GONE);
				showBlockIcon.setVisibility(View.VISIBLE);
			}
			if (settings.is_top())
			{
				hideAheadIcon.setVisibility(View.GONE);
				showAheadIcon.setVisibility(View.VISIBLE);
			}
		}
		if (friend != null)
		{
			friendName.setText(friend.getName());
			SOSApplication.getGlobalImageLoader().displayImage(
					AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl()), friendHead,
					 ImageOptions.create(DensityUtil2.dip2px(this, 40.0F), ImTools.getDefaultHeadRes(userId)));
		}
	}

	@Override
	public void finish()
	{
		// Upload only when a value differs from the snapshot; pinning and then unpinning again
		// leaves is_top() false, equal to topChecked false, so nothing is sent. If settings is
		// still null, no check or upload happens.
		if (settings != null&&(topChecked!=settings.is_top()||noDisturbChecked!=settings.is_no_disturb()))
		{
			// 置顶或免打扰设置有变化时上传
			UserSettingSync.uploadFriendSettings();
		}

		super.finish();
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		int id = v.getId();
		// A new manager is made for each click; the settings object returned by setTop or
		// setNoDisturb replaces the field so finish sees the latest values.
		FriendSettingsManager groupSettingsManager = new FriendSettingsManager();
		switch (id)
		{
			case R.id.top_left_text:
				finish();
				break;
			case R.id.ll_group_file:
				Intent gfile = new Intent(this, GroupSettingFileActivity.class);
				gfile.putExtra("group_id", userId);
				startActivity(gfile);
				break;
			case R.id.rl_switch_ahead_group:
				UserTrack.trackClick("zdlt");
				TopSortManager topSortManager = TopSortManager.getInstance();
				// A hidden "hide" icon means the chat is pinned, so this branch unpins: the
				// setting is cleared, the id removed from the top-sort list, and a save scheduled
				// on uiHandler.
				if(hideAheadIcon.getVisibility() != View.VISIBLE)
				{
					hideAheadIcon.setVisibility(View.VISIBLE);
					showAheadIcon.setVisibility(View.GONE);

					if(friend != null)
					{
						settings = groupSettingsManager
								.setTop(friend, false);
						topSortManager.removeConversation(userId);
						topSortManager.scheduleSave(uiHandler);
					}
				}else
				{
					hideAheadIcon.setVisibility(View.GONE);
					showAheadIcon.setVisibility(View.VISIBLE);

					if(friend != null)
					{
						settings = groupSettingsManager.setTop(friend,
								true);
						// The pinned conversation is inserted at position 0 of the top-sort list
						// before the save is scheduled.
						topSortManager.addConversation(0, userId);
						topSortManager.scheduleSave(uiHandler);
					}
				}
				break;
			case R.id.rl_switch_block_groupmsg:
				UserTrack.trackClick("xxmdr");
				// Read the same way as the pin switch: a hidden "hide" icon means muted, so this
				// branch turns muting off.
				if(hideBlockIcon.getVisibility() != View.VISIBLE)
				{
					hideBlockIcon.setVisibility(View.VISIBLE);
					showBlockIcon.setVisibility(View.GONE);
					if(friend != null)
					{
						settings = groupSettingsManager
								.setNoDisturb(friend, false);
					}
				}else
				{
					hideBlockIcon.setVisibility(View.GONE);
					showBlockIcon.setVisibility(View.VISIBLE);

					if(friend != null)
					{
						settings = groupSettingsManager
								.setNoDisturb(friend, true);
					}
				}
				break;
			case R.id.group_search_records:
				UserTrack.trackClick("czltjl");
				Intent intent = new Intent(this, SearchRecordActivity.class);
				intent.putExtra("group", false);
				intent.putExtra("id", userId);
				startActivity(intent);
				break;
			case R.id.friend_head:
				UserTrack.trackClick("yhtx");
				Intent i = new Intent(this, ContactInfoActivity.class);
				i.putExtra("im_contact_id", userId);
				startActivity(i);

				break;
			case R.id.friend_more:
				UserTrack.trackClick("tj");//对方详情页中的建群

				Intent ij = new Intent(this, CreateChatActivity.class);
				ij.putExtra("action", "createGroupFromFriendSet");
				ij.putExtra("exceptMembers", userId);
				startActivity(ij);

				break;
			default:
				break;

		}
	}


	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}

}
