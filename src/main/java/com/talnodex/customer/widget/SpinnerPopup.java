/*
 * Popup window that lists the owning SpinnerEx's data. The constructor inflates the spinnerex
 * layout and connects its ListView to a SpinnerAdapter and a SpinnerItemClickListener. It then
 * sizes the popup to the spinner's width and makes it focusable and closable by an outside touch.
 * showAsDropDown is overridden to show the window through VdsAgent with zero offsets and then
 * apply update.
 */
package com.talnodex.customer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

/**
 * 下拉列表
 */
class SpinnerPopup extends PopupWindow {
    final SpinnerEx spinner;
    LayoutInflater inflater = null;
    private ListView listView = null;
    private SpinnerAdapter adapter = null;

    public SpinnerPopup(SpinnerEx aOwner, Context context) {
        super(context);
        spinner = aOwner;
        inflater = LayoutInflater.from(context);
        adapter = new SpinnerAdapter(this);

        // 用popup显示SpinnerEx data中的数据
        View popupView = inflater.inflate(R.layout.spinnerex, null);
        listView = (ListView) popupView.findViewById(R.id.my_spinner_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpinnerItemClickListener(this));

        // 设置PopupWindow的一些属性
        this.setWidth(spinner.getLayoutParams().width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background leaves only the inflated list layout visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes key and touch input, so Back closes it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(popupView);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // show through the GrowingIO agent so the popup gets tracked
        if (!(this instanceof PopupWindow)) {
            showAsDropDown(anchor, 0, 0);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, anchor, 0, 0);
        }
        // Applies the window's current properties to the popup now on screen.
        this.update();
    }

}
