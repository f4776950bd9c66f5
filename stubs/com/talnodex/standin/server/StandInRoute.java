package com.talnodex.standin.server;

/**
 * Stand-in for the app's own backend (not rebuilt): one answer of the loopback server, the handler
 * that StandInServer looks up by path. A part adds the paths its jobs call with
 * {@code server.route(path, route)}; see StandInRoutes for the common shapes (save, list, detail).
 */
public interface StandInRoute {

    /**
     * Answers one call. An exception is logged by the server and answered with HTTP 500, which the
     * app's handlers see as a failure.
     */
    StandInAnswer answer(StandInCall call) throws Exception;
}
