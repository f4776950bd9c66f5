/*
 * Turns Android location fixes and GPS satellite status into fixed-point values and pushes them,
 * together with satellite arrays, to the native layer through callback. init must run first: it
 * creates a Handler on the calling thread's looper, the MapbarGpsInfo and the Criteria, and calls
 * nativeInit. open then starts a daemon thread and, when the JNaviCore implementation is on,
 * registers the location and status listeners. Fixes flow from gpsListener or
 * GpsTracker.onLocationChanged into updateGPSInfo, and satellite data into the static Satellites
 * arrays. Each second the daemon posts a message, and the Handler forwards a snapshot of this
 * shared static state to callback; close and cleanup undo these steps.
 */
package com.ellaza.mapdal;

import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;

/**
 * GPS管理器类。<br/>
 * 管理JNaviCore中的GPS设备，该设备需与Android平台的GPS位置传递设备建立连接。
 */
public final class GPSManager {
    /** 卫星最大值 */
    private final static int MAX_SATELLIT_NUMBER = 20; 

    /** 日志过滤Tag */
    private final static String TAG = "[GPSManager]";

    /** Android系统GPS设备Provider */
    private static final String GPS_PROVIDER = LocationManager.GPS_PROVIDER;

    /** Android系统网络设备Provider */
    private static final String NETWORK_PROVIDER = LocationManager.NETWORK_PROVIDER;

    /** 自定义Provider */
    private static final String GPS_MAPBAR_PROVIDER = "mapbargps";

    /** 成功 */
    private static final int GPS_SUCCESS = 0;

    /** 最小可接受的卫星数 */
    static private final int MIN_SATELLITES_NUM = 3;

    /**
     * Passed as the minimum distance to requestLocationUpdates; 0 means updates are not filtered
     * by distance moved.
     */
    static private final int ONE_METERS = 0;
    
    /** 1秒 */
    static private final int INTERVAL_SECONDS = 1000;
    
    /** GPS精度无效次数上限 */
    static private final int GPS_ACCURACY_COUNT_MAX = 5;
    
    /** 2分钟 */
    static private final int TWO_MINUTES = 2 * 60 * 1000;
    
    /** 经纬度缩放倍数，即将实际的经纬度放大10的5次方倍 */
    static private final int NATIVE_ACCURACY = 10 * (10 * 10 * 10 * 10);
    
    /** 缺省GPS位置准确度 */
    static private final int GPS_DEFAULT_ACCURACY = 40;
    
    /** 定位信号丢失判断最短间隔时间值，单位为毫秒每次（ms/次） */
    static private final int MIN_LOST_INTERVAL = 3 * 1000;
    
    /** GPS无效位置准确度 */
    static private final int GPS_INVALID_ACCURACY = 3 * GPS_DEFAULT_ACCURACY; 
    
    /** 经验精度 */
    static private final int GPS_EXPERIENCE_ACCURACY = 2 * GPS_DEFAULT_ACCURACY;
    
    /** 缺省GPS数据播发时间间隔索引，单位为毫秒每次（ms/次） */
    static private final int GPS_DEFAULT_INTERVAL = 1000;
    
    /** 精度恢复后有效定位次数的上限，超过后重置无效计数 */
    static private final int GPS_FIX_GPS_COUNT_MAX = 10;
    
    /** 定位管理器 */
    static LocationManager mLocationManager = null; 
    
    /** 位置服务标准 */
    private static Criteria criteria = null;

    /** GPS设备开启状态 */
    static boolean isGPSOpened = false;

    /** 是否启用网络定位 */
    private static boolean isNetworkLocationEnabled = false;

    /** 是否完成初始化 */
    private static boolean mInited = false;

    /** 是否已经连接上GPS设备 */
    static boolean mIsFirstConnected = false;

    /** GPS信息结构体 */
    static MapbarGpsInfo mGpsInfo = null;
    
    /** 主线程回调处理器 */
    private static Handler mHandler = null; 

