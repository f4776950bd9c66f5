package com.talnodex.system.data.entity;

/**
 * A maintenance notice as the server sends it: its detail holds the title and the text shown.
 */
public class MaintenanceInfo {

    private MaintenanceDetail detail;

    public MaintenanceDetail getDetail() {
        return detail;
    }

    /**
     * Title and text of the notice.
     */
    public static class MaintenanceDetail {

        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
