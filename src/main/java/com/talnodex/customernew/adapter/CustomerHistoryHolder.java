/*
 * Per-row cache of the timeline views that CustomerHistoryAdapter fills on first inflation and
 * then reuses through the row view's tag.
 */
package com.talnodex.customernew.adapter;

import android.view.View;
import android.widget.TextView;

class CustomerHistoryHolder {
    final CustomerHistoryAdapter adapter;

    CustomerHistoryHolder(CustomerHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    View lineTop;       //线
    View lineBottom;
    View circle;
    TextView operatorText;    //操作人
    TextView contentText;    //内容
    TextView timeText;    //时间


}
