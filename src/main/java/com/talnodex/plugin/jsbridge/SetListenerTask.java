/*
 * Carries a listener name and value from the script and, when run, passes them to the bridge's
 * onSetListenerFromJS.
 */
package com.talnodex.plugin.jsbridge;

class SetListenerTask implements Runnable {

    final JsBridgeCore bridge;

    final String name;

    final String value;

    SetListenerTask(JsBridgeCore bridge, String name, String value) {
        this.bridge = bridge;
        this.name = name;
        this.value = value;
    }

    public void run() {
        bridge.onSetListenerFromJS(name, value);
    }

}
