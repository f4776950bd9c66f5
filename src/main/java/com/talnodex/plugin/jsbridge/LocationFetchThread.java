/*
 * Prepares a Looper, then starts a BdPointFetcher wired to LocationFetchCallback. It then loops so
 * that messages on this thread are processed, and its handler field lets the callback settle the
 * request.
 */
package com.talnodex.plugin.jsbridge;

import android.os.Looper;

import com.talnodex.application.SOSApplication;
import com.talnodex.server.BdPointFetcher;

class LocationFetchThread extends Thread {

    final LocationFetchHandler handler;

    LocationFetchThread(LocationFetchHandler handler) {
        super();

        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        BdPointFetcher fetcher = new BdPointFetcher(SOSApplication.getAppContext());
        fetcher.setCallback(new LocationFetchCallback(this));
        fetcher.fetch();
        Looper.loop();
    }

}
