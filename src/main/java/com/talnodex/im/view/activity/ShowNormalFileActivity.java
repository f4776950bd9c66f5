/*
 * Downloads the file of the chat file message passed in the intent as the msgbody extra, writing
 * it to the body's local URL. The body's secret is sent as a share-secret header when one is
 * present. FileDownloadCallback, given this activity, handles the result. The download starts on
 * every onCreate, and localFile keeps the target path.
 */
package com.talnodex.im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.talnodex.util.FileDownloadHelper;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMFileMessageBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件activity
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File localFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_show_file);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		Intent intent = getIntent();

		EMFileMessageBody messageBody = intent.getParcelableExtra("msgbody");

		this.localFile = new File(messageBody.getLocalUrl());

		Map<String, String> headers = new HashMap<String, String>();
		if (!TextUtils.isEmpty(messageBody.getSecret())) {
			headers.put("share-secret", messageBody.getSecret());
		}
		FileDownloadHelper.downloadFile(getApplicationContext(), messageBody.getRemoteUrl(), messageBody.getLocalUrl(), headers,
				new FileDownloadCallback(this));
	}
}
