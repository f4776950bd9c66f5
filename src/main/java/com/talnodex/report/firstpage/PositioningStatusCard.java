package com.talnodex.report.firstpage;

import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * 随时定位: the positioning card (type 0) showing the red / blue / gray counts of today's tracks
 * and the average gray rate.
 */
public class PositioningStatusCard extends BaseFirstPageCard {
    private ReportDataHolder holder;

    public void setHolder(ReportDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public int getCardType() {
        return 0;
    }

    @Override
    public void renderContent() {
        if (openView == null || holder == null) {
            return;
        }
        ((TextView) openView.findViewById(R.id.tv_title)).setText(StringResources.getString(R.string.suishidingwei));
        ((TextView) openView.findViewById(R.id.redpoint_num)).setText(holder.getRedCount());
        ((TextView) openView.findViewById(R.id.bluepoint_num)).setText(holder.getBlueCount());
        ((TextView) openView.findViewById(R.id.greypoint_num)).setText(holder.getGrayCount());
        ((TextView) openView.findViewById(R.id.tv_work_analysis)).setText(holder.getAverageGrayRate());
    }
}
