/*
 * One-image guide overlay. The customer_guide_intent extra picks one of eight backgrounds. The
 * first finger-down that no child view takes logs "zdl" and closes the screen.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

@NickName("ydc")
public class GuideTraceActivity extends UserTrackActivity {

	private Intent intent;
	private View rootView;
	private ImageView bgImage;
	private String guideFrom = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 根据意图读取参数
		readIntent();
		// 初始化视图
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private void initView() {
		// Inflated by hand and set as content only after the background is chosen.
		rootView = LayoutInflater.from(this).inflate(R.layout.guide_trace, null);
		bgImage = (ImageView) rootView.findViewById(R.id.bgimg);
		// A value that matches none of the branches keeps the image the layout defines.
		if (guideFrom.equals("guide_trace_from_report1")) {
			bgImage.setImageResource(R.drawable.guide_trace_report);
		} else if (guideFrom.equals("guide_trace_from_report2")) {
			bgImage.setImageResource(R.drawable.guide_trace_second_report);
		} else if (guideFrom.equals("guide_trace_from_im1")) {
			bgImage.setImageResource(R.drawable.guide_trace_im);
		} else if (guideFrom.equals("guide_trace_from_im2")) {
			bgImage.setImageResource(R.drawable.guide_trace_im_circle);
		}else if (guideFrom.equals("guide_trace_from_visit"))
        {
            bgImage.setImageResource(R.drawable.guide_trace_visit);
        }
		else if (guideFrom.equals("guide_trace_from_customer1")) {
			bgImage.setImageResource(R.drawable.guide_trace_customer);
		} else if (guideFrom.equals("guide_trace_from_customer_session")) {
			bgImage.setImageResource(R.drawable.guide_trace_customerseesion);
		} else if (guideFrom.equals("guide_trace_from_daily")) {
			bgImage.setImageResource(R.drawable.guide_trace_daily);
		}
		setContentView(rootView);
	}

	private void readIntent() {
		intent = getIntent();
		guideFrom = intent.getStringExtra("customer_guide_intent");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Closing on ACTION_DOWN ends the screen at first contact; the event is still handed to
		// super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		    UserTrack.trackClick("zdl");
			finish();
		}
		return super.onTouchEvent(event);
	}

}
