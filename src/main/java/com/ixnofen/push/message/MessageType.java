/*
 * Message types whose string values PushService uses as topic prefixes, joined by a slash to the
 * device id.
 */
package com.ixnofen.push.message;

public enum MessageType {
	LOGOUT("logout"), INTEGRAL("integral"), TEST("test");
	
	private String value;

	MessageType(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	  {
	    return this.value;
	  }
}
