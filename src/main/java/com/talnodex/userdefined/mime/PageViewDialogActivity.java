/*
 * Shows a dialog-styled activity whose pages are the layouts listed in the "layoutIds" extra,
 * paged by a ViewPager with one indicator dot per page. onCreate inflates dialog_pageview_window,
 * reads the extras and calls initViews, which makes the root view close the dialog and picks the
 * confirm button's text and listener from listenerParam. initGuidePages then builds the pages and
 * dots, sets the content view, and attaches GuidePagerAdapter and GuidePageChangeListener. The
 * listener classes reach back into this activity through the package members dots, sureButton and
 * closeDialog. Back, a touch-down outside the views, a root click and the button all end in
 * closeDialog.
 */
package com.talnodex.userdefined.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

/**
 * 内容页面形式的DIALOG
 */
@NickName("tcc")
public class PageViewDialogActivity extends UserTrackActivity {

	private Intent intent;
	private View dialogView;
	private int[] layoutIds;
	private ViewPager guidePager;
	ArrayList<View> pageViews;
	private ViewGroup dotContainer;
	private ImageView dotView;
	ImageView[] dots;
	RelativeLayout centerLayout;
	private Context context;
	TextView sureButton;
	/**
	 * Value of listenerParam that turns the confirm button into the sync action.
	 */
	public static int syncMode = 1;
	int listenerParam = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pageview_window, null);
		context = getApplicationContext();
		intent = getIntent();
		// getExtras() returns null for an intent with no extras, so the launching intent must
		// carry them.
		Bundle bundle = intent.getExtras();
		layoutIds = bundle.getIntArray("layoutIds");
		// Bundle.getInt yields 0 when the key is absent, not -1; 0 matches neither branch in
		// initViews, so the confirm button is left with no listener.
		listenerParam = bundle.getInt("listenerParam");
		initViews();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		centerLayout = (RelativeLayout) dialogView.findViewById(R.id.centerLayout);
		dialogView.setOnClickListener(new CloseClickListener(this));
		sureButton = (TextView) dialogView.findViewById(R.id.sure_button);
		
		// -1 gives a plain close button; syncMode relabels the button and installs
		// syncClickListener.
		if (listenerParam != -1) {
			if (listenerParam == syncMode) {
				sureButton.setText(StringResources.getString(R.string.lijitongbu));
				sureButton.setOnClickListener(syncClickListener);

			} else if (listenerParam == syncMode) {

			}
		}else {
			sureButton.setOnClickListener(new CancelClickListener(this));
		}
		initGuidePages();
	}

	private void initGuidePages() {
		LayoutInflater inflater = getLayoutInflater();
		// setContentView is inside this check, so without layout IDs the dialog view is never
		// attached.
		if (layoutIds != null && layoutIds.length > 0) {
			pageViews = new ArrayList<View>();
			for (int i = 0; i < layoutIds.length; i++) {
				pageViews.add(inflater.inflate(layoutIds[i], null));
			}
			dots = new ImageView[pageViews.size()];
			guidePager = (ViewPager) dialogView.findViewById(R.id.guidePages);
			dotContainer = (ViewGroup) dialogView.findViewById(R.id.viewGroup);
			for (int i = 0; i < pageViews.size(); i++) {
				dotView = new ImageView(this);
				// Each dot is 6dp square with a 4dp left margin and a 21dp bottom margin,
				// converted to pixels through DensityUtil2.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(this, 6f), DensityUtil2.dpToPx(this, 6f));
				lp.setMargins(DensityUtil2.dpToPx(this, 4f), 0, 0, DensityUtil2.dpToPx(this, 21f));
				dotView.setLayoutParams(lp);
				dotView.setPadding(DensityUtil2.dpToPx(this, 12f), 8, DensityUtil2.dpToPx(this, 12f), 8);
				dots[i] = dotView;
				// Only the first dot starts as current, matching the pager's initial page 0.
				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.slider_current);
				} else {
					dots[i].setBackgroundResource(R.drawable.slider_default);
				}

				dotContainer.addView(dots[i]);
			}
			setContentView(dialogView);
			guidePager.setAdapter(new GuidePagerAdapter(this));
			guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
		}

	}

	/**
	 * 按下back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first back-key event closes the dialog; auto-repeats and other keys go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeDialog();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * touch屏幕外部区域
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// An Activity gets only the touches that no view consumed, so a touch-down there closes
		// the dialog.
		if (action == MotionEvent.ACTION_DOWN) {
			closeDialog();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 关闭DIALOG
	 */
	final void closeDialog() {
		// Records the click under "fh", finishes, and replaces the exit animation with the
		// alpha_in/alpha_out fade; overridePendingTransition has to come right after finish to
		// take effect.
		UserTrack.trackClick("fh");
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when initViews installs it.
	 */
	View.OnClickListener syncClickListener = new SyncClickListener(this);
	

}
