/*
 * Side codes are unknown 0, left 1 and right 2; instances only hold a SideInfo.
 */
package com.ellaza.poiquery;

public class SideInfo$Sideness 
{
	public final static int unknown = 0;
	public final static int left = 1;
	public final static int right = 2;

	final SideInfo info;

	public SideInfo$Sideness(SideInfo info) {
		this.info = info;
	}
}
