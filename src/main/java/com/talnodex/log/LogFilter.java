/*
 * Decides whether a log call is kept by testing, in order, a minimum level, a tag list, class and
 * package lists, and a message substring. The constructor copies and sorts each list once, so
 * isLoggable can test membership with binary search. A null list or a null message switches that
 * test off.
 */
package com.talnodex.log;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志过滤器
 */
public class LogFilter {
    /**
     * Calls with a level below this are dropped. With the default of 1, only level 0 calls are
     * dropped.
     */
    private int level = 1;                                        // 日志类型起始
    private String[] tags ;                                       // 标签
    private String message ;                                      // 消息，日志消息包含此字符串保留
    private String[] classNames ;                                 // 类名
    private String[] packageNames ;                               // 包名

    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>() ;
    
    public LogFilter(String[] tags, String message, int level,String[] classNames, String[] packageNames) {
        this.message = message ;
        this.level = level ;
        
        // Sorting is required because Arrays.binarySearch gives undefined results on an unsorted
        // array. Cloning first leaves the caller's array unchanged.
        if(tags != null) {
            this.tags = tags.clone() ;
            Arrays.sort(this.tags);
        }
        
        if(classNames != null) {
            this.classNames = classNames.clone() ;
            Arrays.sort(this.classNames);
        }
        
        if(packageNames != null) {
            this.packageNames = packageNames.clone() ;
            Arrays.sort(this.packageNames);
        }
    }
    
    /**
     * Keeps every tag, class and message at level 1 and above.
     */
    public LogFilter() {
        this(null, null, 1, null, null);
    }

    boolean isLoggable(String tag, String msg, int level, String className) {

        if(level < this.level) return false ;
        // Example: tags {"Net","Db"} are sorted to {"Db","Net"}. Tag "Db" is found at index 0,
        // while tag "UI" returns a negative value and the call is dropped.
        if(tags != null && Arrays.binarySearch(tags, tag) < 0) return false ;

        if(className != null && (classNames != null || packageNames != null))
        {
            // A class-name match is enough. Otherwise the class's package must be listed; if no
            // package list is set, the record is rejected.
            if(classNames == null || Arrays.binarySearch(classNames, className) < 0) {
                if(packageNames == null) return false ;
                // Caches the package for each class, e.g. "com.talnodex.log.Logger" gives
                // "com.talnodex.log", so the string is not split again on every call.
                String pkg = cache.get(className) ;
                if(pkg == null) {
                    pkg = LogUtils.getPackageOf(className) ;
                    cache.put(className, pkg) ;
                }

                // 不存在返回的下标是插入点下标的负值-1
                if(Arrays.binarySearch(packageNames, pkg) < 0) return false ;
            }
        }

        // Case-sensitive substring test, done last after all the cheaper checks.
        if(this.message != null && !msg.contains(message)) return false ;

        return true ;
    }

    @Override
    public String toString() {
        return "Filter [tags=" + Arrays.toString(tags) + ", message="
                + message + ", level=" + level + ", classNames="
                + Arrays.toString(classNames) + ", packageNames="
                + Arrays.toString(packageNames) + "]";
    }

    
    
}
