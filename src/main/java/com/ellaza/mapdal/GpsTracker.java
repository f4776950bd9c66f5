package com.ellaza.mapdal;

import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;

/**
 * JNaviCore中的GPS跟踪器的Java实现。
 */
public final class GpsTracker {
    /**
     * Lazily created without synchronisation, so getInstance should be called from a single
     * thread.
     */
    private static GpsTracker mInstance = null;
    
    private static boolean mInited = false;
    
    private static boolean mUseJNaviCoreImp = false;
    
    private final static String TAG = "[GpsTracker]";
    
    private GpsTracker() {
    }
    
    /**
     * 返回GPS跟踪器的单例引用。
     * 
     * @return GpsTracker的单例实例
     */
    public static GpsTracker getInstance() {
        if (mInstance == null) {
            mInstance = new GpsTracker();
        }
        return mInstance;
    }
    
    /**
     * 初始化GPS跟踪器。<br/>
     * <span style="color: #fc0207; font-weight: bold"><i>注意：初始化前一定要确保JNaviCore环境已经成功初始化，
     * 否则抛出异常，停止初始化。</i></span>
     * 
     * @param mngr Android LocationManager实例引用
     * @param useJNaviCoreImp 是否使用JNaviCore的GPS实现
     * @param useGpsLog 是否使用GPS日志文件
     * @throws InitializationException NativeEnv尚未初始化时抛出
     */
    public void init(LocationManager mngr,
    		boolean useJNaviCoreImp, boolean useGpsLog)
    				throws InitializationException {
    	// Checked on every call, even when the tracker is already initialised.
    	if (!NativeEnv.isInited()) {
    		throw new InitializationException(
    				"NativeEnv is not initialized, so that GpsTracker cann't be initialized!");
    	}
        // Repeated init calls are ignored, including any different arguments they pass.
        if (!mInited) {
            GPSManager.init(mngr);
            mUseJNaviCoreImp = useJNaviCoreImp;
            // Must follow GPSManager.init; the flag chooses whether open registers the Android
            // listeners.
            GPSManager.useJNaviCoreImp(mUseJNaviCoreImp);
            if (useGpsLog) { 
                // GPSManager.useGpsLog only logs a warning, but the flag still reaches native code
                // through nativeInit.
                GPSManager.useGpsLog(true);
            }
            nativeInit(useGpsLog);
            mInited = true;
        }
    }
    
    /**
     * 清除GPS跟踪器资源信息
     */
    public void cleanup() {
        if (mInited) { //已初始化成功
            // The flag is cleared first, so public methods called during teardown do nothing.
            mInited = false;
            nativeCleanup();
            // Closes the device, stops the daemon thread and removes the Android listeners.
            GPSManager.cleanup(); //资源清除，不区分是否使用了JNaviCore的GPS设备
        }
    }
    
    /**
     * 开始记录GPS日志
     * 
     * @param fileName 日志文件名称
     * @return 成功记录返回true，否则为false
     * @see #stopLogging()
     */
    public boolean startLogging(String fileName) {
        boolean result = false;
        if (mInited) {
            result = nativeStartLogging(fileName);
        }
        return result;
    }
    
    /**
     * 停止记录GPS日志
     * 
     * @return 成功则返回true，否则为false
     * @see #startLogging(String)
     */
    public boolean stopLogging() {
        boolean result = false;
        if (mInited) {
            result = nativeStopLogging();
        }
        return result;
    }

    /**
     * 注册GPS事件
     * 
     * @param handler 用户自定义的GPS事件处理程序引用
     * @param param 用户自定义的数据引用
     * @see #unregisterGpsTrackerListener()
     */
    public void registerGpsTrackerListener(GPSEventHandler handler, Object param) {
        if (mInited) {
            nativeRegisterGpsTrackerListener(handler, param);
        }
    }
    
    /**
     * 取消对GPS事件处理程序的注册
     * 
     * @see #registerGpsTrackerListener(GPSEventHandler, Object)
     */
    public void unregisterGpsTrackerListener() {
        if (mInited) {
            nativeUnregisterGpsTrackerListener();
        }
    }
    
    /**
     * GPS设备供应状态
     * 
     * @return 已经开启状态则返回true，否则为false
     */
    public boolean isGpsProviderEnabled() {
        boolean result = false;
        // Reports false unless the JNaviCore implementation was chosen at init.
        if (mInited && mUseJNaviCoreImp) {
            result = GPSManager.isEnabled(); //委托给GPS管理对象处理
        }
        return result;
    }
    
    /**
     * GPS数据更新，该方法用于自定义GPS应用使用，<span style="color: #fc0207; font-weight: bold">普通应用情况下，不用手动调用该方法，
     * 该方法属于单独的使用JNaviCore的GPS功能</span>
     * 
     * @param location Android GPS定位位置，该参数为null表示GPS属性无效
     * @see #onSatelliteStatusChanged(Iterable)
     */
    public void onLocationChanged(Location location) {
        if (mInited) {
            // Use this only when the JNaviCore implementation is off; otherwise Android callbacks
            // also write the same shared state.
            GPSManager.updateGPSInfo(location); //委托给GPS管理对象处理
        }
    }
    
    /**
     * GPS卫星跟踪站数据更新，该方法用于单独使用JNaviCore的GPS功能，<span style="color: #fc0207; font-weight: bold">普通应用情况下，
     * 不用手动调用该方法，该方法属于单独的使用JNaviCore的GPS功能</span>
     * 
     * @param satellites Android设备GPS卫星跟踪站数据
     * @see #onLocationChanged(Location)
     */
    public void onSatelliteStatusChanged(Iterable<GpsSatellite> satellites) {
        if (mInited) {
            // Only the first 20 satellites are kept.
            GPSManager.updateSatelliteStatus(satellites); //委托给GPS管理对象处理
        }
    }

