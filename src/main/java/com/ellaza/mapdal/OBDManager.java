/*
 * Singleton that links the OBD broadcast source to registered listeners. All of its state is
 * static and shared. init must run before the other public methods, which otherwise return
 * silently. The receiver writes realtime data and alarms into the static fields. Registering the
 * first listener starts the ObdHeartbeat daemon thread, which polls those fields every 2000 ms and
 * posts events to mHandler. The handler then calls callback, which fans each event out to every
 * listener. Removing the last listener stops and joins that thread. cleanup tears the state down
 * and calls nativeCleanup.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * OBD2数据管理类
 * <p>
 * 提供OBD2相关信息，如行车实时数据和报警信息的读取等<br/>
 */
public final class OBDManager {

	/**
	 * Static fields are assigned from the constructor, so the single instance made by the holder
	 * sets up state shared by everyone. Android's no-argument Handler binds to the Looper of the
	 * thread that first calls getInstance.
	 */
	OBDManager() {
		mListenerList = new ArrayList<OBDManager$InternalListenerItem>();
		mRealtimeData = new OBDManager$RealtimeData();
		mHandler = new OBDManager$OBDManagerHandler(this);
		mAlarmDataList = new ArrayList<OBDManager$AlarmData>();
	}

	/** 获取OBDManager实例 */
	public static OBDManager getInstance() {
		return OBDManager$SingletonHolder.instance;
	}

	
	/** 初始化，内部使用接口
	 * 
	 * @param context 用于接收广播消息的Context对象
	 */
	protected void init(Context context) {
		// A repeated init is ignored until cleanup resets mInited.
		if (mInited) {
			return;
		}
		
		mContext = context;
		// cleanup sets mHandler to null, so a later init has to build it again.
		if (mHandler == null) {
			mHandler = new OBDManager$OBDManagerHandler(this);
		}
		
		mOBD2BroadcastReceiver = new OBDManager$OBD2BroadcastReceiver(this);
		
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(OBD2_BROADCAST_ACTION_ALARMDATA_UPDATED);
		mIntentFilter.addAction(OBD2_BROADCAST_ACTION_REALTIMEDATA_UPDATED);
		mIntentFilter.addAction(OBD2_BROADCAST_ACTION_START_SERVER_FAILED);
		mIntentFilter.addAction(OBD2_BROADCAST_ACTION_CONNECT_FAILED);
		// mInited becomes true only after nativeInit returns, so an exception there leaves the
		// manager uninitialised.
		nativeInit();
		mInited = true;
	}
	
	/** 打开OBD数据包接收，内部使用接口，外部无法调用 */
	private static void open() {
		// Opening twice is a no-op. Each open resets the connected flag so the heartbeat thread
		// reports a fresh connected event.
		if (!mInited || mIsOpened) {
			return;
		}
		mIsConnected = false;
		mContext.registerReceiver(mOBD2BroadcastReceiver, mIntentFilter);
		mReceiverIsRegistered = true;
		mIsOpened = true;
	}
	
	/** 关闭OBD数据包接收，内部使用接口，外部无法调用 */
	private static void close() {
		if (!mInited || !mIsOpened) {
			return;
		}
		mIsOpened = false;
		
		// The flag is set before the join so the heartbeat loop exits after its current sleep. The
		// join can therefore block for up to about 2 seconds.
		mNeedStopped = true;
		if (mHeartbeatThread != null) {
			try { 
				mHeartbeatThread.join(); 
			} catch (InterruptedException ex) {}
			mHeartbeatThread = null;
		}
		
		if (mReceiverIsRegistered) {
			mContext.unregisterReceiver(mOBD2BroadcastReceiver);
		}
		mReceiverIsRegistered = false;
	}
	
	/** 关闭和清理活动，内部使用接口 */
	protected void cleanup() {
		if (!mInited) {
			return;
		}
		
		if (mIsOpened) {
			// The order is close, then clear, then nativeCleanup, so the receiver is unregistered
			// before the context and filter it uses are dropped.
			close();
		}
		mInited = false;
		

		mContext = null;
		mOBD2BroadcastReceiver = null;
		mIntentFilter = null;
		synchronized (mListenerList) {
			mListenerList.clear();
		}
		// Events posted after this point would reach a null handler, so init must rebuild it
		// before reuse.
		mHandler = null;
		
		nativeCleanup();
	}
	
	/**
	 * 增加OBD事件监听器
	 * @param listener 监听器
	 * @param userData 用户数据，可以通过监听器的回调接口中获得
	 * @see OBDManager$Listener
	 */
	public void registerListener(OBDManager$Listener listener, Object userData) {
		// A null listener or a call before init is ignored. Registering the same listener twice
		// adds two entries, and it is then called twice per event.
		if (!mInited || listener == null) {
			return;
		}

		OBDManager$InternalListenerItem item = new OBDManager$InternalListenerItem(this, listener, userData);
		synchronized (mListenerList) {
			mListenerList.add(item); 
			
			// The thread starts only with the first listener. mNeedStopped is reset first so that
			// a thread restarted after an earlier stop does not exit straight away.
			if (mHeartbeatThread == null) {
				mNeedStopped = false;
				
				mHeartbeatThread = new Thread(new OBDManager$1(this));
				mHeartbeatThread.setName("ObdHeartbeat");
				// As a daemon, the thread does not keep the process alive.
				mHeartbeatThread.setDaemon(true);
				mHeartbeatThread.start(); 
			}
		}
	}
	
