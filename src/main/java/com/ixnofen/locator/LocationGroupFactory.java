package com.ixnofen.locator;

import com.ixnofen.worktime.WorkTime;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.AttendanceRule;
import com.talnodex.db.repo.EmpLocationGroupInfoRepo;

/**
 * The locator factory SOSApplication gives LocatorManager. Its status is the location group
 * (AttendanceRule, synced by TrajectoryReportApi, which then calls refreshStatus) that the
 * signed-in employee belongs to, read when the status is made: the group's "use attendance time"
 * flag, its days and begin/end time, and its sampling frequency. Nothing in the app asks
 * LocatorManager for a requester or a locator, so this factory has none.
 */
public class LocationGroupFactory implements Factory {

    @Override
    public Requester getRequester() {
        return null;
    }

    @Override
    public Status getStatus() {
        return new GroupStatus(new EmpLocationGroupInfoRepo().findGroupByMember(UserInfo.getUserInfo().getEmpCode()));
    }

    @Override
    public Provider getProvider() {
        return null;
    }

    /**
     * Timed-location status of one location group; no group (the employee is in none) means the
     * attendance work time is not used, no group work time, and 0 for interval and distance.
     */
    static class GroupStatus implements Status {
        private final AttendanceRule group;

        GroupStatus(AttendanceRule group) {
            this.group = group;
        }

        @Override
        public boolean isEnabled() {
            return group != null && "1".equals(group.getUseAttendanceTime());
        }

        @Override
        public WorkTime getWorkTime() {
            if (group == null) {
                return null;
            }
            WorkTime workTime = new WorkTime();
            workTime.setWorkDays(group.getDays());
            workTime.setStartWorkTime(group.getBegin());
            workTime.setEndWorkTime(group.getEnd());
            return workTime;
        }

        @Override
        public int getLocateInterval() {
            if (group == null || group.getSamplingFrequency() == null) {
                return 0;
            }
            try {
                return Integer.parseInt(group.getSamplingFrequency().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The group carries no minimum distance. */
        @Override
        public int getMinDistance() {
            return 0;
        }
    }
}
