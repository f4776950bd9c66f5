package com.talnodex.visit.entity;

import java.util.List;

/**
 * One day's visit plan as drawn by the visit navigation map: groups of planned stops (each group
 * a connected route) and the unplanned visit records of the day.
 */
public class VisitPlan {
    private List<List<WorkTrackItem>> workTrackGroups;
    private List<VisitRecord> visitRecords;

    public List<List<WorkTrackItem>> getWorkTrackGroups() {
        return workTrackGroups;
    }

    public void setWorkTrackGroups(List<List<WorkTrackItem>> workTrackGroups) {
        this.workTrackGroups = workTrackGroups;
    }

    public List<VisitRecord> getVisitRecords() {
        return visitRecords;
    }

    public void setVisitRecords(List<VisitRecord> visitRecords) {
        this.visitRecords = visitRecords;
    }

    /**
     * A visited place: name, address, coordinates as text, status ("1" = visited) and the visit's
     * start and end times as millisecond text.
     */
    public static class VisitRecord {
        private String name;
        private String address;
        private String latitude;
        private String longitude;
        private String status;
        private String startTime;
        private String endTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * A planned stop on the day's route; the serial number is its place in the route, shown on
     * its marker.
     */
    public static class WorkTrackItem extends VisitRecord {
        private String serialNumber;

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
}
