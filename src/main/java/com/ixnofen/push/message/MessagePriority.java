/*
 * Priorities whose integer values PushService passes as MQTT QoS levels when subscribing.
 */
package com.ixnofen.push.message;

public enum MessagePriority {
   LOW(0), NORMAL(1), HIGH(2);

	private int value;

	MessagePriority(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	  {
	    return this.value;
	  }
}