    /**
     * When false, open only sets isGPSOpened and registers nothing, and isEnabled and isOpened
     * return false, so fixes must arrive through GpsTracker.onLocationChanged.
     */
    static private boolean mUseJNaviCoreImp = false;

    /**
     * When true, open registers no listeners and close skips its teardown; useGpsLog only logs a
     * warning and does not store its argument.
     */
    static private boolean mUseGpsLog = false; 
    
    /** 使用经验精度 */
    private static boolean mUseExperienceAccuracy = true; 
    
    /** 原始的定位信息，保存前一个位置 */
    static Location mOldLocation = null;

    /** 零速度策略 */
    static private boolean mSpeedZeroPolicySwitcher = false;
    
    /** 是否记录定位信息 */
    static private boolean mRecordLocation = false;
    
    /** 记录的GPS精度无效次数 */
    private static int mAccurAcyCount = 0;
    
    /** 精度恢复后的有效定位计数器，用于重置无效次数 */
    private static int mFixGpsCount = 0;
    
    /** 是否已经注册GPS设备的定位事件 */
    private static boolean mGPSIsRegistered = false;
    
    /** 是否已经注册网络设备的定位事件 */
    private static boolean mNetworkIsRegistered = false;
    
    /** 卫星最大值 */
    static int mSatelliteMaxNumber = 0;
    
    /** 卫星数 */
    static int mSatelliteNumber = 0;
    
    /**
     * Starts at Long.MAX_VALUE so that currentTime minus it is negative until the first fix, and
     * the daemon's 3-second lost-signal test cannot trip before any location arrives. It is
     * volatile because the listener writes it and the daemon thread reads it.
     */
    static volatile long mLastLocationModify = Long.MAX_VALUE;
    /**
     * The daemon loop runs only while this field refers to that same thread, so close ends it by
     * setting the field to null.
     */
    static volatile Thread mDaemonThread = null;
    
    /** 
     * 常量，表示Fix定点数格式，即将实际的浮点数放大128倍
     */
    private final static int FIXPT_SHIFT = 128;
    
