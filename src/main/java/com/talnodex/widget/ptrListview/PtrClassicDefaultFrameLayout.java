/*
 * Classic pull-to-refresh header with an arrow, a progress bar, hint texts and a refresh time.
 * createHeaderView runs from the base constructor and inflates the header and caches its views. It
 * also fills in four default strings when no titleTexts are set, stamps the current time and
 * builds the arrow flip animations. The refresh callbacks then swap texts and visibility for each
 * state. titleTexts is indexed 0 for pulling, 1 for ready to release, 2 for refreshing and 3 for
 * complete.
 */
package com.talnodex.widget.ptrListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.Date;

public class PtrClassicDefaultFrameLayout extends PtrClassicFrameLayout {
	
	/** Content Layout of the header */
    private RelativeLayout headerContent;
    /** Hint text for the pull, refreshing and complete states */
    private TextView hintText;
    /** Hint text shown when releasing will start a refresh */
    private TextView readyHintText;
    /** LinearLayout that holds the refresh time */
    private LinearLayout timeLayout;
    /** TextView that displays information about the last complete refresh time */
    private TextView timeText;
    /** Arrow image rotated when being pulled and dropped */
    private ImageView arrowImage;
    /** Indefinite ProgressBar for showing immediate progress */
    private ProgressBar progressBar;
    /** Animation for rotating the arrow up */
    private RotateAnimation flipUpAnimation;
    /** Animation for rotating the arrow down */
    private RotateAnimation flipDownAnimation;

    /**
     * Hint strings indexed by state. The array must hold at least four entries, since indices 0 to
     * 3 are read.
     */
    private String[] titleTexts;

	public PtrClassicDefaultFrameLayout(Context context) {
		super(context);
	}

	public PtrClassicDefaultFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrClassicDefaultFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The header is built during construction, so texts set here show only from the next state
	 * callback onward, not in the initial pull hint.
	 */
	public void setTitleTexts(String[] titleTexts){
		this.titleTexts = titleTexts;
	}

	@Override
	public View createHeaderView() {
		View header = null;
		try {
			header = LayoutInflater.from(getContext()).inflate(R.layout.xlistview_header, null);
	        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
	        hintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
	        readyHintText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview_ready);
	        timeLayout = (LinearLayout) header.findViewById(R.id.xlistview_header_time_title);
	        timeText = (TextView) header.findViewById(R.id.xlistview_header_time);
	        arrowImage = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
	        progressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
	        // The field has no initializer, so an array assigned here during the base constructor
	        // survives the subclass's own field setup.
	        if(titleTexts==null){
		        titleTexts = new String[]{
		        		StringResources.getString(R.string.xialashuaxin),
		        		StringResources.getString(R.string.songkaishuaxin),
		        		StringResources.getString(R.string.zhengzaishuaxin___),
		        		StringResources.getString(R.string.shuaxinwancheng)
		        };
	        }
	        hintText.setText(titleTexts[0]);
	
	        updateRefreshTime();
	        
	        // animation
	        flipUpAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// The up flip turns the arrow half a turn about its centre in 250 ms and holds that
			// angle through fillAfter; the down flip turns it back in 200 ms.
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

	public void setRefreshBackGroundColor(int refreshBackGroundColor){
		headerContent.setBackgroundResource(refreshBackGroundColor);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		// A reset keeps the progress bar shown, hides the arrow and sets the complete text;
		// onUIRefreshPrepare puts the pull text back.
		progressBar.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		readyHintText.setVisibility(View.INVISIBLE);
        arrowImage.clearAnimation();
        hintText.setText(titleTexts[3]);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
		hintText.setText(titleTexts[0]);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		arrowImage.clearAnimation();
        arrowImage.setVisibility(View.GONE);
        readyHintText.setVisibility(View.INVISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText(titleTexts[2]);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		// Stamps the time so the header shows when the last refresh finished.
		updateRefreshTime();
		progressBar.setVisibility(View.INVISIBLE);
		hintText.setText(titleTexts[3]);
	}

	@Override
	public void onReleaseToRefresh(PtrFrameLayout frame) {
		// When the frame is not in pull-to-refresh mode, the ready text replaces the main hint. In
		// either mode the arrow flips up.
		if (!frame.isPullToRefresh()) {
	        hintText.setVisibility(View.INVISIBLE);
	        readyHintText.setText(titleTexts[1]);
	        readyHintText.setVisibility(View.VISIBLE);
        }
		if (arrowImage != null) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipUpAnimation);
        }
	}

	@Override
	public void onBackToPullRefresh(PtrFrameLayout frame) {
		readyHintText.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.VISIBLE);
		if (arrowImage != null) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipDownAnimation);
        }
	}
	
	/**
	 * Writes the current clock time, formatted as year-month-day hours:minutes:seconds, into the
	 * time view.
	 */
	public void updateRefreshTime() {
		String now = DateFormatHelper.formatTimestamp(new Date().getTime(), "yyyy-MM-dd HH:mm:ss");
		timeText.setText(now);
	}
	
	/**
	 * Shows a caller-supplied string in place of the formatted time.
	 */
	public void setRefreshTime(String refreshTime){
		timeText.setText(refreshTime);
	}
	
	public void setRefreshTimeVisibility(int ifVisible){
		timeLayout.setVisibility(ifVisible);
	}
	
   //初始化一次。。。。
	public void initHeader(){
		 // This public method is separate from the base class's private initHeader. It sets the
		 // inherited status to 1 and announces the status change.
		 status = 1;
		 notifyStatusChanged();
	}
}
