/*
 * Deprecated static configuration values with their defaults, plus one instance string that is
 * only exposed through a getter.
 */
package com.ixnofen.sosconfig;

/**
 * @deprecated
 */
@Deprecated
public class SosConfig {
    /**
     * 4 * 60 = 240, the same default as locateIntervalB.
     */
    public static int locateIntervalA = (4 * 60);

    public static int flagB = 0;

    public static boolean enabled = false;

    public static int locateIntervalB = (4 * 60);

    public static int modeE = 1;

    public static int modeF = 1;

    public static int modeG = 0;

    public static int modeH = 1;

    public static int timeoutSeconds = 30;

    public static String serviceNumber = "10690000000000";

    private String configValue;

    /**
     * Nothing shown assigns configValue, so on a new instance this returns null.
     */
    public String getConfigValue() {
        return configValue;
    }

}
