package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's own backend (not rebuilt): the paths of the schedule detail screen
 * (VisitDetailActivity / VisitDetailPresenter). Schedules are the kept records of kind
 * {@link #SCHEDULE}, keyed by "scheduleId" (kept by whichever part saves schedules).
 * <ul>
 * <li>{@code schedule/revokeSchedule.do} (id, dealFlag, startTime, endTime): marks the kept
 * schedule isRevoke "1"; answers "0".</li>
 * <li>{@code schedule/recoverySchedule.do} (scheduleId, exeScheduleId): marks it isRevoke "0";
 * answers "0".</li>
 * <li>{@code schedule/setScheduleComplete.do} (scheduleId, exeScheduleId, state): keeps state ("1"
 * complete, "0" undone) as extend.isComplete of the kept schedule, when one is kept; answers "0".</li>
 * <li>{@code schedule/delExeSchedule.do} (exeScheduleId; revoking a visit made outside a plan):
 * marks the kept execution ({@link VisitRoutes#EXE_SCHEDULE}) isRevoke "1"; answers "0".</li>
 * <li>{@code schedule/getScheduleDetail.do} (scheduleId or exeScheduleId, reqSch, reqRecord):
 * answers "0" with {@code planSchedule} holding the kept schedule (or {@code exeSchedule} the kept
 * execution named by exeScheduleId) when reqSch is "1", and an empty {@code record} list (no
 * change history is kept) when reqRecord is "1".</li>
 * </ul>
 */
public final class ScheduleDetailRoutes {

    /** Store kind of the kept schedules. */
    public static final String SCHEDULE = "schedule";

    private ScheduleDetailRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "schedule/revokeSchedule.do", new RevokeRoute("id", "1"));
        server.route(StandInServer.ENT + "schedule/recoverySchedule.do", new RevokeRoute("scheduleId", "0"));
        server.route(StandInServer.ENT + "schedule/setScheduleComplete.do", new CompleteRoute());
        server.route(StandInServer.ENT + "schedule/delExeSchedule.do", new RevokeExecutionRoute());
        server.route(StandInServer.ENT + "schedule/getScheduleDetail.do", new DetailRoute());
    }

    /** Sets isRevoke on the kept schedule named by the request's idField, when one is kept. */
    private static final class RevokeRoute implements StandInRoute {
        private final String idField;
        private final String isRevoke;

        RevokeRoute(String idField, String isRevoke) {
            this.idField = idField;
            this.isRevoke = isRevoke;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            String id = StandInCall.string(call.userStr(), idField);
            JsonObject changes = new JsonObject();
            changes.addProperty("scheduleId", id);
            changes.addProperty("isRevoke", isRevoke);
            call.server().store().update(SCHEDULE, "scheduleId", changes);
            return StandInAnswer.ok();
        }
    }

    /** Keeps the request's state as extend.isComplete of the kept schedule named by scheduleId. */
    private static final class CompleteRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject extend = new JsonObject();
            extend.addProperty("isComplete", StandInCall.string(call.userStr(), "state"));
            JsonObject changes = new JsonObject();
            changes.addProperty("scheduleId", StandInCall.string(call.userStr(), "scheduleId"));
            changes.add("extend", extend);
            call.server().store().update(SCHEDULE, "scheduleId", changes);
            return StandInAnswer.ok();
        }
    }

    /** Marks the kept execution named by exeScheduleId revoked. */
    private static final class RevokeExecutionRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject changes = new JsonObject();
            changes.addProperty("exeScheduleId", StandInCall.string(call.userStr(), "exeScheduleId"));
            changes.addProperty("isRevoke", "1");
            call.server().store().update(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", changes);
            return StandInAnswer.ok();
        }
    }

    private static final class DetailRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonObject request = call.userStr();
            JsonObject data = new JsonObject();
            if ("1".equals(StandInCall.string(request, "reqSch"))) {
                String id = StandInCall.string(request, "scheduleId");
                if (id == null) {
                    id = StandInCall.string(request, "exeScheduleId");
                    JsonObject exe = call.server().store().find(VisitRoutes.EXE_SCHEDULE, "exeScheduleId", id);
                    if (exe != null) {
                        JsonArray exes = new JsonArray();
                        exes.add(exe);
                        data.add("exeSchedule", exes);
                    }
                }
                JsonArray plans = new JsonArray();
                JsonObject kept = call.server().store().find(SCHEDULE, "scheduleId", id);
                if (kept != null) {
                    plans.add(kept);
                }
                data.add("planSchedule", plans);
            }
            if ("1".equals(StandInCall.string(request, "reqRecord"))) {
                data.add("record", new JsonArray());
            }
            return StandInAnswer.ok(data);
        }
    }
}
