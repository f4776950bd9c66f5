package com.talnodex.widget.visitlistview;

/**
 * 月的移动方向
 */
public enum MonthStep {
    /**
     * 上一个月
     */
    PRE,
    /**
     * 本月
     */
    CURRENT,
    /**
     * 下一个月
     */
    NEXT
}
