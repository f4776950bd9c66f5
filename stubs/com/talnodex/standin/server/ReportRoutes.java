package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's own backend (not rebuilt): the report paths the chart screens and the
 * report dashboard call, {@code rcm/e/{ent}/report/{name}.do} (e.g. {@code visitRank},
 * {@code reportLocation}, {@code employeeElectronicFenceStatus}, {@code employeeTrajectory},
 * {@code attendReport}, {@code scheduleReport}, {@code homePageReport}), and the work-execution
 * reports on {@code downlinkdata/downlink.do} (their type in {@code userStr}).
 * The server does not compute reports: each answers "0" with the data last held for that report
 * name (see {@link #holdReport}), or "0" without data when none is held, which the screens show
 * as an empty report; an error result or an HTTP failure when one is held for it
 * ({@link #holdReportError}, {@link #holdReportFailure}).
 * The fence list ({@code electricalFense/syncFenseList.do}) and the location-group list
 * ({@code employeeLocation/syncLocationGroupList.do}), which the IM commands 421 / 420 make the app
 * fetch again, answer "0" with every record kept under {@link #FENCE} / {@link #LOCATION_GROUP}.
 */
public final class ReportRoutes {

    /** Store kind prefix of the held report data; the report name follows. */
    public static final String REPORT = "report/";

    /** Store kind of the electronic fences (GeoFence fields: id, name, type, members, ...). */
    public static final String FENCE = "fence";

    /** Store kind of the location groups (AttendanceRule fields: id, name, members, ...). */
    public static final String LOCATION_GROUP = "locationGroup";

    private ReportRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "report/{report}.do", new ReportRoute());
        // The work-execution reports (types workExecuteTodayV433, workExecuteWeekV433,
        // workExecuteMonthV433, workExecuteLocationTrackV433) go to downlink.do with their type in
        // userStr, so they carry no downlinkReqStr type: they are the typed route's type-less calls.
        server.typed(StandInServer.BASE + "downlinkdata/downlink.do", "downlinkReqStr")
                .type(null, new DownlinkReportRoute());
        server.route(StandInServer.ENT + "electricalFense/syncFenseList.do", new AllRecordsRoute(FENCE));
        server.route(StandInServer.ENT + "employeeLocation/syncLocationGroupList.do", new AllRecordsRoute(LOCATION_GROUP));
    }

    /**
     * Holds the data the next calls to report {@code name} (the path's file name without ".do")
     * answer with: an object or an array, in the shape the screen reads.
     */
    public static void holdReport(StandInServer server, String name, JsonElement data) {
        JsonObject record = new JsonObject();
        record.add("data", data);
        server.store().add(REPORT + name, record);
    }

    /**
     * Makes the next calls to report {@code name} answer an error result with the given
     * description, as the server does when it cannot build the report.
     */
    public static void holdReportError(StandInServer server, String name, String desc) {
        JsonObject record = new JsonObject();
        record.addProperty("error", desc);
        server.store().add(REPORT + name, record);
    }

    /**
     * Makes the next calls to report {@code name} fail at the HTTP level (status 500), as when the
     * server breaks down while building it.
     */
    public static void holdReportFailure(StandInServer server, String name) {
        JsonObject record = new JsonObject();
        record.addProperty("httpStatus", 500);
        server.store().add(REPORT + name, record);
    }

    /** Answers a downlink.do report with the data held for its userStr type (see {@link #holdReport}). */
    private static final class DownlinkReportRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String type = StandInCall.string(call.userStr(), "type");
            List<JsonObject> held = call.server().store().list(REPORT + type);
            if (type == null || held.isEmpty()) {
                return StandInAnswer.error("stand-in has no report " + type);
            }
            return StandInAnswer.ok(held.get(held.size() - 1).get("data"));
        }
    }

    /** Answers "0" with every record kept under one kind, as an array. */
    private static final class AllRecordsRoute implements StandInRoute {
        private final String kind;

        AllRecordsRoute(String kind) {
            this.kind = kind;
        }

        @Override
        public StandInAnswer answer(StandInCall call) {
            JsonArray all = new JsonArray();
            for (JsonObject record : call.server().store().list(kind)) {
                all.add(record);
            }
            return StandInAnswer.ok(all);
        }
    }

    private static final class ReportRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            List<JsonObject> held = call.server().store().list(REPORT + call.pathParam("report"));
            if (held.isEmpty()) {
                return StandInAnswer.ok();
            }
            JsonObject last = held.get(held.size() - 1);
            if (last.has("httpStatus")) {
                return StandInAnswer.raw(last.get("httpStatus").getAsInt(), "text/plain;charset=UTF-8",
                        "report failed".getBytes());
            }
            if (last.has("error")) {
                return StandInAnswer.error(last.get("error").getAsString());
            }
            return StandInAnswer.ok(last.get("data"));
        }
    }
}