	/**
	 * 取消注册监听器
	 * @param listener 待取消注册的监听器
	 */
	public void unregisterListener(OBDManager$Listener listener) {
		if (!mInited || listener == null) {
			return;
		}
		
		synchronized (mListenerList) {
			Iterator<OBDManager$InternalListenerItem> it = mListenerList.iterator();
			while (it.hasNext()) {
				// Matches with equals and removes only the first match, so a listener registered
				// twice needs two calls.
				if (listener.equals(it.next().mListener)) {
					it.remove();
					break;
				}
			}

			// Once the list is empty, the heartbeat thread is stopped and joined while
			// mListenerList is still locked. The caller waits until the thread finishes its
			// current sleep.
			if (mListenerList.isEmpty()) {
				mNeedStopped = true;
				if (mHeartbeatThread != null) {
					try {
						mHeartbeatThread.join();
					} catch (InterruptedException ex) {
					}
					mHeartbeatThread = null;
				}
			}
		}
	}
	
	
	/**
	 * 设置心跳包丢失的超时间隔
	 * <p>
	 * 用于设置心跳包连续丢失多少毫秒，认为OBD没有连接<br/>
	 * 默认10000ms，即10秒钟，最小2000ms<br/>
	 * @param interval 心跳包丢失的超时间
	 */
	public void setLostDelay(long interval) {
		if (!mInited) {
			return;
		}
		// Values below the 2000 ms poll period are raised to it, since a shorter timeout would
		// report a disconnect between polls. Example: 500 becomes 2000, and 15000 is kept.
		if (interval < PUMP_INTERVAL) {
			mDataUpdateInterval = PUMP_INTERVAL;
		} else {
			mDataUpdateInterval = interval; 
		}
	}
	
	
	private static final String OBD2_ACTION = "com.ellaza.obd.data.broadcast";
	private static final String OBD2_BROADCAST_ACTION_ALARMDATA_UPDATED = "com.ellaza.obd.alarmdata.updated";
	private static final String OBD2_BROADCAST_ACTION_REALTIMEDATA_UPDATED = "com.ellaza.obd.realtimedata.updated";
	private static final String OBD2_BROADCAST_ACTION_START_SERVER_FAILED= "com.ellaza.obd.startserver.failed";
	private static final String OBD2_BROADCAST_ACTION_CONNECT_FAILED = "com.ellaza.obd.connect.failed";
	
	
	/**
	 * Matches the version literal that the broadcast receiver checks and reports.
	 */
	private static final int PROTOCOL_VERSION = 1;
	/**
	 * Matches the factor of 128 used in the receiver's speed conversion.
	 */
	private static final int FIXPT_FACTOR = 128;
	/**
	 * Default lost-data timeout of 10 s, used until setLostDelay changes it.
	 */
	private static final long EXPERIENCE_INTERVAL = 10000;
	/**
	 * Both the minimum lost-data timeout and the heartbeat thread's sleep period.
	 */
	private static final long PUMP_INTERVAL = 2000;
	private static final String TAG = "[OBDManager]";
	
	private static volatile boolean mInited = false;
	private static volatile boolean mIsOpened = false;
	private static Context mContext = null;
	private static OBDManager$OBD2BroadcastReceiver mOBD2BroadcastReceiver = null;
	private static volatile boolean mReceiverIsRegistered = false;
	private static IntentFilter mIntentFilter = null;
	private static ArrayList<OBDManager$InternalListenerItem> mListenerList = null;
	
	private static Thread mHeartbeatThread = null;
	static boolean mNeedStopped = false;
	static OBDManager$OBDManagerHandler mHandler = null;
	
	/**
	 * A value of 0 means no data has arrived yet, so the heartbeat thread treats the device as not
	 * connected.
	 */
	static volatile long mLastDataUpdatedTimestamp = 0;
	static OBDManager$RealtimeData mRealtimeData = null;
	static volatile long mDataUpdateInterval = EXPERIENCE_INTERVAL;
	/**
	 * Set and cleared by the heartbeat thread, reset by open, and read by the receiver to decide
	 * whether an alarm is sent at once or queued.
	 */
	static volatile boolean mIsConnected = false;
	static ArrayList<OBDManager$AlarmData> mAlarmDataList = null;
	
	
	final void callback(int event, Object obj) {
		synchronized (mListenerList) {
			// Iterates over a copy, so a listener may register or unregister from inside
			// onObdEvent without a ConcurrentModificationException. The lock is re-entrant on the
			// same thread.
			for (OBDManager$InternalListenerItem item : new ArrayList<OBDManager$InternalListenerItem>(mListenerList)) {
				item.mListener.onObdEvent(event, obj, item.mUserData);
			}
		}
	}

	private static native void nativeInit();
	private static native void nativeCleanup();
	static native void nativeCallback(boolean isPositionOK, int[] args);
}
