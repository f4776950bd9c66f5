/*
 * Carries the eight settings that PoiQuery.init hands to nativeInit one by one. The full
 * constructor copies each argument into its public field. The no-argument constructor lets native
 * setDefault fill the fields and then sets callback to null, so a default-built object has no
 * callback unless one is assigned before init or set with setCallback afterwards. toString prints
 * every field, printing the callback through its own toString.
 */
package com.ellaza.poiquery;

public class PoiQueryInitParams 
{
	public int desiredMemorySize;
	public int maxResultNumber;
	public int searchRange;
	public int mode;
	public PoiQuery.EventHandler callback;
	public int pageSize;
	public int maxOrthogonalDistance;
	public int maxQueryDistance;

	public PoiQueryInitParams(int desiredMemorySize, 
			 				  int maxResultNumber,
			 				  int searchRange, 
			 				  int mode, 
			 				  PoiQuery.EventHandler callback,
			 				  int pageSize,
			 				  int maxOrthogonalDistance,
							  int maxQueryDistance) {
		this.desiredMemorySize = desiredMemorySize;
		this.maxResultNumber = maxResultNumber;
		this.searchRange = searchRange;
		this.mode = mode;
		this.callback = callback;
		this.pageSize = pageSize;
		this.maxOrthogonalDistance = maxOrthogonalDistance;
		this.maxQueryDistance = maxQueryDistance;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiQueryInitParams [desiredMemorySize=")
				.append(desiredMemorySize).append(", maxResultNumber=")
				.append(maxResultNumber).append(", searchRange=")
				.append(searchRange).append(", mode=").append(mode)
				.append(", callback=").append(callback)
				.append(", pageSize=").append(pageSize)
				.append(", maxOrthogonalDistance=")
				.append(maxOrthogonalDistance).append(", maxQueryDistance=")
				.append(maxQueryDistance).append("]");
		return builder.toString();
	}

	public PoiQueryInitParams() {
		setDefault(this);
		// Runs after setDefault, so any callback that setDefault stores is dropped.
		callback = null;
	}
	
	private native static void setDefault(PoiQueryInitParams params);
}
