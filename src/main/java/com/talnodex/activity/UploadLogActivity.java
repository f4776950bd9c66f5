/*
 * One button starts a log upload. The click records analytics events, disables the button, and
 * passes this activity and an UploadLogCallback to LogUploadUtil, keeping the returned driver in
 * logUploader. progressBar and handler are package-visible, so helpers built with this activity
 * can reach them.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.upload.LogUploadDriver;
import com.talnodex.logutil.upload.LogUploadUtil;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

@NickName(value = "scrz")
public class UploadLogActivity extends UserTrackActivity implements View.OnClickListener{
	
	static String TAG = "UploadLogActivity";
	
	ProgressBar progressBar;
	TextView uploadButton;
	
	/**
	 * Bound to the main looper, so its messages run on the UI thread whichever thread sends them.
	 */
	Handler handler = new UploadLogHandler(this,Looper.getMainLooper());
	private LogUploadDriver logUploader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_upload_log);
		
		progressBar = (ProgressBar)findViewById(R.id.myProgressBar);
		
		TextView goBack = (TextView) findViewById(R.id.go_back);
		goBack.setOnClickListener(new UploadLogBackListener(this));
		
		uploadButton = (TextView) findViewById(R.id.upload);
		uploadButton.setOnClickListener(this);
		
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		UserTrack.trackClick("yjsc");
		// Disabled before the upload starts, so further taps cannot start a second upload while it
		// stays disabled.
		uploadButton.setEnabled(false);
		logUploader = LogUploadUtil.startUpload(this, new UploadLogCallback(this));

	}
	
	
	
}
