/*
 * Shows a caller-supplied view as a guide bubble in a translucent Dialog, with an arrow image
 * pointing up or down at a screen point or an anchor view. The chained setters act on the inflated
 * layout, so the context must be an Activity; show then attaches customView and opens the dialog.
 * positionBubble places the arrow and content from the location array and is rerun by
 * BubbleLayoutListener after layout. When cancelable, outside touches go through
 * BubbleTouchListener to dismissWithAnimation, which notifies dismissListener and may leave
 * closing the window to BubbleAnimatorListener.
 */
package com.talnodex.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog {

    /**
     * Shared with the listener classes; BubbleAnimatorListener may set it to null after
     * dismissing.
     */
    Dialog dialog;
    Context context;

    /**
     * Internal Views
     */
    private LinearLayout contentLayout;
    private RelativeLayout outsideBackground;
    private ImageView arrowView;

    /**
     * 可以自己传进来View
     */
    private View customView;

    /**
     * 背景色
     */
    private int contentBackgroundColor;

    /**
     * 显示和隐藏动画
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private List<Animator> showAnimators;
    private List<Animator> hideAnimators;

    private int arrowDirection;

    /**
     * Point the arrow aims at, in screen pixels, read by BubbleLayoutListener on each layout pass.
     */
    int[] location;

    boolean cancelable;

    GuideCallback dismissListener;

    /**
     * One listener instance is reused so setCancelable can attach and detach the same object.
     */
    final View.OnTouchListener outsideTouchListener = new BubbleTouchListener(this);

    private View anchor = null;

    public GuideDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The cast means a non-Activity context fails here with ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_dialog, null);

        layout.getViewTreeObserver().addOnGlobalLayoutListener(new BubbleLayoutListener(this));

        /**
         * 初始化
         */
        outsideBackground = (RelativeLayout) layout.findViewById(R.id.rlOutsideBackground);
        // Runs before arrowView and dialog are assigned; it touches only outsideBackground, which
        // is found just above.
        setCancelable(true);
        arrowView = (ImageView) layout.findViewById(R.id.ivTriangle);
        contentLayout = (LinearLayout) layout.findViewById(R.id.llContent);
        // The window theme follows the host activity: fullscreen when its window has
        // FLAG_FULLSCREEN, in which case positionBubble skips the status bar offset.
        dialog = new Dialog(context, isFullScreen() ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        showAnimators = new ArrayList<>();
        hideAnimators = new ArrayList<>();

        applyDefaults();
    }

    // 设置默认值
    private void applyDefaults() {
        // setArrowDirection installs the rounded background before setContentBackgroundColor tints
        // it, so the blue reaches the shape.
        setLocation(new int[]{0, 0}).setArrowDirection(TOP_ARROW).setCancelable(true).setOutsideBackgroundColor(Color.TRANSPARENT).setContentBackgroundColor(Color.BLUE).setFullWidth(true).setMargins(24, 24);
    }

    /**
     * A null view is ignored, keeping any earlier view.
     */
    public GuideDialog setCustomView(View v) {
        if (v != null)
            this.customView = v;
        return this;
    }

    public GuideDialog setLocation(int[] location) {
        this.location = location;
        return this;
    }

    /**
     * The anchor is remembered so that a later setArrowDirection call recomputes the placement.
     * The point is the anchor's horizontal centre, with a vertical offset that depends on the
     * current arrow direction.
     */
    public GuideDialog setAnchor(View anchor) {
        if (anchor != null) {
            this.anchor = anchor;

            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            loc[0] = loc[0] + anchor.getWidth() / 2;
            switch (arrowDirection) {
                case BOTTOM_ARROW:
                    // 显示在上方
                    loc[1] = loc[1] - anchor.getHeight() / 2 - 15; // 减去箭头的一半高
                    break;

                case TOP_ARROW:
                    // 显示在下方
                    loc[1] = loc[1] + anchor.getHeight() / 3 + anchor.getHeight() + 10; // 加上箭头的一半高度
                    break;
            }

            positionBubble(loc);
        }
        return this;
    }

    private static final int BOTTOM_ARROW = 0; // 箭头向下，显示在上方
    private static final int TOP_ARROW = 1; // 箭头向上，显示在下方

    public GuideDialog setArrowDirection(int arrowDirection) {
        // 防错处理，将所有不是0的值都当1处理
        this.arrowDirection = arrowDirection == TOP_ARROW ? arrowDirection : (arrowDirection == BOTTOM_ARROW ? arrowDirection : TOP_ARROW);

        switch (this.arrowDirection) {
            case BOTTOM_ARROW:
                // 向下
                arrowView.setBackgroundResource(R.drawable.linedian);
                break;

            case TOP_ARROW:
                // 向上
                arrowView.setBackgroundResource(R.drawable.dianline);
                break;
        }

        // 设置圆角背景
        contentLayout.setBackgroundResource(R.drawable.round_corner_bg);

        // 更新显示位置
        if (null != anchor)
            setAnchor(anchor);

        setContentBackgroundColor(contentBackgroundColor);

        return this;
    }

    public GuideDialog setFullWidth(boolean fullWidth) {
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(lp);
        return this;
    }

    public GuideDialog setMargins(int leftMargin, int rightMargin) {
        // Only horizontal margins are set, and top and bottom become 0. positionBubble reads these
        // margins to keep the bubble off the screen edges.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.setMargins(leftMargin, 0, rightMargin, 0);
        contentLayout.setLayoutParams(params);
        return this;
    }

    /**
     * Attaching the listener to the outside background is what makes outside touches dismiss;
     * detaching it removes that handler.
     */
    public GuideDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (cancelable) {
            outsideBackground.setOnTouchListener(outsideTouchListener);
        } else {
            outsideBackground.setOnTouchListener(null);
        }
        return this;
    }

    public GuideDialog setOutsideBackgroundColor(int color) {
        outsideBackground.setBackgroundColor(color);
        return this;
    }

    public GuideDialog setContentBackgroundColor(int color) {
        this.contentBackgroundColor = color;

        // The cast assumes a GradientDrawable background. When there is no background, only the
        // field is stored.
        GradientDrawable shape = (GradientDrawable) contentLayout.getBackground();
        if (null != shape) {
            shape.setColor(color);
        }

        return this;
    }

    /**
     * Requires setCustomView first, and throws without a view. Earlier content is removed so
     * repeated show calls hold one copy of the view. Exceptions from showing or animating are
     * swallowed.
     */
    public GuideDialog show() {
        if (this.dialog != null) {

            if (this.customView == null) {
                throw new RuntimeException("");
            }

            if (contentLayout.getChildCount() > 0)
                contentLayout.removeAllViews();

            contentLayout.addView(customView);
            try {
                // The field is typed Dialog and non-null here, so VdsAgent.showDialog is the path
                // taken.
                if(dialog instanceof Dialog) {
                    VdsAgent.showDialog(dialog);
                } else {
                    dialog.show();
                }
                playShowAnimations();
            } catch (Exception e) {

            }
        }

        return this;
    }

    /**
     * Plays all queued show animators together. With none queued, nothing plays and the dialog
     * appears without animation.
     */
    private void playShowAnimations() {
        if (null == showAnimator || null == showAnimators)
            return;
        if (showAnimators.size() <= 0)
            return;

        showAnimator.playTogether(showAnimators);
        showAnimator.start();
    }

    @SuppressLint("NewApi")
    final void dismissWithAnimation() {
        // A running hide animation means a dismissal is already in progress, so further touches do
        // nothing.
        if (hideAnimator.isRunning())
            return;

        // With hide animators queued, the window closes later in
        // BubbleAnimatorListener.onAnimationEnd; otherwise it closes at once.
        if (null != hideAnimator && null != hideAnimators
                && hideAnimators.size() > 0) {
            hideAnimator.playTogether(hideAnimators);
            hideAnimator.start();
            hideAnimator.addListener(new BubbleAnimatorListener(this));
        } else {
            dialog.dismiss();
        }

        // The listener fires when dismissal starts, before any hide animation finishes.
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Only dismisses a showing dialog, so a call before show or after closing has no effect.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dismissWithAnimation();
        }
    }

    /**
     * Converts screen y to window y by subtracting the status bar height unless fullscreen, and
     * centres the arrow on the point. The content goes above the arrow for BOTTOM_ARROW, or below
     * it for TOP_ARROW. Horizontally, the content centres on the arrow when half its width fits
     * inside both margins; otherwise it is pinned to the side with less room.
     */
    void positionBubble(int[] location) {
        // 显示位置，向上为负
        // 箭头
        arrowView.setX(location[0] - arrowView.getWidth() / 2);
        arrowView.setY(location[1] - arrowView.getHeight() / 2 - (isFullScreen() ? 0 : getStatusBarHeight()));
        // 内容
        switch (arrowDirection) {
            case BOTTOM_ARROW:
                contentLayout.setY(location[1] - contentLayout.getHeight() - (isFullScreen() ? 0 : getStatusBarHeight()) - arrowView.getHeight() / 2);
                break;

            case TOP_ARROW:
                // Example: y 430, arrow 30 tall, status bar 60 gives 430 - 15 - 60 + 30 = 385.
                contentLayout.setY(location[1] - arrowView.getHeight() / 2 - (isFullScreen() ? 0 : getStatusBarHeight()) + arrowView.getHeight());
                break;
        }

        // 设置内容相对箭头的位置
        int arrowX = (int) (arrowView.getX() + arrowView.getWidth() / 2);
        int contentWidth = contentLayout.getWidth();
        int leftDistance = arrowX;
        int rightDistance = getScreenWidth() - leftDistance;
        // shortDistance works out equal to arrowX, the room to the left of the arrow.
        int shortDistance = getScreenWidth() - rightDistance;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // 计算左边距离
        leftDistance = shortDistance - lp.leftMargin;
        // 计算右边距离
        rightDistance = rightDistance - lp.rightMargin;

        // Example: screen 1080, arrowX 130, margins 24, content 600 wide. Left room is 106 and
        // right room is 926; half the width, 300, exceeds 106, and left is the shorter side, so
        // the content sits at x 24.
        if (contentWidth / 2 <= leftDistance && contentWidth / 2 <= rightDistance) {
            // 完美居中
            contentLayout.setX(arrowX - contentWidth / 2);
        } else {
            // 以短边为参照
            if (leftDistance <= rightDistance) {
                contentLayout.setX(lp.leftMargin);
            } else {
                contentLayout.setX(getScreenWidth() - (lp.rightMargin + contentWidth));
            }
        }

    }

    private int getScreenWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        // Looks up the platform status_bar_height dimension, and returns 0 when the resource is
        // absent.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public boolean isFullScreen() {
        // FLAG_FULLSCREEN has the value 1024, so this is true exactly when that flag is set on the
        // host activity's window.
        return (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024;
    }

    /**
     * Replaces any earlier listener; passing null turns off the notice.
     */
    public GuideDialog setDismissListener(GuideCallback listener) {
        this.dismissListener = listener;
        return this;
    }
}
