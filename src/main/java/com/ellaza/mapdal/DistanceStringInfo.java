package com.ellaza.mapdal;

/**
 * A distance turned into display text by NaviCoreUtil.distance2String: the number and its unit.
 */
public class DistanceStringInfo {
	public String distance;
	public String unit;
}
