package com.talnodex.widget.visitlistview;

import android.view.View;

import com.talnodex.entity.VisitPlanEntity;

/**
 * 与CalendarView交互的监听器
 */
public interface CalendarListener {

    /**
     * 当向左或者向右滑动
     *
     * @param sender      事件来源
     * @param isGoNext    前往下个月
     * @param swipeEnable 滑动允许
     */
    public void onSwipe(View sender, boolean isGoNext, boolean swipeEnable);

    /**
     * 当点击了某天时
     *
     * @param sender      事件来源
     * @param i           点击的单元格，从0开始
     * @param calendarDay 点击的日期
     */
    public void onDayClick(CalendarView sender, int i, VisitPlanEntity calendarDay);
}
