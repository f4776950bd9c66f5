/*
 * Pull-to-refresh header that shows hint texts and a refresh time and leaves the arrow motion to
 * an external RotateLayout. createHeaderView runs from the base constructor; it inflates the
 * header, caches its views, turns off keeping the header while refreshing and stamps the current
 * time. Position changes go through the base threshold logic and then to rotateLayout, which
 * starts rotating when a refresh begins and stops when it finishes. rotateLayout is set only
 * through setRotateLayout and is used without a null check, so it must be set before the header
 * receives any pull.
 */
package com.talnodex.widget.ptrListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.RotateLayout;

import java.util.Date;

public class PtrClassicWxFrameLayout extends PtrClassicFrameLayout {

	/** Content Layout of the header */
	private RelativeLayout headerContent;
	/** Hint text for the pull and refreshing states */
	private TextView hintText;
	/** Hint text shown when releasing will start a refresh */
	private TextView readyHintText;
	/** LinearLayout that holds the refresh time */
	private LinearLayout timeLayout;
	/** TextView that displays information about the last complete refresh time */
	private TextView timeText;
	/** Animation for rotating the arrow up */
	private RotateAnimation flipUpAnimation;
	/** Animation for rotating the arrow down */
	private RotateAnimation flipDownAnimation;
	/** 旋转的箭头 layout */
	private RotateLayout rotateLayout;

	/**
	 * Only attribute-based constructors exist, so this header is created from layout XML.
	 */
	public PtrClassicWxFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrClassicWxFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View createHeaderView() {
		View header = null;
		try {
			header = LayoutInflater.from(getContext()).inflate(R.layout.xlistview_header_wx, null);
			headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
			hintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
			readyHintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview_ready);
			timeLayout = (LinearLayout) header.findViewById(R.id.xlistview_header_time_title);
			timeText = (TextView) header.findViewById(R.id.xlistview_header_time);

			setKeepHeaderWhenRefresh(false);
			// This resolves to this class's public initHeader, not the base class's private one,
			// so it only stamps the time.
			initHeader();

			// animation
			flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipUpAnimation.setInterpolator(new LinearInterpolator());
			flipUpAnimation.setDuration(250);
			flipUpAnimation.setFillAfter(true);

			flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipDownAnimation.setInterpolator(new LinearInterpolator());
			flipDownAnimation.setDuration(200);
			flipDownAnimation.setFillAfter(true);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure this returns the cached content view, which is null if the lookups had
			// not reached it.
			return headerContent;
		}

		return header;
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			PtrIndicator ptrIndicator) {
		super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
		rotateLayout.onPositionChange(ptrIndicator.getCurrentPos(), ptrIndicator.getLastPos());
	}

	public void setRefreshBackGroundColor(int refreshBackGroundColor) {
		headerContent.setBackgroundResource(refreshBackGroundColor);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		readyHintText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		hintText.setVisibility(View.VISIBLE);
		rotateLayout.onRefreshPrepare();
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		readyHintText.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.VISIBLE);
		rotateLayout.startRotate();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		// Completion only restamps the time; the rotation stops in onRefreshFinish instead.
		initHeader();
	}

	@Override
	public void onRefreshFinish() {
		// Runs the inherited finish first, then stops the rotating arrow.
		super.onRefreshFinish();
		rotateLayout.stopRotate();
	}

	@Override
	public void onReleaseToRefresh(PtrFrameLayout frame) {
		// Outside pull-to-refresh mode, the ready text replaces the main hint while the pull is
		// past the threshold.
		if (!frame.isPullToRefresh()) {
	        hintText.setVisibility(View.INVISIBLE);
	        readyHintText.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onBackToPullRefresh(PtrFrameLayout frame) {
		readyHintText.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.VISIBLE);
	}

	// 显示当前时间作为刷新时间
	public void initHeader(){
		// Uses the same year-month-day hours:minutes:seconds clock stamp as the classic header.
		String now = DateFormatHelper.formatTimestamp(new Date().getTime(), "yyyy-MM-dd HH:mm:ss");
		timeText.setText(now);
	}

	/**
	 * Shows a caller-supplied string in place of the clock stamp until the next initHeader call.
	 */
	public void setRefreshTime(String refreshTime){
		timeText.setText(refreshTime);
	}

	public void setRefreshTimeVisibility(int ifVisible){
		timeLayout.setVisibility(ifVisible);
	}

	public void setRotateLayout(RotateLayout rotateLayout) {
		this.rotateLayout = rotateLayout;
	}

}
