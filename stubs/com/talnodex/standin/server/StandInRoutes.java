package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's own backend (not rebuilt): the common shapes of the app's calls, so a
 * part binds its paths in one line each, e.g.
 * <pre>
 *   server.route(StandInServer.ENT + "workReport/saveReport.do", StandInRoutes.save("workReport", "id", "files"));
 *   server.route(StandInServer.ENT + "workReport/getReportList.do", StandInRoutes.list("workReport"));
 *   server.route(StandInServer.ENT + "workReport/getReportDetail.do", StandInRoutes.detail("workReport", "id"));
 * </pre>
 * Lists page with the request's pageIndex (from 1) and pageSize; what they return is only what was
 * posted.
 */
public final class StandInRoutes {

    private StandInRoutes() {
    }

    /**
     * Keeps the request's userStr as a record of the kind (giving it an id under idField when it has
     * none); multipart files are kept too and their URLs put in the record under filesField (when
     * not null). Answers "0" with the kept record as data.
     */
    public static StandInRoute save(final String kind, final String idField, final String filesField) {
        return new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                JsonObject record = call.userStr();
                if (filesField != null && !call.files().isEmpty()) {
                    JsonArray urls = new JsonArray();
                    for (String url : call.keepFiles()) {
                        urls.add(url);
                    }
                    record.add(filesField, urls);
                }
                String id = StandInCall.string(record, idField);
                JsonObject kept = id != null ? call.server().store().update(kind, idField, record) : null;
                if (kept == null) {
                    kept = call.server().store().add(kind, idField, record);
                }
                return StandInAnswer.ok(kept);
            }
        };
    }

    /** Answers "0" with the kept records of the kind as data, paged by the request's pageIndex/pageSize. */
    public static StandInRoute list(final String kind) {
        return new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                JsonObject request = call.userStr();
                List<JsonObject> all = call.server().store().list(kind);
                int pageSize = intMember(request, "pageSize", all.size() == 0 ? 1 : all.size());
                int pageIndex = intMember(request, "pageIndex", 1);
                int pageCount = Math.max(1, (all.size() + pageSize - 1) / pageSize);
                JsonArray page = new JsonArray();
                for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < all.size() && i < pageIndex * pageSize; i++) {
                    page.add(all.get(i));
                }
                return StandInAnswer.ok(page).page(pageIndex, pageCount);
            }
        };
    }

    /** Answers "0" with the kept record whose idField equals the request's, or "-1" when none is kept. */
    public static StandInRoute detail(final String kind, final String idField) {
        return new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                String id = StandInCall.string(call.userStr(), idField);
                JsonObject record = call.server().store().find(kind, idField, id);
                return record != null ? StandInAnswer.ok(record) : StandInAnswer.error("no " + kind + " " + id);
            }
        };
    }

    /** Removes the kept record whose idField equals the request's; "-1" when none is kept. */
    public static StandInRoute delete(final String kind, final String idField) {
        return new StandInRoute() {
            @Override
            public StandInAnswer answer(StandInCall call) {
                String id = StandInCall.string(call.userStr(), idField);
                return call.server().store().remove(kind, idField, id) ? StandInAnswer.ok()
                        : StandInAnswer.error("no " + kind + " " + id);
            }
        };
    }

    /** An int member of a JSON object (number or numeric string), or the default. */
    public static int intMember(JsonObject object, String member, int defaultValue) {
        String value = StandInCall.string(object, member);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A lastUpdateTime the app sent, as server time: milliseconds when numeric, otherwise 0 (= send
     * everything kept).
     */
    public static long since(String lastUpdateTime) {
        if (lastUpdateTime == null) {
            return 0;
        }
        try {
            return Long.parseLong(lastUpdateTime.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
