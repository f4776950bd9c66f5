/*
 * Reports whether this app is in the foreground. It looks through ActivityManager's running
 * processes for the one whose process name equals the package name, and returns false whenever a
 * context, package name, service or process list is null or empty.
 */
package com.talnodex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.talnodex.im.utils.CollectionUtils;

import java.util.List;

public class AppForegroundChecker {
	public static boolean isAppInForeground(Context ctx){
		if(ctx == null) return false;
		
		String packageName = ctx.getPackageName();
		if( TextUtils.isEmpty(packageName)) return false;
		
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		
		if( am == null ) return false;
		
		List<ActivityManager.RunningAppProcessInfo> raps = am.getRunningAppProcesses();
		
		if( CollectionUtils.isEmpty(raps)) return false;
		
		for( ActivityManager.RunningAppProcessInfo proc : raps){
			if( proc == null ){
				continue;
			}
			// Only the first process named exactly like the package is judged; a process named
			// with a ':suffix' never matches.
			if( packageName.equals(proc.processName) ){
				return proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		
		return false;
	}
}
