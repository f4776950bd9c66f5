package com.talnodex.report.firstpage;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer report of the dashboard: the day rows of every level and the month increase per
 * level. The new-customer and customer-total cards each read the rows of the level they show.
 */
public class CustomerStatSummary {
    private List<CustomerStatRecord> records;
    private List<CustomerLevelIncrease> increases;

    public CustomerStatSummary(List<CustomerStatRecord> records, List<CustomerLevelIncrease> increases) {
        this.records = records;
        this.increases = increases;
    }

    /**
     * The day rows of one level, in the order received; empty when there are none.
     */
    public List<CustomerStatRecord> getLevelStats(String level) {
        List<CustomerStatRecord> levelRecords = new ArrayList<CustomerStatRecord>();
        if (records != null && level != null) {
            for (CustomerStatRecord record : records) {
                if (level.equals(record.getLevel())) {
                    levelRecords.add(record);
                }
            }
        }
        return levelRecords;
    }

    /**
     * This month's increase of one level, or null when the server sent none for it.
     */
    public String getLevelIncrease(String level) {
        if (increases != null && level != null) {
            for (CustomerLevelIncrease increase : increases) {
                if (level.equals(increase.getLevel())) {
                    return increase.getIncreaseNum();
                }
            }
        }
        return null;
    }
}
