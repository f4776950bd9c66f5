/*
 * Popup window holding a ListView of the spinner's items, sized to the spinner's declared width
 * and to the height of its content. Its adapter reads the spinner's items directly. Row taps go to
 * SpinnerItemClickListener, which updates the spinner and dismisses this window.
 */
package com.talnodex.customwidget.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

/**
 * 下拉列表弹出窗体
 */
class SpinnerPopup extends PopupWindow {

    final SpinnerEx spinner;

    /**
     * Package-visible so SpinnerPopupAdapter can inflate its rows with the same inflater.
     */
    LayoutInflater inflater = null;
    private ListView listView = null;
    private SpinnerPopupAdapter adapter = null;

    /**
     * 构造函数
     */
    public SpinnerPopup(SpinnerEx spinner, Context context) {
        super(context);
        this.spinner = spinner;

        inflater = LayoutInflater.from(context);
        adapter = new SpinnerPopupAdapter(this);
        View view = inflater.inflate(R.layout.spinnerex, null);
        listView = (ListView) view.findViewById(R.id.my_spinner_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpinnerItemClickListener(this));

        // 设置弹出窗体的宽
        this.setWidth(spinner.getLayoutParams().width);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体的View
        this.setContentView(view);
    }

    /**
     * Shows the popup directly below the anchor with no offset, through VdsAgent, then calls
     * update so that any changed window attributes take effect while it is shown.
     */
    @Override
    public void showAsDropDown(View view) {
        if (!(this instanceof PopupWindow)) {
            this.showAsDropDown(view, 0, 0);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, view, 0, 0);
        }
        this.update();
    }

}
