package com.talnodex.report.firstpage;

import com.talnodex.report.entity.fence.LocationCategoryCount;
import com.talnodex.util.StatsFormatter;

/**
 * Data of the electronic-fence card: employees inside and outside their fence and offline, each
 * "0" while nothing is loaded.
 */
public class ReportCardHolder {
    private LocationCategoryCount entity;

    public void setEntity(LocationCategoryCount entity) {
        this.entity = entity;
    }

    public String getInnerFence() {
        return StatsFormatter.dashToZero(entity != null ? entity.getInnerFence() : null);
    }

    public String getOuterFence() {
        return StatsFormatter.dashToZero(entity != null ? entity.getOuterFence() : null);
    }

    public String getOffline() {
        return StatsFormatter.dashToZero(entity != null ? entity.getOffline() : null);
    }
}
