package com.talnodex.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

/**
 * One report card of the home page header: a title, the range the figures cover, and three
 * figures (left, middle, right). The middle figure also carries the trend flag shown under it.
 */
@NoProguard
public class HomeReport implements Serializable {

    private String title;
    private String range;
    private ReportItem leftItem;
    private ReportItem middleItem;
    private ReportItem rightItem;

    public String getTitle() {
        return title;
    }

    public String getRange() {
        return range;
    }

    public ReportItem getLeftItem() {
        return leftItem;
    }

    public ReportItem getMiddleItem() {
        return middleItem;
    }

    public ReportItem getRightItem() {
        return rightItem;
    }

    /**
     * One figure: its value as text, the value type ("number", otherwise a percentage), the label
     * shown with it, and the trend flag ("1" up, "-1" down, other values flat).
     */
    @NoProguard
    public static class ReportItem implements Serializable {

        private String label;
        private String value;
        private String valueType;
        private String trend;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getValueType() {
            return valueType;
        }

        public String getTrend() {
            return trend;
        }
    }
}
