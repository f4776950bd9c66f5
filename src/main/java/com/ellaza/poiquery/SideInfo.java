/*
 * Pair of ints built by PoiQuery.getResultRoutePosition from the first two native array entries;
 * toString prints both.
 */
package com.ellaza.poiquery;

public class SideInfo 
{
	public int sideness;
	public int distance;
	
	public SideInfo(int sideness, int distance) {
		this.sideness = sideness;
		this.distance = distance;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("SideInfo [sideness=").append(sideness)
				.append(", distance=").append(distance).append("]");
		return builder.toString();
	}	
}
