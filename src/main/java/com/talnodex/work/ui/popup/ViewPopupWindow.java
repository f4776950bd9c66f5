/*
 * PopupWindow that shows a caller-supplied view at full width and wrap-content height. It is
 * focusable and has a translucent black background. A release above the view's pop_layout child
 * dismisses it, so the supplied view must contain pop_layout, or the touch listener fails on the
 * first touch.
 */
package com.talnodex.work.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ViewPopupWindow extends PopupWindow {
    protected View contentView;

    public ViewPopupWindow(Context context, View contentView) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contentView = contentView;
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x58000000));
        this.contentView.setOnTouchListener(new ViewOutsideTouchListener(this));
    }
}
