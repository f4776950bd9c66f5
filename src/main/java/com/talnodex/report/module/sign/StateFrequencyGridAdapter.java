/*
 * Binds each status label in the frequency grid to a text cell and a coloured PieListPoint. The
 * colour is chosen by comparing the label with localized string resources. chidao and zaotui use
 * PALETTE_STATS[3], queqin uses [2], and qingjia and chucha use [1]. Any other label hides the
 * point.
 */
package com.talnodex.report.module.sign;

import android.content.Context;

import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.report.module.project.ChartColors;
import com.talnodex.report.view.PieListPoint;
import com.talnodex.waiqin.R;
import com.talnodex.StringResources;

import java.util.List;

class StateFrequencyGridAdapter extends BaseListAdapter<String> {
    final StateFrequencyGridView gridView;

    StateFrequencyGridAdapter(StateFrequencyGridView view, Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        gridView = view;
    }

    @Override
    public void convert(ViewHolder viewHolder, String statusLabel) {
        // 设置状态标签文本
        viewHolder.setText(R.id.statefreq_tv, statusLabel);

        // 根据不同的状态标签设置不同的颜色
        if (!StringResources.getString(R.string.chidao).equals(statusLabel) && !StringResources.getString(R.string.zaotui).equals(statusLabel)) {
            // Labels are compared by exact equality with the resource text, so a label that
            // differs in any character falls through to the hidden case.
            if (StringResources.getString(R.string.queqin).equals(statusLabel)) {
                // 如果是缺勤，设置颜色
                viewHolder.setVisible(R.id.pielistpoint, true);
                PieListPoint pieListPoint = (PieListPoint) viewHolder.getView(R.id.pielistpoint);
                // invalidate() makes the point redraw in the new colour, since the cell view may
                // be reused from another label.
                pieListPoint.setColor(ChartColors.PALETTE_STATS[2]);
                pieListPoint.invalidate();
            } else if (!StringResources.getString(R.string.qingjia).equals(statusLabel) && !StringResources.getString(R.string.chucha).equals(statusLabel)) {
                // 默认情况，隐藏状态点
                viewHolder.setVisible(R.id.pielistpoint, false);
            } else {
                viewHolder.setVisible(R.id.pielistpoint, true);
                PieListPoint pieListPoint = (PieListPoint) viewHolder.getView(R.id.pielistpoint);
                // qingjia and chucha share one palette entry.
                pieListPoint.setColor(ChartColors.PALETTE_STATS[1]);
                pieListPoint.invalidate();
            }
        } else {
            viewHolder.setVisible(R.id.pielistpoint, true);
            PieListPoint pieListPoint = (PieListPoint) viewHolder.getView(R.id.pielistpoint);
            // chidao and zaotui share one palette entry.
            pieListPoint.setColor(ChartColors.PALETTE_STATS[3]);
            pieListPoint.invalidate();
        }
    }
}
