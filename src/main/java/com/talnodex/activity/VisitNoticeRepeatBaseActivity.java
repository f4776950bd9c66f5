/*
 * Base activity for the schedule screens. It binds the shared title bar, closes the screen from
 * the left text, forwards right-text clicks to onRightTextClick, and shows or hides an optional
 * mask layer. onCreate runs initData right after the superclass's onCreate. Subclasses that
 * override initData or onClick call super to keep the default title and click handling.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResUtil;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

/**
 * 执行日程基类
 */
public class VisitNoticeRepeatBaseActivity extends BaseActivity implements View.OnClickListener {
    protected TextView leftText;
    protected TextView titleText;
    protected View rightText;
    private FrameLayout maskLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {

        // Views are null-checked because a layout may omit the title bar; subclasses set their own
        // title after calling super.
        if (titleText != null) {
            titleText.setText(ResUtil.getString(R.string.richengzhongfu));
        }
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        leftText = (TextView) this.findViewById(R.id.top_left_text);
        titleText = (TextView) this.findViewById(R.id.top_activity_name);
        rightText = this.findViewById(R.id.top_right_text);
        maskLayout = (FrameLayout) this.findViewById(R.id.fl_zhezhao);
        if (leftText != null)
            leftText.setOnClickListener(this);

        if (rightText != null) {
            rightText.setOnClickListener(this);
        }
    }

    @Override
    public int getLayout() {
        // Subclasses such as the executor screen return their own layout id instead of 0.
        return 0;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        switch (id) {
        case R.id.top_left_text:
            finish();
            break;
        case R.id.top_right_text:
            onRightTextClick();
            break;
        default:
            break;
        }
    }

    /**
     * Empty hook for subclasses; it is called when the right title view is clicked.
     */
    public void onRightTextClick() {
    }

    public void showMask() {
        if (maskLayout != null) {
            maskLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideMask() {
        if (maskLayout != null) {
            maskLayout.setVisibility(View.GONE);
        }
    }
}
