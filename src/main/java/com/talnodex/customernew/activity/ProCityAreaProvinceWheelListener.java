/*
 * Wheel listener that calls the cascade activity's onProvinceSelected once the province wheel
 * stops scrolling and ignores the start of a scroll.
 */
package com.talnodex.customernew.activity;

import com.talnodex.widget.wheel.OnWheelScrollListener;
import com.talnodex.widget.wheel.WheelView;

/**
 * 类的描述: 省份滑动事件
 */
class ProCityAreaProvinceWheelListener implements OnWheelScrollListener {
    final ProCityAreaCasCadeActivity activity;

    ProCityAreaProvinceWheelListener(ProCityAreaCasCadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.onProvinceSelected();
    }
}
