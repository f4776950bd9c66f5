/*
 * Lists the calls CleanDataPresenter makes on the storage-clean screen: visibility of the scan
 * bars, size labels, the pie chart, the scan animation and clean result messages.
 * CleanDataActivity implements it.
 */
package com.talnodex.usercenter.view;

import com.talnodex.widget.ChartItem;

import java.util.ArrayList;

public interface CleanDataView {
    void back();

    void showIdle();

    void showStorageItems();

    void hideStorageItems();

    void showScanResultBar();

    void hideScanResultBar();

    void resetScanViews();

    void setCacheSizeText(String sizeStr);

    void setOtherSizeText(String sizeStr);

    void setUsableSizeText(String sizeStr);

    void setScanProgressText(String text);

    void setScanResultVisible(boolean isVisible);

    void updateChart(ArrayList<ChartItem> items);

    void startScanAnimation();

    void showCleanSuccess();

    void showCleanFailure();
}
