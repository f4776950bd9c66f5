package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the add/edit schedule screen
 * (AddVisitActivity). Schedules are kept as records of kind {@link ScheduleDetailRoutes#SCHEDULE}
 * keyed by "scheduleId", in the form the app reads back (ScheduleRepository.parsePlanSchedules into
 * VisitSchedule): the posted codes are turned into objects, {@code customer} into
 * {@code [{custCode, name}]}, {@code executor} into {@code [{empCode, name}]}, {@code project} into
 * {@code [{projectId}]}, the caller becomes {@code creator} {@code {empCode, name}},
 * {@code selfSubDiv} is "1" (the caller's own schedule), {@code isRepeat} says whether a
 * {@code repeat} rule came, and {@code finalTime} (the end of the last occurrence, which the app's
 * agenda queries by) is the endTime, or for a repeated schedule the rule's endTime (none: the year
 * 2100).
 * <ul>
 * <li>{@code schedule/createSchedule.do} (type, name, place, isAllday, startTime, endTime,
 * describe, executor, customer, project, repeat, code ...): keeps a new schedule and answers "0"
 * with {@code {planSchedule: [it]}}.</li>
 * <li>{@code schedule/updateSchedule.do} (the same with id and updateTime): replaces the kept
 * schedule and answers the same way; "-1" when no schedule has that id.</li>
 * <li>{@code schedule/sysSchedule.do} (lastUpdateTime, selfSubDiv "1" own / "2" subordinates'):
 * the kept schedules changed since lastUpdateTime whose selfSubDiv is the one asked for (or "3",
 * both), as data with lastUpdateTime (ScheduleSyncManager's plan sync).</li>
 * <li>{@code schedule/sysExeSchedule.do} (the same): the kept executions (kind {@link #EXE_SCHEDULE}),
 * likewise.</li>
 * </ul>
 */
public final class VisitRoutes {

    /** Store kind of the kept schedule executions. */
    public static final String EXE_SCHEDULE = "exeSchedule";

    /** finalTime of a schedule repeated without an end: 2100-01-01. */
    static final long FOREVER = 4102444800000L;

    private VisitRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "schedule/createSchedule.do", new SaveScheduleRoute(false));
        server.route(StandInServer.ENT + "schedule/updateSchedule.do", new SaveScheduleRoute(true));
        server.route(StandInServer.ENT + "schedule/sysSchedule.do", new SyncRoute(ScheduleDetailRoutes.SCHEDULE));
        server.route(StandInServer.ENT + "schedule/sysExeSchedule.do", new SyncRoute(EXE_SCHEDULE));
    }

    /** The request in the kept form (see the class comment). */
    static JsonObject toSchedule(StandInCall call, JsonObject request) {
        JsonObject schedule = request.deepCopy();
        schedule.remove("id");
        JsonArray customers = new JsonArray();
        for (String code : codes(request, "customer")) {
            JsonObject customer = new JsonObject();
            customer.addProperty("custCode", code);
            JsonObject kept = call.server().store().find(CustomerRoutes.CUSTOMER, "code", code);
            customer.addProperty("name", kept != null ? StandInCall.string(kept, "name") : null);
            customers.add(customer);
        }
        schedule.add("customer", customers);
        JsonArray executors = new JsonArray();
        for (String code : codes(request, "executor")) {
            JsonObject executor = new JsonObject();
            executor.addProperty("empCode", code);
            executors.add(executor);
        }
        schedule.add("executor", executors);
        JsonArray projects = new JsonArray();
        for (String code : codes(request, "project")) {
            JsonObject project = new JsonObject();
            project.addProperty("projectId", code);
            projects.add(project);
        }
        schedule.add("project", projects);
        JsonObject creator = new JsonObject();
        if (call.account() != null) {
            creator.addProperty("empCode", call.account().get("empCode"));
            creator.addProperty("name", call.account().getName());
        }
        schedule.add("creator", creator);
        schedule.addProperty("selfSubDiv", "1");
        JsonElement repeat = request.get("repeat");
        boolean repeated = repeat != null && repeat.isJsonObject();
        schedule.addProperty("isRepeat", repeated ? "1" : "0");
        long finalTime = StandInRoutes.since(StandInCall.string(request, "endTime"));
        if (repeated) {
            long until = StandInRoutes.since(StandInCall.string(repeat.getAsJsonObject(), "endTime"));
            finalTime = until > 0 ? until : FOREVER;
        }
        schedule.addProperty("finalTime", finalTime);
        return schedule;
    }

    /** The codes of an array member (codes as strings); none when it is missing or not an array. */
    private static java.util.List<String> codes(JsonObject request, String member) {
        java.util.List<String> codes = new java.util.ArrayList<String>();
        JsonElement value = request.get(member);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    codes.add(e.getAsString());
                }
            }
        }
        return codes;
    }

    private static final class SaveScheduleRoute implements StandInRoute {
        private final boolean update;

        SaveScheduleRoute(boolean update) {
            this.update = update;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject schedule = toSchedule(call, request);
            JsonObject kept;
            if (update) {
                String id = StandInCall.string(request, "id");
                if (id == null || call.server().store().find(ScheduleDetailRoutes.SCHEDULE, "scheduleId", id) == null) {
                    return StandInAnswer.error("no schedule " + id);
                }
                schedule.addProperty("scheduleId", id);
                kept = call.server().store().update(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
            } else {
                schedule.remove("scheduleId");
                kept = call.server().store().add(ScheduleDetailRoutes.SCHEDULE, "scheduleId", schedule);
            }
            JsonArray plans = new JsonArray();
            plans.add(kept);
            JsonObject data = new JsonObject();
            data.add("planSchedule", plans);
            return StandInAnswer.ok(data);
        }
    }

    private static final class SyncRoute implements StandInRoute {
        private final String kind;

        SyncRoute(String kind) {
            this.kind = kind;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            String selfSubDiv = StandInCall.string(request, "selfSubDiv");
            long since = StandInRoutes.since(StandInCall.string(request, "lastUpdateTime"));
            JsonArray rows = new JsonArray();
            for (JsonObject row : call.server().store().list(kind, since)) {
                String div = StandInCall.string(row, "selfSubDiv");
                if (selfSubDiv == null || selfSubDiv.equals(div) || "3".equals(div)) {
                    rows.add(row);
                }
            }
            return StandInAnswer.ok(rows).put("lastUpdateTime", String.valueOf(System.currentTimeMillis()));
        }
    }
}
