/*
 * Reuses the work-execution data for the work-track card, changing only the title and subtitle and
 * returning 6 from getMaxItems, which enables WorkAnalysisCardView's new-item badge check.
 */
package com.talnodex.report.firstpage;

import android.content.Context;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * 工作轨迹
 */
public class WorkTrackCardData extends WorkAnalysisCardData {

    public WorkTrackCardData(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.gongzuoguiji);
    }

    @Override
    public String getSubtitle() {
        return StringResources.getString(R.string.jinrizhixing);
    }

    @Override
    public int getMaxItems() {
        return 6;
    }

}
