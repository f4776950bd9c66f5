/*
 * Holds build-time constant switches and the native library and log tag names. Because these are
 * static final primitives and strings, Java inlines them into the code that reads them, so
 * changing one requires recompiling that code.
 */
package com.ellaza.mapdal;

/**
 * JNI应用程序的配置类。
 */
public final class JNaviCoreConfig {
	/** 用于调试 */
    public static final boolean DEBUG = false;
    
    /** 是否统计耗时 */
    public static final boolean STATISTIC_TIME = false;
    
    /** 是否为AOC/OS平台 */
    public static final boolean AOCOS_ANDROID = false;
    
    /** 是否在执行导航时记录GPS */
    public static final boolean RECORD_GPS = false;
    
    /** 是否记录执行webget的内容 */
    public static final boolean RECORD_WGET = false;
    
    /** 是否使用经典的同步策略 */
    public static final boolean USE_OLD_SYNCHRONIZE_POLICY = true;
    
    /** 是否需要认证，地图认证时使用 */
    public final static boolean NEED_AUTH = true;
    
    /** 是否选择合适的主机 */
    public final static boolean SELECT_HOST = true;
    
    /** 是否使用SDCARD ID */
    public final static boolean USE_SDCARDS_ID = false;
    
    /**
     * Fixed at true; as a compile-time constant, any branch that tests it is settled when the
     * reading code is compiled.
     */
    public final static boolean USE_IMEI_FIRSTLY = true;
    
    /**
     * Fixed at false, also a compile-time constant.
     */
    public final static boolean USE_IMEI_ONLY = false;
    
    /** 是否使用新的WGET策略 */
    public final static boolean USE_NEW_WGET_POLICY = false;
    
    /** 动态库名称 */
    public final static String LIBRARY = "mapbar_navicore";
    
    /** 默认标签 */
    public final static String DEFAULT_TAG = "[NaviCore]";
    
    /** 统计时间使用的Tag */
    public final static String STATISTIC_TAG = "[Time]";
}
