/*
 * Message statuses, each carrying a fixed string code returned by getValue.
 */
package com.ixnofen.push.message;

public enum MessageStatus {
	RECEIVED("20"), READED("30");
	
	private String value;

	MessageStatus(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	  {
	    return this.value;
	  }
}
