/*
 * Process-wide mutable push settings, read and overwritten at run time by PushControl and
 * PushService.
 */
package com.ixnofen.push.config;

public class PushConfig 
{
	  static public String brokerUrl = "tcp://203.0.113.10:1883";
	  static public String serverUrl = "http://mobile.example";
	  /**
	   * 5 * 60 * 1000 = 300000 milliseconds, the same value PushService.onCreate writes back.
	   */
	  static public int syncInterval = 5 * 60 * 1000;
	  /**
	   * Defaults to true until PushService.onCreate loads the stored value.
	   */
	  static public boolean permitted = true;
}
