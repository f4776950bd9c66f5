/*
 * Caches the four views of one pie legend row so getView looks them up only once per inflated row,
 * plus the adapter that created the holder.
 */
package com.talnodex.report.module.visit;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class CustomerVisitedPieViewHolder {
    PieListPoint pointView; // 颜色
    TextView levelNameView; // 等级名称
    TextView levelSumView; // 数量
    TextView levelPercentView; // 比率
    final CustomerVisitedPieAdapter adapter;
    CustomerVisitedPieViewHolder(CustomerVisitedPieAdapter adapter) {
        this.adapter = adapter;
    }
}