    /** GPS状态事件 */
	private static final GpsStatus.Listener mStatusListener = new GpsStatus.Listener() {
		@Override
		public void onGpsStatusChanged(int event) {
			// Only satellite-status events are handled; first-fix and start/stop events are
			// ignored.
			if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
				GpsStatus gpsStatus = GPSManager.mLocationManager.getGpsStatus(null);
				GPSManager.updateSatelliteStatus(gpsStatus.getSatellites());
			}
		}
	};
    
	/** GPS位置事件 */
	private static final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			if (provider.equalsIgnoreCase(GPSManager.GPS_PROVIDER)
					|| provider.equalsIgnoreCase(GPSManager.NETWORK_PROVIDER)
					|| provider.equalsIgnoreCase(GPSManager.GPS_MAPBAR_PROVIDER)) {
				switch (status) {
					default:
						break;
				}
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// Fixes from the GPS, network and custom registrations all share this listener, so
			// each one overwrites mGpsInfo in turn.
			GPSManager.updateGPSInfo(location);
		}
	};

    /**
     * GPS设备是否已开启
     * 
     * @return 已开启则返回true，未开启则返回false
     */
    static boolean isEnabled() {
        boolean result = false;
        if (mUseJNaviCoreImp) {
            // Picks the best enabled provider under the Criteria built in init (fine accuracy, low
            // power); the passive provider does not count as enabled.
            String gpsProvider = mLocationManager.getBestProvider(
                    criteria, true);
            if (gpsProvider != null && !gpsProvider.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER)) {
                result = mLocationManager.isProviderEnabled(gpsProvider);
            }
        }
        return result;
    }

    /**
     * 激活内部网络设备，该功能仅在调试模式下可用，否则只输出警告日志。
     * 
     * @param enabled 是否激活内部网络设备
     */
    static void enableNetworkLocation(boolean enabled) {
        // The argument is not stored, so isNetworkLocationEnabled keeps its current value.
        Log.w(TAG, "Network location is only available under Debug Mode");
    }

    /**
     * 判断GPS设备连接是否成功
     * 
     * @return 成功则返回true，否则为false
     */
    static boolean isOpened() {
        boolean result = false;
        if (mUseJNaviCoreImp) {
            result = isGPSOpened;
        } 
        return result;
    }

    /**
     * 获取GPS信息数据结构
     * 
     * @return GPS信息数据结构中的实例引用{@link MapbarGpsInfo}
     */
    static MapbarGpsInfo getGpsInfo() {
        return mGpsInfo;
    }

    
    /**
     * 打开GPS设备
     */
    static void open() {
        // The !isGPSOpened guard stops a second open from starting another daemon thread while one
        // is running.
        if (mInited && !isGPSOpened) { //守护线程，每秒检查定位信号并通知主线程回调
            mDaemonThread = new Thread() {
                @Override
                public void run() {
                    Thread mine = Thread.currentThread();
                    while (GPSManager.mDaemonThread == mine) { //持续监测GPS设备的状态
                        // Until the first valid fix, nothing is posted, so the Handler never calls
                        // callback with empty data.
                        if (GPSManager.mIsFirstConnected) { //只有当首次连接上GPS之后，才检查信号状态
                            long currentTime = System.currentTimeMillis();
                            // Example: provider enabled, 2 satellites, last fix 4000 ms ago; 2 < 3
                            // and 4000 > 3000, so the fix is marked invalid. Only the next valid
                            // fix sets mValid back to true.
                            if (!GPSManager.mLocationManager.isProviderEnabled(GPSManager.GPS_PROVIDER)
                                    || (GPSManager.mSatelliteNumber < GPSManager.MIN_SATELLITES_NUM 
                                            && currentTime - GPSManager.mLastLocationModify > GPSManager.MIN_LOST_INTERVAL)) {
                                    GPSManager.mGpsInfo.mValid = false;
                            }
                            // Posts every second even when nothing has changed; the Handler sends
                            // whatever mGpsInfo holds at that moment.
                            GPSManager.sendMessageToMainThread();
                        }
                        try {
                            sleep(GPSManager.INTERVAL_SECONDS); //隔一秒发送指令，主线程修改GPS状态
                        } catch (InterruptedException e) {
                            if (!GPSManager.isGPSOpened) { //当GPS设备关闭后停止线程的运行
                                break;
                            }
                        } finally {
                            // The finally block also runs after an uninterrupted sleep, so once
                            // close clears isGPSOpened the thread stops within about one second.
                            if (!GPSManager.isGPSOpened) { //当GPS设备关闭后停止线程的运行 
                                break;
                            }
                        }
                    }
                }
            };
            // As a daemon thread it does not keep the process alive.
            mDaemonThread.setDaemon(true);
            mDaemonThread.start();
        }
        // Without the JNaviCore implementation only the flag is set and the daemon still runs.
        if (!mUseJNaviCoreImp) {
            isGPSOpened = true;
        } else if (mInited && !isGPSOpened) {
            if (!mUseGpsLog) {
                // Providers the device lacks are skipped.
                if (mLocationManager.getProvider(GPS_PROVIDER) != null) {
                    requestUpdatesFromProvider(GPS_PROVIDER);
                }
                if (isNetworkLocationEnabled && mLocationManager.getProvider(NETWORK_PROVIDER) != null) {
                    requestUpdatesFromProvider(NETWORK_PROVIDER);
                }
                //注册卫星状态变化监听器
                mLocationManager.addGpsStatusListener(mStatusListener);
            }
            isGPSOpened = true;
        }
    }

    /**
     * 启用零速度策略
     */
    static void enableSpeedZeroPolicy(boolean enable) {
        // When enabled, updateGPSInfo treats a fix with speed at most 0.1 m/s that follows an
        // earlier valid fix by zeroing only the speed, leaving position and heading unchanged.
        mSpeedZeroPolicySwitcher = enable;
    }

    /**
     * 判断零速度策略状态
     * 
     * @return 启用状态返回true，否则为false
     */
    static boolean isSpeedZeroPolicyEnabled() {
        return mSpeedZeroPolicySwitcher;
    }

    /**
     * 设定定位信号丢失判断的毫秒数值
     * 
     * @param delay 定位信号丢失判断的毫秒数值 
     */
    static void setSignalLostDelay(int delay) {
        nativeSetSignalLostDelay(delay);
    }

    /**
     * 关闭GPS设备
     */
    static void close() {
        if (mInited) { //未完成初始化时不做处理
            if (mLocationManager != null) {
                // Teardown runs only when opened and not in GPS-log mode.
                if (isGPSOpened && !mUseGpsLog) {
                    // Clearing the reference first makes the daemon loop fail its identity check
                    // on the next pass.
                    mDaemonThread = null;
                    if (mGPSIsRegistered || mNetworkIsRegistered) {
                        // One removeUpdates call covers both the GPS and the network registration,
                        // because both use gpsListener.
                        mLocationManager.removeUpdates(gpsListener);
                        mLocationManager.removeGpsStatusListener(mStatusListener);
                        mGPSIsRegistered = false;
                        mNetworkIsRegistered = false;
                    }
                    mSatelliteNumber = mSatelliteMaxNumber = 0;
                    isGPSOpened = false;
                    // Reset so that after a later open the daemon waits for a new valid fix before
                    // posting again.
                    mIsFirstConnected = false;
                }
            }
        }
    }
    
    /**
     * 根据定位信息更新GPS信息结构
     * 
     * @param location GPS定位信息
     */
    static void updateGPSInfo(Location location) {
        if (mInited) {
            if (location == null) {
                // A null location marks the data invalid and leaves every other field at its old
                // value.
                mGpsInfo.mValid = false;
            } else {
                mGpsInfo.mValid = true;
                // Stamped for every non-null fix, including those later marked invalid for poor
                // accuracy.
                mLastLocationModify = System.currentTimeMillis();
                // Requires a previous valid fix (mOldLocation), so the first fix always takes the
                // full path. In this branch mValid stays true and the accuracy counters are not
                // touched.
                if (mSpeedZeroPolicySwitcher && location.hasSpeed() && location.getSpeed() <= 0.1 && mOldLocation != null) {
                	mGpsInfo.mSpeed = 0; // speed should be zero
                } else {
                	// Degrees times 100000, truncated toward zero; for example 116.39712 becomes
                	// 11639712.
                	mGpsInfo.mLongitude = (int)(NATIVE_ACCURACY * location.getLongitude());
                	mGpsInfo.mLatitude = (int)(NATIVE_ACCURACY * location.getLatitude());
                	//多次精度无效后，连续若干次精度恢复才重置计数，期间精度无效的位置使用缺省精度
                    if (mAccurAcyCount > GPS_ACCURACY_COUNT_MAX) {
                        if (location.hasAccuracy() && location.getAccuracy() < GPS_INVALID_ACCURACY) {
                            ++mFixGpsCount;
                            if (mFixGpsCount > GPS_FIX_GPS_COUNT_MAX) {
                                mAccurAcyCount = 0; //重置指示值
                                mFixGpsCount = 0;
                            }
                        } else {
                            location.setAccuracy(GPS_DEFAULT_ACCURACY); //设置为缺省精度
                        }
                    } 
                	
                	mGpsInfo.mAltitude = (int)location.getAltitude();
                	mGpsInfo.mOri = (int)location.getBearing();  //定位罗盘角度
					// m/s times 128, truncated; 13.9 m/s gives 1779.
					mGpsInfo.mSpeed = (int)(FIXPT_SHIFT * location.getSpeed());//速度使用Fix定点数格式
					// A missing accuracy or one over 120 m makes the fix invalid and counts toward
					// the limit; exactly 120 m passes here but does not count as good in the check
					// above.
					if (!location.hasAccuracy() || location.getAccuracy() > GPS_INVALID_ACCURACY) {
						++mAccurAcyCount;
						mGpsInfo.mValid = false;
					}
					if (!mUseExperienceAccuracy) {
						// Accuracy 12.3 m gives 0.5 + 24.6 = 25.1, stored as 25; the experience
						// setting always gives 160.
						mGpsInfo.mHop = (int)(0.5 + location.getAccuracy() * 2.0f);//由定位精度值换算
					} else {
						mGpsInfo.mHop = GPS_EXPERIENCE_ACCURACY * 2; //使用经验精度，与定位精度相同的换算方式
					}
					// Invalid fixes keep the raw bearing without conversion.
					if (mGpsInfo.mValid) { //保证角度有效
						if (mGpsInfo.mOri < 0) { //将角度规范到[0, 360)范围内
                            mGpsInfo.mOri += 360;
                        } else if (mGpsInfo.mOri >= 360) {
                            mGpsInfo.mOri -= 360;
                        }
                        // Turns clockwise-from-north into counterclockwise-from-east: bearing 0
                        // gives 90, 90 gives 0, 180 gives 270, and 270 gives 180.
                        mGpsInfo.mOri = (90 - mGpsInfo.mOri < 0 ? 90 - mGpsInfo.mOri + 360 : 90 - mGpsInfo.mOri); // 转换角度零点及旋转方向
						if (!mIsFirstConnected) {
							mIsFirstConnected = true;
						}
						// The Handler forwards data only once this is non-null, and the zero-speed
						// rule also depends on it.
						mOldLocation = location;
					}
                }
            }
        }
    }
    
    /**
     * 更新卫星状态
     * 
     * @param satellites 卫星状态{@link GpsSatellite}
     */
    static void updateSatelliteStatus(final Iterable<GpsSatellite> satellites) {
        int n = 0;
        Iterator<GpsSatellite> iter = satellites.iterator();
        // At most 20 entries are copied and extra satellites are dropped. Slots at index n and
        // above keep values from earlier calls, and number tells the native side how many slots
        // are current.
        while (iter.hasNext() && n < MAX_SATELLIT_NUMBER) {
        	GpsSatellite gpsSatellite = iter.next();
        	Satellites.satId[n] = (short)gpsSatellite.getPrn();
            // Float elevation, azimuth and SNR are truncated to short.
            Satellites.elevation[n] = (short)gpsSatellite.getElevation();
            Satellites.azimuth[n] = (short)gpsSatellite.getAzimuth();
            Satellites.SNRatio[n] = (short)gpsSatellite.getSnr();
            ++n;
        }
        mSatelliteNumber = n;
        mSatelliteMaxNumber = n;
        Satellites.number = n;
    }


    /**
     * 初始化GPS定位管理对象，并完成JNI的初始化。
     * 
     * @param mgr 定位管理对象
     */
    static void init(LocationManager mgr) {
        // When mgr is null, mInited stays false and a later call repeats the whole setup,
        // including a new Handler.
        if (!mInited) {
            // The no-argument Handler binds to the looper of the thread calling init, so callback
            // runs on that thread.
            mHandler = new Handler() { //主线程消息回调
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case GPSManager.GPS_SUCCESS:
                        	if (GPSManager.mOldLocation != null) {
                        		// Passes the static Satellites arrays directly, so the native side
                        		// reads the arrays the status listener writes.
                        		GPSManager.callback(GPSManager.mGpsInfo.mValid,
                        				GPSManager.mGpsInfo.mLongitude,
                        				GPSManager.mGpsInfo.mLatitude,
                        				GPSManager.mGpsInfo.mAltitude,
                        				GPSManager.mGpsInfo.mHop,
                        				GPSManager.mGpsInfo.mOri, GPSManager.mGpsInfo.mSpeed,
                        				GPSManager.mSatelliteMaxNumber,
                        				GPSManager.mSatelliteNumber,
                        				Satellites.satId,
                        				Satellites.elevation,
                        				Satellites.azimuth,
                        				Satellites.SNRatio,
                        				Satellites.number);
                        	}
                            break;
                    }
                }
            };
            mLocationManager = mgr;
            if (mLocationManager != null) {
                mGpsInfo = new MapbarGpsInfo();
                // These Criteria are used only by isEnabled to choose a provider.
                criteria = new Criteria();//构建位置服务标准
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setCostAllowed(true); 
                criteria.setAltitudeRequired(false); //不要求海拔
                criteria.setBearingRequired(false); //不要求方位
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                nativeInit();
                mInited = true;
            }
        }
    }

    /**
     * 清除GPS设备资源
     */
    static void cleanup() {
        if (mInited) {
            // close runs before native cleanup so that the listeners and the daemon stop before
            // the native GPS resources go away.
            close(); //关闭GPS定位设备
            isNetworkLocationEnabled = false;
            // Clearing this stops the Handler from forwarding after a later init and open until a
            // new valid fix arrives.
            mOldLocation = null;
            nativeCleanup();
            mInited = false;
        }
    }
    
    /**
     * 发送系统消息至主线程，用于回调操作
     */
    static void sendMessageToMainThread() {
    	mHandler.sendEmptyMessage(GPS_SUCCESS);
    }

    /**
     * 判断某一个定位点Location是否比另一个定位点Location好
     * 
     * @param newLoc 新的Location
     * @param oldLoc 旧的Location
     * @return 比旧的Location好则返回<code>newLoc</code>，否则为<code>oldLoc</code>
     */
    private static Location getBetterLocation(Location newLoc, Location oldLoc) {
        if (oldLoc != null) {
            // Compares fix timestamps; beyond two minutes in either direction, age alone decides
            // the result.
            long diffInMillis = newLoc.getTime() - oldLoc.getTime(); //距离上次的时间间隔
            boolean isSignificantlyNewer = diffInMillis > TWO_MINUTES;
            boolean isSignificantlyOlder = diffInMillis < -TWO_MINUTES;
            boolean isNewer = diffInMillis > 0;
            if (!isSignificantlyNewer) {
                if (isSignificantlyOlder) {
                    return oldLoc;
                } else {
                    int diffInMeters = (int)(newLoc.getAccuracy() - oldLoc.getAccuracy());
                    boolean isLessAccurate = diffInMeters > 0;
                    boolean isMoreAccurate = diffInMeters < 0;
                    boolean isSignificantlyLessAccurate = diffInMeters > 200;
                    boolean isFromSameProvider = isSameProvider(newLoc.getProvider(), oldLoc.getProvider());
                    // For a fix that is not newer, the old one is kept unless the new one is more
                    // accurate. For a newer fix, the old one is kept only if the new one is less
                    // accurate and either over 200 m worse or from another provider. Example:
                    // newer, 50 m worse, same provider, so newLoc is returned.
                    if (!isMoreAccurate && (!isNewer || isLessAccurate)
                    		&& (!isNewer || isSignificantlyLessAccurate || !isFromSameProvider)) {
                        return oldLoc;
                    }
                }
            }
        }
        return newLoc;
    }

    /**
     * 从指定提供者处获得最新的Location
     * 
     * @param providerName 指定提供者名称
     * @return 最新的Location
     */
    private static Location requestUpdatesFromProvider(String providerName) {
        Location location = null;
        try {
            // The registration flags stop a second request for the same provider while one is
            // active.
            if (providerName.equalsIgnoreCase(GPS_PROVIDER) && !mGPSIsRegistered) {
                mLocationManager.requestLocationUpdates(providerName, 1000, ONE_METERS, gpsListener);
                mGPSIsRegistered = true;
            } else if (providerName.equalsIgnoreCase(NETWORK_PROVIDER) && !mNetworkIsRegistered) {
                mLocationManager.requestLocationUpdates(providerName, 1000, ONE_METERS, gpsListener);
                mNetworkIsRegistered = true;
            } else if (providerName.equalsIgnoreCase(GPS_MAPBAR_PROVIDER)) {
                // The custom provider is requested on every call and sets the GPS flag rather than
                // a flag of its own.
                mLocationManager.requestLocationUpdates(providerName, 1000, ONE_METERS, gpsListener);
                mGPSIsRegistered = true;
            }
            location = mLocationManager.getLastKnownLocation(providerName);
        } catch (Exception e) {
            //忽略异常，返回null
        }
        return location;
    }

    /** 
     * 判断两个位置提供者是否相同
     * 
     * @param provider1 第一个位置提供者
     * @param provider2 第二个位置提供者
     * @return 相同的位置提供者返回true，否则为false
     */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Null-safe equality: two null names count as the same provider.
        return (provider1 == null) ? provider2 == null : provider1.equals(provider2);
    }

    /**
     * 设置是否使用JNaviCore的GPS实现
     * 
     * @param use 是否使用
     */
    static void useJNaviCoreImp(boolean use) {
        mUseJNaviCoreImp = use;
    }

    /**
     * 使用GPS日志，该功能仅在调试模式下可用，否则只输出警告日志。
     * 
     * @param use 是否使用GPS日志
     */
    static void useGpsLog(boolean use) {
        // The argument is not stored, so mUseGpsLog keeps its current value.
        Log.w(TAG, "It is only available in DEBUG mode!");
    }

    /**
     * 判断是否使用GPS日志
     * 
     * @return 使用则返回true，否则为false
     */
    static boolean isUsingGpsLog() {
        return mUseGpsLog;
    }

    /**
     * 设置是否使用经验精度
     * 
     * @param use 是否使用经验精度
     */
    static void useExperienceAccuracy(boolean use) {
        mUseExperienceAccuracy = use;
    }

    /**
     * 判断是否使用经验精度
     * 
     * @return 使用则返回true，否则为false
     */
    static boolean isUsingExperienceAccuracy() {
        return mUseExperienceAccuracy;
    }

    
    /**
     * 原生的回调函数，将GPS信息和卫星信息传递给JNI层。
     */
    static native void callback(boolean isValid,
                                int longitude,
                                int latitude,
                                int altitude,
                                int hdop,
                                int orination,
                                int speed, 
                                int satelliteNumberMax,
                                int satelliteNumber,
                                short[] satId,
                                short[] elevation, 
                                short[] azimuth,
                                short[] SNRatio,
                                int size);

    /**
     * JNI视野的初始化函数
     */
    private static native void nativeInit();

    /**
     * 清除JNI视野的GPS资源
     */
    private static native void nativeCleanup();

    /**
     * 设置定位信号完全丢失的持续时间
     */
    private static native void nativeSetSignalLostDelay(int delay);

    /**
     * 卫星跟踪站数据类，主要用于提供给JNI使用，向导航系统发送卫星跟踪站数据，
     * <span style="color: #fc0207; font-weight: bold"><i>不建议用户使用该类</i></span>
     */
    static class Satellites {
    	/**
    	 * Number of slots filled by the latest updateSatelliteStatus call; the arrays are fixed at
    	 * 20 entries and shared with the native layer.
    	 */
    	public static int number = 0;
    	public static short[] satId = new short[MAX_SATELLIT_NUMBER];
    	public static short[] elevation = new short[MAX_SATELLIT_NUMBER];
    	public static short[] azimuth = new short[MAX_SATELLIT_NUMBER];
    	public static short[] SNRatio = new short[MAX_SATELLIT_NUMBER];
    	
    	private Satellites() {
    	}
    }
    
}
