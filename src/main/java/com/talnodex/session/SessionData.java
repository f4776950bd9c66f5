package com.talnodex.session;

/**
 * The session settings pushed by the server (cmd 410): whether the screen watermark is on and
 * whether phone numbers are hidden, each as the server's flag text. Filled by Gson.
 */
public class SessionData {

    private String waterMarkState;

    private String hideTelphone;

    public String getWaterMarkState() {
        return waterMarkState;
    }

    public String getHideTelphone() {
        return hideTelphone;
    }
}
