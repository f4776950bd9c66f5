/*
 * EditText with a clear icon at its right edge that shows while the field is focused and holds
 * text, and empties the field when tapped. The icon is the XML right drawable or a default. Focus
 * and text callbacks toggle it by swapping the right compound drawable, and onTouchEvent treats an
 * up event inside the icon's strip as a tap.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

/**
 * 右侧带有删除按钮的EditText
 *
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    /**
     * Click-tracking name sent first when the icon is tapped; setNickName replaces it.
     */
    private String trackName = "qc";

    public ClearEditText(Context context) {
        this(context, null);
    }

    public void setNickName(String nickName) {
        trackName = nickName;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // 这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The view registers itself as the focus listener. A focus listener set later by other code
     * replaces it, and the icon then no longer hides on focus loss.
     */
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set once
        // here to its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

    }

    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the icon is shown, so taps on a hidden icon
        // are ignored. Example: with width 600, right padding 20 and a 40 px icon, x must fall
        // strictly between 540 and 580. The event still goes to super either way.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) && (event.getX() < ((getWidth() - getPaddingRight())));

            if(touchable){
                UserTrack.trackClick(trackName);
                // setText("") triggers onTextChanged, which hides the icon.
                setText("");
                UserTrack.trackClick("qc");
            }

        }
        return super.onTouchEvent(event);
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {

        // This also runs without focus, so text set from code shows the icon.
        setClearIconVisible(s.length() > 0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {

    }
}
