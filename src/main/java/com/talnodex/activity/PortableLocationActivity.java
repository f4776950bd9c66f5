/*
 * Displays a single piece of text passed in the "CONTENT" extra, with a top-left label that closes
 * the screen. start builds and launches the intent, and onCreate binds the views and fills the
 * text.
 */
package com.talnodex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class PortableLocationActivity extends UserTrackActivity {
	@BindView(R.id.content) TextView content;
	
	@OnClick(R.id.top_left_text)
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		finish();
	}
	
	/**
	 * The text travels only in the "CONTENT" extra; a null value leaves the view empty.
	 */
	public static void start(Context context, String content) {
		Intent intent = new Intent(context, PortableLocationActivity.class);
		intent.putExtra("CONTENT", content);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portable_location);
		// Binding must follow setContentView so the content view can be found, and must precede
		// the setText call that uses it.
		ButterKnife.bind(this);
		Intent intent = getIntent();
		content.setText(intent.getStringExtra("CONTENT"));
	}
}
