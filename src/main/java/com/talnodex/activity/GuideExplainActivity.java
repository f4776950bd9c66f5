/*
 * Full-screen guide overlay. The customer_guide_intent extra picks one of seven popup images,
 * which are shown over an invisible video view. Taps on the image go to GuideExplainClickListener,
 * and a touch release elsewhere closes the screen.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;
import com.talnodex.widget.MyVideoView;

@NickName("ydk")
public class GuideExplainActivity extends UserTrackActivity {

	private Intent intent;
	private View rootView;
	private MyVideoView videoPlayer;
	private ImageView playImage;
	/**
	 * readIntent overwrites this with the extra, or with an empty string when the extra is
	 * missing.
	 */
	private String guideFrom = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 根据意图读取参数
		readIntent();
		// 初始化视图
		initView();

	}

	private void initView() {
		// Inflated by hand so that the image can be chosen before setContentView attaches the
		// tree.
		rootView = LayoutInflater.from(this).inflate(R.layout.guide_explain, null);
		videoPlayer = (MyVideoView) rootView.findViewById(R.id.videoplayer);
		playImage = (ImageView) rootView.findViewById(R.id.playimg);
		// Z-order on top would put the video surface above the window, but the player is set to
		// INVISIBLE below, so only the image shows.
		videoPlayer.setZOrderOnTop(true);
		videoPlayer.setScreenMode(1);
		// Any other value, including the empty default, keeps whatever image the layout defines.
		if (guideFrom.equals("guide_explain_from_visit")) {
			playImage.setImageResource(R.drawable.visit_popup);
		} else if (guideFrom.equals("guide_explain_from_customer_detail")) {
			playImage.setImageResource(R.drawable.client_popup);
		} else if (guideFrom.equals("guide_explain_from_attendance")) {
			playImage.setImageResource(R.drawable.attendance_popup);


		} else if (guideFrom.equals("guide_explain_from_work")) {
			playImage.setImageResource(R.drawable.work_popup);
		} else if (guideFrom.equals("guide_explain_from_duang")) {
			playImage.setImageResource(R.drawable.duang_popup);
		} else if (guideFrom.equals("guide_explain_from_schedule")) {
			playImage.setImageResource(R.drawable.schedule_popup);
		} else if (guideFrom.equals("guide_explain_from_template")) {
			playImage.setImageResource(R.drawable.template_popup);
		}
		playImage.setVisibility(View.VISIBLE);
		playImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The player stays hidden, yet onResume still starts it and onDestroy releases it.
		videoPlayer.setVisibility(View.INVISIBLE);
		playImage.setOnClickListener(new GuideExplainClickListener(this));
		setContentView(rootView);
	}

	private void readIntent() {
		intent = getIntent();
		guideFrom = intent.getStringExtra("customer_guide_intent");
		if (guideFrom == null) {
			guideFrom = "";
		}
	}

	@Override
	protected void onResume() {
		if (videoPlayer != null) {
			videoPlayer.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (videoPlayer != null) {
			videoPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumes reach this method. Taps on the image go to its
		// click listener, so this ACTION_UP path covers the rest of the screen. Returning false
		// does not undo the finish.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			finish();
			break;
		}
		return false;
	}
}
