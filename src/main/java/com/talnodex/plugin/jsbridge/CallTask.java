/*
 * Packages one script call (its id, method name and JSON argument text) as a Runnable, so it can
 * run later and hand all three to the bridge's onCallFromJS.
 */
package com.talnodex.plugin.jsbridge;

class CallTask implements Runnable {

    final JsBridgeCore bridge;

    final int callId;

    final String method;

    final String args;

    CallTask(JsBridgeCore bridge, int callId, String method, String args) {
        this.bridge = bridge;
        this.callId = callId;
        this.method = method;
        this.args = args;
    }

    public void run() {
        bridge.onCallFromJS(callId, method, args);
    }
}
