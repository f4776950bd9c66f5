/*
 * Lists the image, file and link messages of one group conversation in a grid, grouped by the
 * calendar month each was sent in. The messages are labelled by month, sorted with
 * MessageTimeComparator, and given a section number per distinct label. Only then are they handed
 * to GroupSettingFileAdapter with the screen width. openImage, openFile and openLink each take a
 * single message and open a viewer for it, using the local copy of a file when one exists.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.dao.LinkBean;
import com.talnodex.im.LinkOpener;
import com.talnodex.im.model.message.MessageSection;
import com.talnodex.im.utils.LocalPathUtils;
import com.talnodex.im.utils.MessageTimeComparator;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.adapter.GroupSettingFileAdapter;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class GroupSettingFileActivity extends UserTrackActivity implements View.OnClickListener {

	private TextView topLeftText;
	private TextView topTitleText;
	private TextView topRightText;
	private GridView gridView;

	private Map<String, Integer> nameIndexes = new HashMap<>();
	private int nextNameIndex = 1;

	private List<MessageSection> fileItems;

	GroupSettingFileAdapter fileAdapter;

	private SimpleDateFormat dateFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_picture_file);
		initViews();
	}

	private void initViews() {
		topLeftText = (TextView) findViewById(R.id.top_left_text);
		topLeftText.setText(R.string.back);
		topLeftText.setOnClickListener(this);
		topTitleText = (TextView) findViewById(R.id.top_activity_name);
		topTitleText.setText(R.string.group_setting_file);
		topRightText = (TextView) findViewById(R.id.top_right_text);
		topRightText.setText("");
		gridView = (GridView) findViewById(R.id.gridView);
		fileItems = new ArrayList<>();
		// An absent group_id yields the empty string, in which case nothing is loaded and the grid
		// is left without an adapter or click listener.
		String groupId = getIntent().getExtras().getString("group_id", "");
		if (!TextUtils.isEmpty(groupId)) {
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
			// A missing conversation is treated as having no messages, so the grid still gets an
			// adapter over an empty list.
			for (EMMessage message : conversation == null ? Collections.<EMMessage>emptyList() : conversation.getAllMessages()) {
				if (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.FILE
						|| (MessageUtils.hasLinkAttribute(message))) {
					MessageSection mSection = new MessageSection();
					mSection.setTime(formatMessageDate(message));
					mSection.setMessage(message);
					fileItems.add(mSection);
				}
			}
			// Sorting must come before numbering, because section numbers are handed out in list
			// order; labels ordered M1, M1, M2, M1 would yield sections 1, 1, 2, 1.
			Collections.sort(fileItems, new MessageTimeComparator());
			// Number each month label in order of first appearance
			ListIterator<MessageSection> iterator = fileItems.listIterator();
			while (iterator.hasNext()) {
				MessageSection messageSections = iterator.next();
				String sectionName = messageSections.getTime();
				if (!nameIndexes.containsKey(sectionName)) {
					messageSections.setSection(nextNameIndex);
					nameIndexes.put(sectionName, nextNameIndex);
					nextNameIndex++;
				} else {
					messageSections.setSection(nameIndexes.get(sectionName));
				}
			}
			Point outSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(outSize);
			// Width in pixels of the default display, passed to the adapter.
			int mScreenWidth = outSize.x;
			fileAdapter = new GroupSettingFileAdapter(this, fileItems, mScreenWidth);
			gridView.setAdapter(fileAdapter);
			gridView.setOnItemClickListener(new GroupSettingItemClickListener(this));
		}
	}

	/**
	 * The one formatter is created lazily and then reused, so every message sent in the same
	 * calendar month (default time zone) gets the identical year-and-month label that serves as
	 * its grouping key.
	 */
	public String formatMessageDate(EMMessage message) {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
		}
		return dateFormat.format(new Date(message.getMsgTime()));
	}

	/**
	 * Received images prefer the thumbnail derived from the local path; if that file is absent,
	 * the secret and remote URL are passed so ShowBigImage gets a remote source. A sent image
	 * opens only when its local file exists, and otherwise the tap does nothing.
	 */
	final void openImage(EMMessage message) {
		EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			String thumbFilePath = LocalPathUtils.getThumbnailPath(imgBody.getLocalUrl());
			Intent intent = new Intent(this, ShowBigImage.class);
			File file = new File(thumbFilePath);
			if (file.exists()) {
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
			} else {
				intent.putExtra("secret", imgBody.getSecret());
				intent.putExtra("remotepath", imgBody.getRemoteUrl());
			}
			intent.putExtra("message_id", message.getMsgId());
			startActivity(intent);
		} else {
			String filePath = imgBody.getLocalUrl();
			File file = new File(filePath);
			if (!TextUtils.isEmpty(filePath) && file.exists()) {
				Intent intent = new Intent(this, ShowBigImage.class);
				Uri uri = Uri.fromFile(file);
				intent.putExtra("uri", uri);
				intent.putExtra("message_id", message.getMsgId());
				startActivity(intent);
			}
		}
	}

	/**
	 * An existing local copy is opened directly through FileUtils; otherwise the whole body is
	 * handed to ShowNormalFileActivity.
	 */
	final void openFile(EMMessage message) {
		EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) message.getBody();
		String filePath = fileMessageBody.getLocalUrl();
		File file = new File(filePath);
		if (file.exists()) {
			FileUtils.openFile(file, this);
		} else {
			Intent intent = new Intent(this, ShowNormalFileActivity.class);
			intent.putExtra("msgbody", fileMessageBody);
			startActivity(intent);
		}
	}

	final void openLink(EMMessage message) {
		// The link attribute is read as JSON, and a message without one yields the empty string.
		LinkBean linkBean = LinkBean.createFromJson(message.getStringAttribute("link", ""));
		LinkOpener.openLink(GroupSettingFileActivity.this, linkBean);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		// Reports the click to the GrowingIO agent before it is handled.
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		}
	}
}
