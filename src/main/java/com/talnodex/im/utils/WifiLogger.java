/*
 * Static logging helpers that write to the platform log under one fixed tag, folding the caller's
 * tag into the text as "tag: msg"; every level method funnels into logWithThrowable.
 */
package com.talnodex.im.utils;

import android.util.Log;

public class WifiLogger {
	public static int logLevel = Log.VERBOSE;
	
	public static void debug(String tag, String msg){
		log(Log.DEBUG, tag, msg);
	}
	
	public static void info(String tag, String msg){
		log(Log.INFO, tag, msg);
	}

	public static void error(String tag, String msg){
		log(Log.ERROR, tag, msg);
	}
	
	public static void log(int priority, String tag, String msg){
		logWithThrowable(priority, tag, msg, null);
	}
	
	public static void logWithThrowable(int priority, String tag, String msg, Throwable throwable){
		if(!isLoggable(priority)){
			return;
		}

		// Priorities outside VERBOSE to ERROR, such as ASSERT, fall back to verbose.
		switch (priority) {
		case Log.VERBOSE:
			Log.v("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		case Log.DEBUG:
			Log.d("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		case Log.INFO:
			Log.i("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		case Log.WARN:
			Log.w("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		case Log.ERROR:
			Log.e("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		default:
			Log.v("LEO_WIFI", tag +": "+ msg, throwable);
			break;
		}
	}
	
	public static void logCaller(){
		// Element 0 is logCaller itself, so element 1 is its caller, whose class and method name
		// are logged at debug level.
		StackTraceElement[] traceArray = (new Throwable()).getStackTrace();
        if(null != traceArray && 2 <= traceArray.length){
            StackTraceElement traceEle = traceArray[1];
            if(null != traceEle){
            	debug(traceEle.getClassName(), "====>"+ traceEle.getMethodName());
            }
        }
	}
	
	/**
	 * Returns true for every priority, so every message is written.
	 */
	public static boolean isLoggable(int priority){
		return true;
	}
}
