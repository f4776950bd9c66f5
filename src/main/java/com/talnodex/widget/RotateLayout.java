/*
 * A pull-to-refresh header that shows a refresh arrow. During a drag, updateRotation spins the
 * arrow and scrolls the layout; startLoading switches to a continuous spin, and reset scrolls
 * back. All smooth scrolling runs through one Scroller that computeScroll advances frame by frame.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talnodex.waiqin.R;

public class RotateLayout extends LinearLayout {
	private ImageView arrowImage;
	private Bitmap refreshBitmap;
	private float rotation = 0;
	private float density;
	private boolean started = false;
	private boolean rotating = false;
	private Scroller scroller;
	/**
	 * Both limits are negative, so scrolling to them shifts the content downward; minScroll
	 * (-70dp) is the furthest point a drag can reach.
	 */
	private int minScroll;
	private int maxScroll;

	public RotateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.rotatelayout, this);
		refreshBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.wx_reflash);
		arrowImage = (ImageView) view.findViewById(R.id.ImageView1);
		arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
		arrowImage.setImageBitmap(refreshBitmap);

		density = getContext().getResources().getDisplayMetrics().density;
		minScroll = -dpToPx(70);
		maxScroll = -dpToPx(60);
		scroller = new Scroller(getContext());
	}

	public int dpToPx(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 70dp at density 1.5 gives
		// 105.5, which becomes 105.
		return (int) (dp * density + 0.5f);
	}

	public void startLoading() {
		// Stops drag rotation so that later updateRotation calls leave the spinning arrow alone.
		rotating = false;
		arrowImage.setVisibility(View.VISIBLE);
		smoothScrollTo(0, maxScroll);
		// CENTER replaces the drag matrix, so the animation spins the bitmap around the view's
		// centre.
		arrowImage.setScaleType(ImageView.ScaleType.CENTER);
		RotateAnimation roateAnimation = new RotateAnimation(0, -360,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		roateAnimation.setInterpolator(new LinearInterpolator());
		roateAnimation.setDuration(500L);

		roateAnimation.setRepeatCount(Animation.INFINITE);
		roateAnimation.setFillAfter(true);
		arrowImage.startAnimation(roateAnimation);
	}

	public void stopLoading() {
		arrowImage.clearAnimation();
	}

	public void updateRotation(int beginScrollY, int scrollY) {
		if (rotating) {
			// The scroll offset depends only on beginScrollY, while the rotation depends on how
			// far scrollY has moved from it.
			int offsetY = dpToPx(42) - beginScrollY;
			int bitImgW = refreshBitmap.getWidth();
			int bitImgH = refreshBitmap.getHeight();
			Matrix matrix = new Matrix();

			// Accumulates across calls: beginScrollY 100 and scrollY 80 turn the arrow another 40
			// degrees counterclockwise.
			rotation -= 2 * (beginScrollY - scrollY);
			matrix.setRotate(rotation, bitImgW / 2, bitImgH / 2);
			arrowImage.setImageMatrix(matrix);
			// Caps the pull at -70dp, so offsets below minScroll cannot scroll further.
			if (offsetY < minScroll)
				offsetY = minScroll;
			scrollTo(0, offsetY);
		}
	}

	public void showRefresh() {
		// started ensures the jump to y=60 pixels (not dp) happens only once until reset is
		// called.
		if (!started) {
			started = true;
			scrollTo(0, 60);
			arrowImage.setVisibility(View.VISIBLE);
			arrowImage.setScaleType(ImageView.ScaleType.MATRIX);
			rotating = true;
		}
	}

	public void reset() {
		stopLoading();
		started = false;
		rotating = false;
		// Scrolls back to y=100 over 2000 ms; started and rotating are cleared so the next drag
		// can call showRefresh again.
		smoothScrollToDuration(0, 100, 2000);
	}
	
    /**
     * Like {@link View#scrollTo}, but scroll smoothly instead of immediately.
     * 
     * @param x the position where to scroll on the X axis
     * @param y the position where to scroll on the Y axis
     */
    public void smoothScrollTo(int x, int y) {
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }
    
    public void smoothScrollToDuration(int x, int y ,int duration) {
        smoothScrollByDuration(x - getScrollX(), y - getScrollY(),duration);
    }
    /**
     * Like {@link View#scrollBy}, but scroll smoothly instead of immediately.
     * 
     * @param dx the number of pixels to scroll by on the X axis
     * @param dy the number of pixels to scroll by on the Y axis
     */
    public void smoothScrollBy(int dx, int dy) {
        // Fixed 1000 ms duration; the invalidate starts the computeScroll cycle that moves the
        // view.
        scroller.startScroll(getScrollX(),getScrollY(), dx, dy,1000);
    	invalidate();
    }
    
    public void smoothScrollByDuration(int dx, int dy,int duration) {
        scroller.startScroll(getScrollX(),getScrollY(), dx, dy,duration);
    	invalidate();
    }
    
    public void computeScroll() {
        // Each frame reads the Scroller's current position and keeps requesting redraws until
        // computeScrollOffset returns false.
        super.computeScroll();
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
        	//通知View重绘-invalidate()->onDraw()->computeScroll()
        	scrollTo(scroller.getCurrX(), scroller.getCurrY()); 
        	//必须调用该方法，否则不一定能看到滚动效果
        	postInvalidate();
        }
    }

}
