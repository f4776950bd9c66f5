package com.talnodex.report.firstpage;

import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * 员工定位轨迹: the location-trajectory card (type 13) with the online / offline / outside
 * working time counts.
 */
public class TrackStatusCard extends BaseFirstPageCard {
    private TrackReportHolder holder;

    public void setHolder(TrackReportHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCardType() {
        return 13;
    }

    @Override
    public void renderContent() {
        if (openView == null || holder == null) {
            return;
        }
        ((TextView) openView.findViewById(R.id.tv_title)).setText(StringResources.getString(R.string.yuangongdingweiguiji));
        ((TextView) openView.findViewById(R.id.tv_cardnum_1)).setText(holder.getOnline());
        ((TextView) openView.findViewById(R.id.tv_cardnum_1_label)).setText(R.string.online);
        ((TextView) openView.findViewById(R.id.tv_cardnum_2)).setText(holder.getOffline());
        ((TextView) openView.findViewById(R.id.tv_cardnum_2_label)).setText(R.string.no_connect);
        ((TextView) openView.findViewById(R.id.tv_cardnum_3)).setText(holder.getNotWorkTime());
        ((TextView) openView.findViewById(R.id.tv_cardnum_3_label)).setText(R.string.not_worktime);
    }
}
