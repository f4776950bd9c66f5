/*
 * Builds a SosLocationInfo by loading it through ConfigLoader with the given context; createLegacy
 * ignores its id and returns the same result.
 */
package com.ixnofen.soslocation;

import android.content.Context;

import com.ixnofen.config.ConfigLoader;

/**
 * create SosLocationInfo object
 * 
 */
public class TimedLocationFactory
{
    private static String TAG = "TimedLocationService";
    /**
     * @return SosLocationInfo
     */
    public static SosLocationInfo create(Context ctx)
    {
    	SosLocationInfo info = null;
			ConfigLoader loader = new ConfigLoader(ctx);
			info = loader.loadConfig();
        return info;
		
    }

	@Deprecated
    public static Object createLegacy(Context ctx, int id)
    {
    	return create(ctx);
		
    } 
    
}
