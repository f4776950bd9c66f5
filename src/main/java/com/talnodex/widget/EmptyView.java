/*
 * A vertical placeholder layout for empty states: an icon, a message and a hint, stacked and
 * centered horizontally. Styled XML attributes are read first into the msg, hint and icon fields,
 * then initViews builds the three children from those fields, so the constructor's call order
 * matters. The public setters update both the field and its child view, hiding the message or hint
 * when it is empty and showing it otherwise.
 */
package com.talnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import android.text.TextUtils;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;

/**
 * 空视图
 */
public class EmptyView extends LinearLayout {
    private String msg;
    private String hint;
    private Drawable icon;

    private TextView msgTv;
    private TextView hintTv;
    private ImageView iconView;
    private Context context;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before both init calls, since dpToPx and child creation read this field.
        this.context = context;
        initAttributes(attrs, defStyleAttr);
        initViews();
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.EmptyView, defStyleAttr, 0);
        msg = a.getString(AppResources.Styleable.EmptyView_empty_msg);
        hint = a.getString(AppResources.Styleable.EmptyView_empty_hint);
        if (a.hasValue(AppResources.Styleable.EmptyView_empty_icon)) {
            icon = a.getDrawable(AppResources.Styleable.EmptyView_empty_icon);
            if (icon != null) {
                // Registers this view as the drawable's callback so the drawable can ask this view
                // to redraw.
                icon.setCallback(this);
            }
        }

        // Top padding defaults to 160 dp in pixels and is replaced only when the view_inside_top
        // attribute is present.
        int top = dpToPx(160);
        if (a.hasValue(AppResources.Styleable.EmptyView_view_inside_top)) {
            top = a.getDimensionPixelOffset(AppResources.Styleable.EmptyView_view_inside_top, dpToPx(160));
        }
        // Recycled once every value is read; the TypedArray must not be touched afterwards.
        a.recycle();


        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Keeps the horizontal padding from XML but replaces the top with the computed value and
        // the bottom with 20 dp.
        setPadding(getPaddingLeft(), top, getPaddingRight(), dpToPx(20));

        // Assigns an id only when the layout gave none, so an id set in XML is kept.
        if (this.getId() == View.NO_ID) {
            this.setId(AppResources.IdRes.empty_view);
        }
    }

    private void initViews() {
        iconView = new ImageView(context);
        final int iconWH = dpToPx(70);
        iconView.setImageDrawable(icon);
        // The icon slot is a fixed 70 dp square; a null icon leaves it blank but still taking that
        // space.
        addView(iconView, iconWH, iconWH);

        msgTv = new TextView(context);
        msgTv.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.grey));
        msgTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LayoutParams msgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        msgLp.setMargins(0, dpToPx(15), 0, 0);
        msgTv.setText(msg);
        // GONE rather than INVISIBLE, so an absent message takes no space, its 15 dp top margin
        // included.
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        }
        addView(msgTv, msgLp);

        hintTv = new TextView(context);
        hintTv.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.grey));
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LayoutParams hintLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintLp.setMargins(0, dpToPx(10), 0, 0);
        hintTv.setText(hint);
        if (TextUtils.isEmpty(hint)) {
            hintTv.setVisibility(View.GONE);
        }
        addView(hintTv, hintLp);
    }

    private int dpToPx(float dp) {
        return DensityUtil2.dip2px(context, dp);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        msgTv.setText(this.msg);
        // Visibility is recomputed on every call, so passing null or an empty string hides the
        // line again.
        msgTv.setVisibility(TextUtils.isEmpty(this.msg) ? View.GONE : View.VISIBLE);
    }

    public void setHint(String hint) {
        this.hint = hint;
        hintTv.setText(this.hint);
        hintTv.setVisibility(TextUtils.isEmpty(this.hint) ? View.GONE : View.VISIBLE);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        iconView.setImageDrawable(icon);
    }

    public void setMsg(int resId) {
        setMsg(context.getString(resId));
    }

    public void setHint(int resId) {
        setHint(context.getString(resId));
    }

    public void setIcon(int drawableId) {
        setIcon(ContextCompat.getDrawable(context, drawableId));
    }
}
