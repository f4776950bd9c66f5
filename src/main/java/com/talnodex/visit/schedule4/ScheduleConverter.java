/*
 * Converts several stored schedule entity types into VisitSchedule. One family of overloads
 * round-trips an entity through Gson JSON, so every field whose JSON name matches a VisitSchedule
 * field is copied and the rest are dropped. The other family copies a fixed set of nine fields by
 * hand. The list helpers use one family per entity type and return an empty list, never null, for
 * null or empty input.
 */
package com.talnodex.visit.schedule4;

import com.google.gson.Gson;
import com.talnodex.db.entity.ScheduleExecution;
import com.talnodex.db.entity.ScheduleExecutionRecord;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.RepeatableScheduleRecord;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleConverter {

    /**
     * Serializes with the given Gson and parses the JSON back as VisitSchedule; passing the Gson
     * in lets the list conversions reuse one instance.
     */
    public static VisitSchedule toSchedule(Gson gson, RepeatableScheduleRecord schedule) {
        return gson.fromJson(gson.toJson(schedule), VisitSchedule.class);
    }

    public static VisitSchedule toSchedule(Gson gson, RepeatableSchedule schedule) {
        return gson.fromJson(gson.toJson(schedule), VisitSchedule.class);
    }

    public static VisitSchedule toSchedule(Gson gson, ScheduleExecutionRecord schedule) {
        return gson.fromJson(gson.toJson(schedule), VisitSchedule.class);
    }

    public static VisitSchedule toSchedule(Gson gson, ScheduleExecution schedule) {
        return gson.fromJson(gson.toJson(schedule), VisitSchedule.class);
    }

    /**
     * Copies only type, name, id, start and end times, visitType, revoke, all-day and repeat JSON.
     * Every other VisitSchedule field keeps the value from its constructor, unlike the Gson
     * overload for the same type.
     */
    public static VisitSchedule toSchedule(RepeatableScheduleRecord schedule) {
        VisitSchedule visitSchedule = new VisitSchedule();
        visitSchedule.setType(schedule.getType());
        visitSchedule.setName(schedule.getName());
        visitSchedule.setScheduleId(schedule.getScheduleId());
        visitSchedule.setStartTime(schedule.getStartTime());
        visitSchedule.setEndTime(schedule.getEndTime());
        visitSchedule.setVisitType(schedule.getVisitType());
        visitSchedule.setIsRevoke(schedule.getIsRevoke());
        visitSchedule.setIsAllday(schedule.getIsAllday());
        visitSchedule.setRepeatJsonStr(schedule.getRepeatJsonStr());
        return visitSchedule;
    }

    /**
     * Does the same nine-field copy as the record overload above, for RepeatableSchedule.
     */
    public static VisitSchedule toSchedule(RepeatableSchedule schedule) {
        VisitSchedule visitSchedule = new VisitSchedule();
        visitSchedule.setType(schedule.getType());
        visitSchedule.setName(schedule.getName());
        visitSchedule.setScheduleId(schedule.getScheduleId());
        visitSchedule.setStartTime(schedule.getStartTime());
        visitSchedule.setEndTime(schedule.getEndTime());
        visitSchedule.setVisitType(schedule.getVisitType());
        visitSchedule.setIsRevoke(schedule.getIsRevoke());
        visitSchedule.setIsAllday(schedule.getIsAllday());
        visitSchedule.setRepeatJsonStr(schedule.getRepeatJsonStr());
        return visitSchedule;
    }

    /**
     * Uses the hand-copy overload, so record fields outside the nine are not carried over; e.g.
     * three records give three schedules in the same order.
     */
    public static List<VisitSchedule> toScheduleList(List<RepeatableScheduleRecord> schedules) {
        List<VisitSchedule> visitSchedules = new ArrayList<>();
        if (schedules != null && schedules.size() > 0) {
            int size = schedules.size();
            for (int i = 0; i < size; ++i) {
                visitSchedules.add(toSchedule(schedules.get(i)));
            }
        }
        return visitSchedules;
    }

    /**
     * Each element goes through the one-argument overload for RepeatableSchedule, which copies the
     * nine fields by hand.
     */
    public static List<VisitSchedule> toScheduleListPlain(List<RepeatableSchedule> schedules) {
        List<VisitSchedule> visitSchedules = new ArrayList<>();
        if (schedules != null && schedules.size() > 0) {
            int size = schedules.size();
            Gson gson = new Gson();
            for (int i = 0; i < size; ++i) {
                visitSchedules.add(toSchedule(schedules.get(i)));
            }
        }
        return visitSchedules;
    }

    /**
     * Converts execution records through the Gson overload with one shared Gson, so all matching
     * fields are copied.
     */
    public static List<VisitSchedule> toScheduleListWithGson(List<ScheduleExecutionRecord> schedules) {
        List<VisitSchedule> visitSchedules = new ArrayList<>();
        if (schedules != null && schedules.size() > 0) {
            int size = schedules.size();
            Gson gson = new Gson();
            for (int i = 0; i < size; ++i) {
                visitSchedules.add(toSchedule(gson, schedules.get(i)));
            }
        }
        return visitSchedules;
    }

    /**
     * Runs the same Gson round trip for ScheduleExecution entities and keeps the input order.
     */
    public static List<VisitSchedule> toScheduleListFromEntities(List<ScheduleExecution> visitSchedules) {
        List<VisitSchedule> objCList = new ArrayList<>();
        if (visitSchedules != null && visitSchedules.size() > 0) {
            int size = visitSchedules.size();
            Gson gson = new Gson();
            for (int i = 0; i < size; i++) {
                objCList.add(toSchedule(gson, visitSchedules.get(i)));
            }
        }
        return objCList;
    }
}
