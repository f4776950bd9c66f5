/*
 * Handles a pick in the spinner's popup list: it shows a shortened form of the picked row's text
 * on the spinner, passes the selection to the spinner's itemSelectedListener, then closes the
 * popup.
 */
package com.talnodex.customwidget.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final SpinnerPopup popup;

    SpinnerItemClickListener(SpinnerPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        // 截取基本标题
        String title = ((TextView) view
                .findViewById(R.id.my_spinner_item_text)).getText()
                .toString();
        // Titles longer than three characters keep their first three plus "...", so "ABCDE"
        // becomes "ABC..."; titles of three or fewer characters are shown whole.
        if (title.length() > 3) {
            title = title.substring(0, 3) + "...";
        }

        // 显示扩展标题
        popup.spinner.setText(title);

        // 执行调用者的定义事件
        popup.spinner.itemSelectedListener.onItemSelected(parent, view,
                position, id);

        // 关闭窗体
        popup.dismiss();
    }
}
