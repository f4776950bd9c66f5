/*
 * Provides a title bar with a title, a left area and an optional right area that shows either an
 * image or text. Attributes are read first and the layout is inflated and bound after that.
 * updateViews then applies the stored state, and each right-side setter stores its value and calls
 * updateViews again. Clicks on the left area call the listener and then finish the host Activity.
 * Clicks on the right area only call the listener.
 */
package com.talnodex.im.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

public class TitleBarView extends FrameLayout {
    private static final String TAG = TitleBarView.class.getSimpleName();

    private String title;
    /**
     * Read with a default of 1, so the right area shows an image unless the attribute selects
     * another value.
     */
    private int rightContainerType;
    private boolean rightContainerVisible;
    CharSequence rightText;
    Drawable rightImage;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.right_container)
    View mRightContainerView;

    @BindView(R.id.right_image)
    ImageView mRightImageView;

    @BindView(R.id.right_text)
    TextView mRightTextView;

    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initView, because initView calls updateViews, which uses
        // them.
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.TitleBar);
            title = array.getString(AppResources.StyleableRes.TitleBar_title);
            //1 代表是image 其他代表是文字
            rightContainerType = array.getInt(AppResources.StyleableRes.TitleBar_rightContainerType, 1);
            rightContainerVisible = array.getBoolean(AppResources.StyleableRes.TitleBar_rightContainerVisible, false);
            rightText = array.getText(AppResources.StyleableRes.TitleBar_rightTextContent);
            rightImage = array.getDrawable(AppResources.StyleableRes.TitleBar_rightImageSrc);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * Only the TextView changes, not the title field. A later right-side setter call runs
     * updateViews, which puts back the title read from attributes.
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightTextContent(CharSequence textContent) {
        this.rightText = textContent;
        updateViews();
    }

    public void setRightImageResource(int resId) {
        this.rightImage = getResources().getDrawable(resId);
        updateViews();
    }

    public void setRightContainerVisible(boolean visible) {
        this.rightContainerVisible = visible;
        updateViews();
    }

    private void initView() {
        inflate(getContext(), AppResources.LayoutRes2.view_titlebar, this);
        ButterKnife.bind(this);
        updateViews();
    }

    /**
     * The visibility of the image and text depends on the type, but both views always receive the
     * stored text and drawable. A null value clears the view.
     */
    private void updateViews() {
        mTitleView.setText(title);
        if (rightContainerVisible) {
            mRightContainerView.setVisibility(View.VISIBLE);
            if (rightContainerType == 1) {
                mRightTextView.setVisibility(View.GONE);
                mRightImageView.setVisibility(View.VISIBLE);
            } else {
                mRightImageView.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.VISIBLE);
            }
        } else {
            mRightContainerView.setVisibility(View.GONE);
        }
        mRightTextView.setText(rightText);
        mRightImageView.setImageDrawable(rightImage);
    }

    /**
     * The listener runs first, and the Activity is then finished even if a listener is set, so a
     * listener cannot prevent it. Inside a non-Activity context, only the listener runs.
     */
    @OnClick(R.id.left_container)
    public void onLeftProcess(View view) {
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * With no listener set, a click on the right area does nothing.
     */
    @OnClick(R.id.right_container)
    public void onRightProcess(View view) {
        if (rightClickListener != null) {
            rightClickListener.onClick(view);
        }
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
