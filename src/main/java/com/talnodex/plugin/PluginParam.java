/*
 * Holder for a single public string named value, with no behaviour.
 */
package com.talnodex.plugin;

public class PluginParam {
    public String value;
}
