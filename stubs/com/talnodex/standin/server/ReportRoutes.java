package com.talnodex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's own backend (not rebuilt): the report paths the chart screens and the
 * report dashboard call, {@code rcm/e/{ent}/report/{name}.do} (e.g. {@code visitRank},
 * {@code reportLocation}, {@code employeeElectronicFenceStatus}, {@code employeeTrajectory}).
 * The server does not compute reports: each answers "0" with the data last held for that report
 * name (see {@link #holdReport}), or "0" without data when none is held, which the screens show
 * as an empty report.
 */
public final class ReportRoutes {

    /** Store kind prefix of the held report data; the report name follows. */
    public static final String REPORT = "report/";

    private ReportRoutes() {
    }

    static void install(StandInServer server) {
        server.route(StandInServer.ENT + "report/{report}.do", new ReportRoute());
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

    private static final class ReportRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            List<JsonObject> held = call.server().store().list(REPORT + call.pathParam("report"));
            if (held.isEmpty()) {
                return StandInAnswer.ok();
            }
            return StandInAnswer.ok(held.get(held.size() - 1).get("data"));
        }
    }
}
