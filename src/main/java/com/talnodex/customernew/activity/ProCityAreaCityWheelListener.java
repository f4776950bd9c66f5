/*
 * Wheel listener that calls the cascade activity's onCitySelected once the city wheel stops
 * scrolling and ignores the start of a scroll.
 */
package com.talnodex.customernew.activity;

import com.talnodex.widget.wheel.OnWheelScrollListener;
import com.talnodex.widget.wheel.WheelView;

/**
 * 类的描述: 城市滑动事件
 */
class ProCityAreaCityWheelListener implements OnWheelScrollListener {
    final ProCityAreaCasCadeActivity activity;

    ProCityAreaCityWheelListener(ProCityAreaCasCadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        activity.onCitySelected();
    }
}
