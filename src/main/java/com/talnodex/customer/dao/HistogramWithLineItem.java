/*
 * Holds a name with a planned value and an actual float value, one entry in a combined
 * bar-and-line chart. HistogramWithLineItemComparator sorts these entries by the actual value.
 */
package com.talnodex.customer.dao;

/**
 * 柱状图与折线图混合
 *
 */
public class HistogramWithLineItem {

    private String mName;
    private float mPlanNum;
    private float mRealityNum;

    public float getPlanNum() {
        return mPlanNum;
    }

    public void setPlanNum(float mPlanNum) {
        this.mPlanNum = mPlanNum;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public float getRealityNum() {
        return mRealityNum;
    }

    public void setRealityNum(float mRealityNum) {
        this.mRealityNum = mRealityNum;
    }

}
