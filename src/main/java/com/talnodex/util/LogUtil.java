/*
 * Logging hooks whose bodies are all empty, so every call returns without any effect.
 */
package com.talnodex.util;

import android.content.Context;

public class LogUtil
{
	public static void setup(Context context)
	{
	}

	public static void teardown(Context context)
	{
	}

	public static void logDebug(String msg){
	}

	public static void logWarning(String log){
	}
}
