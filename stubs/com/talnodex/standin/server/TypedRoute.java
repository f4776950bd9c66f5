package com.talnodex.standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not rebuilt): a path that serves several requests told apart
 * by the "type" member of their JSON field, as {@code downlinkdata/downlink.do} (field
 * {@code downlinkReqStr}, e.g. type "welcomePic") and {@code download/batchDownload.do} (field
 * {@code userStr}, types "initial", "config", "time", ...) do. Each part adds its types with
 * {@code server.typed(path, field).type(name, route)}.
 */
public final class TypedRoute implements StandInRoute {

    private final String field;
    private final Map<String, StandInRoute> types = new LinkedHashMap<String, StandInRoute>();

    TypedRoute(String field) {
        this.field = field;
    }

    public synchronized TypedRoute type(String type, StandInRoute route) {
        types.put(type, route);
        return this;
    }

    @Override
    public StandInAnswer answer(StandInCall call) throws Exception {
        String type = StandInCall.string(call.json(field), "type");
        StandInRoute route;
        synchronized (this) {
            route = types.get(type);
        }
        if (route == null) {
            System.out.println("[stand-in] no answer for type " + type + " of " + call.path());
            return StandInAnswer.error("stand-in has no answer for type " + type);
        }
        return route.answer(call);
    }
}
