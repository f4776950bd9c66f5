/*
 * All counts and the average stay strings, unparsed; grayRateRank is a list of GrayRateRankItem,
 * which can be sorted by its int rate.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.util.List;

@NoProguard
public class GrayRateReport {
    private String redCount;//红灯轨迹数
    private String blueCount;//蓝灯员工数
    private String grayCount;//灰度
    private String todayAvgGrayRate;//今日平均异常轨迹率
    /**
     * Has no initializer, so it stays null when the data lacks a rank list.
     */
    private List<GrayRateRankItem> grayRateRank;//排行榜

    public String getRedCount() {
        return redCount;
    }

    public String getBlueCount() {
        return blueCount;
    }

    public String getGrayCount() {
        return grayCount;
    }

    public String getTodayAvgGrayRate() {
        return todayAvgGrayRate;
    }

    public List<GrayRateRankItem> getGrayRateRank() {
        return grayRateRank;
    }
}
