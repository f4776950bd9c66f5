/*
 * Action popup for a message item. The constructor inflates one layout that holds a text panel and
 * a media panel, and wires every button. showAt stores the position and mode, lets
 * updateVisibility choose which panels and buttons show, measures again, then places the popup
 * just above the tapped view. Each button click reports to VdsAgent, calls one
 * MessageActionListener method with the stored position, and dismisses the popup. Until
 * setListener is called, a default listener only logs an error.
 */
package com.talnodex.listener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class MessagePopWindow {

    /**
     * Passed to every listener callback; it is set only by showAt, so it stays 0 until the first
     * show.
     */
    int position;
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    private View contentView;
    private LinearLayout leftPanel;
    private LinearLayout bidaPanel;
    private Button bidaButton;
    private LinearLayout schedulePanel;
    private Button addScheduleButton;
    private ImageView scheduleIcon;
    private Button copyButton;
    private Button forwardButton;
    private LinearLayout quotePanel;
    private Button quoteButton;
    private LinearLayout revokePanel;
    private Button revokeButton;
    private ImageView revokeIcon;
    private LinearLayout mediaPanel;
    private LinearLayout mediaBidaPanel;
    private LinearLayout mediaRevokePanel;
    private Button mediaBidaButton;
    private Button mediaForwardButton;
    /**
     * Read by updateVisibility and showAt: 0 selects showFullLayout, 2 showLeftOnlyLayout, 5 or 6
     * showMediaLayout, and 4 or 7 showMediaArrowLayout.
     */
    public int mode;
    private ImageView mediaForwardArrow;
    private ImageView mediaRevokeArrow;
    private Button mediaRevokeButton;
    /**
     * Starts as DefaultMessageListener, so a click before setListener logs an error instead of
     * throwing.
     */
    MessageActionListener listener = new DefaultMessageListener();
    /**
     * Screen width taken once at construction as index 0 of getScreenSize; showAt uses it to turn
     * the view's right edge into an offset from the right.
     */
    private int screenWidth = DensityUtil2.getScreenSize(SOSApplication.getInstance())[0];

    /**
     * Fallback for every callback: it logs an error naming the method and does nothing else.
     */
    private class DefaultMessageListener implements MessageActionListener {

        @Override
        public void onLeftClick(int position) {
            Logger.error("MessagePopWindow", "onLeftClick未实现");
        }

        @Override
        public void onMidClick(int position) {
            Logger.error("MessagePopWindow", "onMidClick未实现");
        }

        @Override
        public void onRightClick(int position) {
            Logger.error("MessagePopWindow", "onRightClick未实现");
        }

        @Override
        public void onBiDaClick(int position) {
            Logger.error("MessagePopWindow", "onBiDa未实现");
        }

        @Override
        public void onScheduleClick(int position) {
            Logger.error("MessagePopWindow", "onSchedule未实现");
        }

        @Override
        public void onRevokeClick(int position) {
            Logger.error("MessagePopWindow", "onRevoke未实现");
        }
    }

    /**
     * Builds the popup at once. resId must name a layout that contains every id looked up in
     * initView and bindMediaViews, otherwise setting a click listener throws a
     * NullPointerException.
     */
    public MessagePopWindow(WindowManager wm, LayoutInflater inflater, int resId) {
        initView(inflater, resId);
    }

    /**
     * Replaces the logging default; passing null makes the next button click throw.
     */
    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: position and mode are stored and visibility is updated before measuring,
     * because the measured size depends on which panels are visible.
     */
    public void showAt(View clickView, int position, int mode) {
        this.position = position;
        this.mode = mode;
        updateVisibility();
        int clickWidth = clickView.getWidth();
        int[] location = new int[2];
        clickView.getLocationInWindow(location); // 将控件在窗口中的坐标存储至location中
        // 获取目标坐标
        int targetX = location[0]; // 控件的x坐标
        int targetY = location[1]; // 控件的y坐标
        // 计算弹窗显示的目标位置
        contentView.measure(WRAP_CONTENT, WRAP_CONTENT); // 计算contentView的size
        popupWidth = contentView.getMeasuredWidth(); // 获取计算后contentView的宽
        popupHeight = contentView.getMeasuredHeight(); // 获取计算后contentView的高
        // 显示在控件上方，不超过顶部下限
        int popupPosY = targetY - popupHeight;
        if (popupPosY < ApiConfig.errorCount) {
            popupPosY = ApiConfig.errorCount;
        } else {
            popupPosY = popupPosY + 2;
        }
        // Modes 0, 5 and 6 align the popup's right edge with the view's right edge: screenWidth
        // 1080, targetX 600 and clickWidth 300 give a right offset of 180, so the popup ends at x
        // 900. Other modes align the left edges at targetX.
        if (mode == 0 || mode == 5 || mode == 6) {
            VdsAgent.showAtLocation(popupWindow, clickView, Gravity.TOP | Gravity.RIGHT, screenWidth - targetX - clickWidth, popupPosY);
        } else {
            VdsAgent.showAtLocation(popupWindow, clickView, Gravity.NO_GRAVITY, targetX, popupPosY);
        }
    }

    /**
     * Applies only to the current PopupWindow; initView creates a new one, so set the listener
     * again after calling it.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Called by every button listener after its callback; popupWindow is non-null once the
     * constructor has run.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * Each call inflates fresh content and creates a new PopupWindow. The background drawable set
     * together with outside touch lets a tap outside the popup close it.
     */
    public void initView(LayoutInflater inflater, int resId) {
        contentView = inflater.inflate(resId, null);
        popupWindow = new PopupWindow(contentView, WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // These first sizes are overwritten when showAt measures again.
        contentView.measure(WRAP_CONTENT, WRAP_CONTENT); // 计算contentView的size
        popupWidth = contentView.getMeasuredWidth(); // 获取计算后contentView的宽
        popupHeight = contentView.getMeasuredHeight();
        leftPanel = contentView.findViewById(R.id.popup_full_left);
        bidaPanel = contentView.findViewById(R.id.ll_bida);
        bidaButton = contentView.findViewById(R.id.btn_bida);
        bidaButton.setOnClickListener(new BiDaClickListener());
        schedulePanel = contentView.findViewById(R.id.ll_schedule);
        addScheduleButton = contentView.findViewById(R.id.btn_add_schedule);
        addScheduleButton.setOnClickListener(new ScheduleClickListener());
        scheduleIcon = contentView.findViewById(R.id.iv_schedule);
        copyButton = contentView.findViewById(R.id.btn_copy);
        // The copy button reports onMidClick, forward reports onLeftClick and quote reports
        // onRightClick.
        copyButton.setOnClickListener(new CopyClickListener());
        forwardButton = contentView.findViewById(R.id.btn_zhuangfa);
        forwardButton.setOnClickListener(new ForwardClickListener());
        quotePanel = contentView.findViewById(R.id.ll_yinyong);
        quoteButton = contentView.findViewById(R.id.btn_yinyong);
        quoteButton.setOnClickListener(new QuoteClickListener());
        revokePanel = contentView.findViewById(R.id.ll_chehui);
        revokeButton = contentView.findViewById(R.id.btn_chehui);
        revokeButton.setOnClickListener(new RevokeClickListener());
        revokeIcon = contentView.findViewById(R.id.iv_chehui);
        bindMediaViews(contentView);
    }

    /**
     * The media panel is hidden first so text layouts never keep it from an earlier media show. A
     * mode other than 0, 2, 4, 5, 6 or 7 changes nothing else, so the other panels stay as the
     * last call left them.
     */
    public void updateVisibility() {
        mediaPanel.setVisibility(View.GONE);
        if (mode == 0) {
            showFullLayout();
        } else if (mode == 2) {
            showLeftOnlyLayout();
        } else if (mode == 5 || mode == 6){
            showMediaLayout();
        }else if (mode == 4 || mode == 7) {
            showMediaArrowLayout();
        }
        // Runs after the mode layout, so the flavor check overrides it; nothing in this class
        // shows schedulePanel again.
        if (BuildFlavor.isWaiqinFlavor()) {
            schedulePanel.setVisibility(View.GONE);
        }
    }

    // 全部选项
    public void showFullLayout() {
        // Mode 0 shows the text actions, including bida and revoke, and hides quote. The schedule
        // button gets the middle background, and its icon stays invisible but keeps its space.
        leftPanel.setVisibility(VISIBLE);
        bidaPanel.setVisibility(VISIBLE);
        addScheduleButton.setBackgroundResource(R.drawable.btn_mid);
        scheduleIcon.setVisibility(View.INVISIBLE);
        quotePanel.setVisibility(View.GONE);
        revokePanel.setVisibility(VISIBLE);
        revokeIcon.setVisibility(VISIBLE);
    }

    // 部分选项
    public void showLeftOnlyLayout() {
        // Mode 2 hides bida and revoke and shows quote. The schedule button becomes the first
        // button, so it gets the left background and its icon shows.
        leftPanel.setVisibility(VISIBLE);
        bidaPanel.setVisibility(View.GONE);
        addScheduleButton.setBackgroundResource(R.drawable.btn_left);
        scheduleIcon.setVisibility(View.VISIBLE);
        quotePanel.setVisibility(VISIBLE);
        revokePanel.setVisibility(View.GONE);
        revokeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Called once from initView. The media buttons have their own listener classes but call the
     * same callbacks as the matching text buttons.
     */
    public void bindMediaViews(View view) {
        mediaPanel = view.findViewById(R.id.popup_full_media);
        mediaBidaPanel = view.findViewById(R.id.ll_bida_media);
        mediaRevokePanel = view.findViewById(R.id.ll_chehui_media);
        mediaBidaButton = view.findViewById(R.id.btn_bida_media);
        mediaBidaButton.setOnClickListener(new MediaBiDaClickListener());
        mediaForwardButton = view.findViewById(R.id.btn_zhuangfa_media);
        mediaForwardButton.setOnClickListener(new MediaForwardClickListener());
        mediaRevokeButton =  view.findViewById(R.id.btn_chehui_media);
        mediaRevokeButton.setOnClickListener(new MediaRevokeClickListener());
        mediaForwardArrow = view.findViewById(R.id.media_zhuanfa_arrow);
        mediaRevokeArrow = view.findViewById(R.id.media_chehui_arrow);
    }
    /**
     * Modes 5 and 6 share this layout. Only mode 6 shows the media bida panel, which moves the
     * forward button from the left background to the middle one.
     */
    public void showMediaLayout() {
        leftPanel.setVisibility(View.GONE);
        mediaPanel.setVisibility(VISIBLE);
        mediaRevokePanel.setVisibility(VISIBLE);
        mediaRevokeArrow.setVisibility(VISIBLE);
        mediaForwardArrow.setVisibility(View.INVISIBLE);
        if (mode == 6) {
            mediaBidaPanel.setVisibility(VISIBLE);
            mediaForwardButton.setBackgroundResource(R.drawable.btn_mid);
        } else {
            mediaBidaPanel.setVisibility(View.GONE);
            mediaForwardButton.setBackgroundResource(R.drawable.btn_left);
        }
    }
    /**
     * Modes 4 and 7 leave forward as the only media action, with its arrow shown and the
     * btn_right_delete background.
     */
    public void showMediaArrowLayout() {
        leftPanel.setVisibility(View.GONE);
        mediaPanel.setVisibility(VISIBLE);
        mediaBidaPanel.setVisibility(View.GONE);
        mediaRevokePanel.setVisibility(View.GONE);
        mediaForwardArrow.setVisibility(VISIBLE);
        mediaForwardButton.setBackgroundResource(R.drawable.btn_right_delete);
    }



    /**
     * Every click listener follows the same order: report to VdsAgent, call the callback with the
     * stored position, then dismiss.
     */
    class BiDaClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onBiDaClick(position);
            dismiss();
        }
    }

    class ScheduleClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onScheduleClick(position);
            dismiss();
        }
    }

    class CopyClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onMidClick(position);
            dismiss();
        }
    }

    class ForwardClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onLeftClick(position);
            dismiss();
        }
    }

    class QuoteClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onRightClick(position);
            dismiss();
        }
    }

    class RevokeClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onRevokeClick(position);
            dismiss();
        }
    }


    /**
     * The media listeners call the same callbacks as the text ones, so the listener gets only the
     * position and no sign of which panel was tapped.
     */
    class MediaBiDaClickListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onBiDaClick(position);
            dismiss();
        }
    }

    class MediaForwardClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onLeftClick(position);
            dismiss();
        }
    }

    class MediaRevokeClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            listener.onRevokeClick(position);
            dismiss();
        }
    }
}
