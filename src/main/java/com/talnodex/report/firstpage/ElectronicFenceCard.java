package com.talnodex.report.firstpage;

import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * 员工电子围栏: the electronic-fence card (type 12) with the inside / outside / offline counts.
 */
public class ElectronicFenceCard extends BaseFirstPageCard {
    private ReportCardHolder provider;

    public void setProvider(ReportCardHolder provider) {
        this.provider = provider;
    }

    @Override
    public int getCardType() {
        return 12;
    }

    @Override
    public void renderContent() {
        if (openView == null || provider == null) {
            return;
        }
        ((TextView) openView.findViewById(R.id.tv_title)).setText(StringResources.getString(R.string.yuangongdianziweilan));
        ((TextView) openView.findViewById(R.id.tv_cardnum_1)).setText(provider.getInnerFence());
        ((TextView) openView.findViewById(R.id.tv_cardnum_1_label)).setText(R.string.in_fence);
        ((TextView) openView.findViewById(R.id.tv_cardnum_2)).setText(provider.getOuterFence());
        ((TextView) openView.findViewById(R.id.tv_cardnum_2_label)).setText(R.string.out_fence);
        ((TextView) openView.findViewById(R.id.tv_cardnum_3)).setText(provider.getOffline());
        ((TextView) openView.findViewById(R.id.tv_cardnum_3_label)).setText(R.string.no_connect);
    }
}
