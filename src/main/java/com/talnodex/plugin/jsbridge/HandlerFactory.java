/*
 * Builds the result handler that serves one script call, given that call's id.
 */
package com.talnodex.plugin.jsbridge;

public interface HandlerFactory {

    JsResultHandler create(int callId);

}