    /**
     * 打开GPS设备，参数当前不影响行为
     * 
     * @param enable 是否启用GPS
     */
    public void enableGps(boolean enable) {
        if (mInited) {
            // The enable argument is ignored, so this always opens and never closes; use cleanup
            // to close.
            GPSManager.open();
        }
    }
    
    /**
     * 判断GPS设备是否已开启
     * 
     * @return 已开启，返回true；否则为false
     * @see #enableGps(boolean)
     */
    public boolean isGpsEnabled() {
    	boolean result = false;
    	if (mInited) {
    		result = GPSManager.isOpened();
    	}
    	return result;
    }

    /**
     * 启用/禁用零速度策略
     * 
     * @param enable 是否启用
     * @see #isSpeedZeroPolicyEnabled()
     */
    public void enableSpeedZeroPolicy(boolean enable) {
        if (mInited) {
            GPSManager.enableSpeedZeroPolicy(enable);
        }
    }

    /**
     * 判断是否使用零值策略
     * 
     * @return 启用零值策略则返回true，否则为false
     * @see #enableSpeedZeroPolicy(boolean)
     */
    public boolean isSpeedZeroPolicyEnabled() {
        boolean result = false;
        if (mInited) {
            result = GPSManager.isSpeedZeroPolicyEnabled();
        }
        return result;
    }

    /**
     * 设置定位信号丢失的判断时间
     * 
     * @param delay 定位信号完全丢失的毫秒值
     */
    public void setSignalLostDelay(int delay) {
        if (mInited) {
            GPSManager.setSignalLostDelay(delay);
        }
    }
    
    /**
     * 使用经验精度
     * 
     * @param use 是否使用经验精度
     * @see #isUsingExperienceAccuracy() 
     */
    public void useExperienceAccuracy(boolean use) {
    	if (mInited) {
    		GPSManager.useExperienceAccuracy(use);
    	}
    }
    
    /**
     * 判断是否使用经验精度
     * 
     * @return 已使用返回true，否则为false
     * @see #useExperienceAccuracy(boolean) 
     */
    public boolean isUsingExperienceAccuracy() {
    	boolean result = false;
    	if (mInited) {
    		result = GPSManager.isUsingExperienceAccuracy();
    	}
    	return result;
    }
    
    /**
     * 获取GPS数据
     * 
     * @return GPS数据结构，若未初始化则返回null
     */
    public MapbarGpsInfo getGpsInfo() {
        // Reads from native code, not from GPSManager's Java copy of the GPS info.
        return mInited ? nativeGetGpsInfo() : null;
    }
    
    
    /**
     * 保存足够时间长度的GPS日志，该函数必须在使用内置的GPS定位功能下才能使用
     * @param secondsPerRecord 保存GPS日志的时间长度
     * @param fileName 存放GPS日志的文件名
     * @return 成功则返回true，否则为false
     */
    public boolean saveLogOfTheLastFewSeconds(int secondsPerRecord, String fileName) {
    	boolean result = false;
    	if (mInited) {
    		result = nativeSaveLogOfTheLastFewSeconds(secondsPerRecord, fileName);
    	}
    	return result;
    }
    
    /**
     * Native层的初始化函数
     * 
     * @param useGpsLog 使用GPS日志
     */
    private static native void nativeInit(boolean useGpsLog);

    /**
     * Native层的GPS清除函数
     */
    private static native void nativeCleanup();

    /**
     * Native层的开始GPS日志函数
     * 
     * @param fileName 存储GPS日志文件的文件名称
     */
    private static native boolean nativeStartLogging(String fileName);

    /**
     * Native层的停止GPS日志函数
     */
    private static native boolean nativeStopLogging();

    /**
     * 注册Native层的GPS事件处理程序
     * 
     * @param handler GPS事件处理程序
     * @param param 用户自定义的数据引用
     */
    private static native void nativeRegisterGpsTrackerListener(GPSEventHandler handler, Object param);

    /**
     * 取消注册Native层的GPS事件处理程序
     */
    private static native void nativeUnregisterGpsTrackerListener();
    
    /**
     * 获取GPS数据
     */
    private static native MapbarGpsInfo nativeGetGpsInfo();
    
    /**
     * 保存最后的GPS日志
     * @param secondsPerRecord 
     * @param fileName 存放GPS日志的文件名
     * @return 成功则返回true，否则为false
     */
    private static native boolean nativeSaveLogOfTheLastFewSeconds(int secondsPerRecord, String fileName);

    /**
     * GPS事件数据类。
     * 在{@link GPSEventHandler}中使用的事件类型包括：<br/><tt>
     * GPSEvent.connected<br/>
     * GPSEvent.disconnected<br/>
     * GPSEvent.infoupdated</tt>
     * 
     * @see GPSEventHandler
     */
    public class GPSEvent {
        /** GPS供应源已连接 */
        public final static int connected = 0;
        
        /** GPS供应源断开连接 */
        public final static int disconnected = 1;
        
        /** GPS信息更新  */
        public final static int infoupdated = 2;
    }

    /**
     * GPS事件处理器接口。
     */
    public interface GPSEventHandler {
    	
        /** 定义事件处理程序接口中的函数原型，在JNI视野中使用 */
        void onGPSEvent(int eventType, Object userData);
        
    }
}
