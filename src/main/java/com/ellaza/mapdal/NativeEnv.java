/*
 * Loads the native navigation core when the class is first used and bridges it to Android. init
 * stores the context and parameters, prepares the root directory and calls nativeInit. It then
 * creates a Handler on the calling thread and starts a daemon thread that posts a timer message
 * about every 20 ms, so the native run() tick always executes on that thread while holding
 * SyncObject. Native work can also be sent to that thread through runFunctionInMainThread.
 * Device-id events and auth results are routed through the same Handler. cleanup undoes init, and
 * most getters return defaults until init completes.
 */
package com.ellaza.mapdal;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ellaza.android.mapbarmap.util.AndroidMACTask;
import com.ellaza.android.mapbarmap.util.AndroidMACTask.MACChangeListener;
import com.ellaza.android.mapbarmap.util.AndroidMACTask.MACInitedListener;
import com.ellaza.android.mapbarmap.util.AndroidUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类封装了和System相关的操作，无需调用的部分方法请不要使用
 * 
 */
public class NativeEnv {
	
	/**
	 * An instance is handed to nativeInit as its error handler; the one used here turns each
	 * message into a broadcast Intent.
	 */
	public static interface NativeRuntimeException {
		public void onException(String message);
	}

	static {
		// Runs once, during class initialization, so the library is loaded before any native
		// method of this class can be invoked; a missing library throws UnsatisfiedLinkError here.
		System.loadLibrary("mapbar_navicore");
	}

	/**
	 * Asset folder that getResFile prefixes to every resource name.
	 */
	private final static String ASSETS_NAVICORE = "navicore";// 资源打包地址
	private final static String PNG_SUFFIX = ".png";
	/**
	 * Used by getPrivateDataPath only when init has not run, to build
	 * "/data/data/<package>/files".
	 */
	private final static String PRIVATE_DATA_PREFIX_ENDWITH_SLASH = "/data/data/";
	private static final String TAG = "[NativeEnv]";
	public static native boolean invokeCallback(int kind, long data, String error,
			byte[] content, long contentLength);

	/**
	 * Set as the last step of init and cleared as the first step of cleanup; the Handler drops
	 * messages while it is false, and several getters return defaults.
	 */
	static boolean mInited = false;
	static Handler mHandler = null;

	private static Thread mTimerThread = null;
	/**
	 * Volatile so the timer thread sees the stop request from cleanup without locking.
	 */
	static volatile boolean mNeedStop = false;
	static Context mContext = null;
	static NativeEnvParams mParams = null;
	private static boolean mStopMemoryDumperThread = false;
	private static Thread mMemoryDumperThread = null;
	private static int[] mPids = null;
	private static ActivityManager mActivityManager = null;
	private static final int MEMORY_DUMPER_INTERVAL = 2000;// ms，pss内存输入打印频率

	/**
	 * 此方法不应该被开发调用
	 */
	private static MapResFile getResFile(String name) {
		// Builds "navicore/<name>" and adds ".png" only when missing, e.g. "arrow" becomes
		// "navicore/arrow.png" while "arrow.png" is used as is.
		StringBuilder assets = new StringBuilder();
		assets.append(ASSETS_NAVICORE).append("/")
				.append(name);

		if (!name.endsWith(PNG_SUFFIX)) {
			return openResFile(assets.append(PNG_SUFFIX).toString());
		} else {
			return openResFile(assets.toString());
		}
	}

	/**
	 * Opens the asset only to read its start offset and length inside the APK, then closes it;
	 * returns null when openFd throws, for example when the asset is missing or stored compressed.
	 */
	private static MapResFile openResFile(String fileName) {
		AssetManager man = mContext.getAssets();
		AssetFileDescriptor fd = null;
		try {
			fd = man.openFd(fileName);
			MapResFile res = new MapResFile();
			res.fileName = fileName;
			res.offset = fd.getStartOffset();
			res.length = fd.getLength();
			return res;
		} catch (IOException e) {
			return null;
		} finally {
			// Closed on success and failure alike; the returned MapResFile keeps only the name and
			// the two numbers, not the descriptor.
			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void onNativeCrashed() {
		RuntimeException e = new RuntimeException(
				"Crashed here (Native trace should follow after the Java trace)");
		e.printStackTrace();
	}

	public class NetworkStatus {
		public final static int unknown = 0;
		public final static int unavailable = 1;
		public final static int wifi = 2;
		public final static int mobile = 3;
	}

	private static ConnectivityManager mCM = null;

	/**
	 * Returns unknown until init has fetched the ConnectivityManager; Wi-Fi wins when both Wi-Fi
	 * and mobile are connected, and anything else reports unavailable.
	 */
	private static int availableNetwork() {
		if (mCM == null) {
			return NetworkStatus.unknown;
		}

		NetworkInfo niWifi = mCM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo niMobile = mCM
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (niWifi != null && niWifi.isAvailable() && niWifi.isConnected()) {
			return NetworkStatus.wifi;
		} else if (niMobile != null && niMobile.isAvailable()
				&& niMobile.isConnected()) {
			return NetworkStatus.mobile;
		} else {
			return NetworkStatus.unavailable;
		}
	}

	/**
	 * Native tick, called from the Handler for each NATIVE_TIMER_PUMP message while SyncObject is
	 * held.
	 */
	static native void run();

	private static native void nativeInit(String appPath, String appName,
			int dpi, NativeRuntimeException handler, String apkLocation);

	/**
	 * Message codes for mHandler; any other code reaching handleMessage throws. Codes 3, 4 and 5
	 * all lead to the same auth reload.
	 */
	private static final int NATIVE_TIMER_PUMP = 1;
	private final static int NATIVE_MAIN_THREAD_PUMP = 2;
	private final static int NATIVE_DEVICE_ID = 3;
	private final static int NATIVE_DEVICE_ID_MAC = 4;
	private final static int NATIVE_DEVICE_ID_MAC_CHANGED = 5;
	private final static int NATIVE_SDK_AUTH_CALLBACK = 6;
	private final static int NATIVE_DATA_AUTH_CALLBACK = 7;
	
	private static long mTotalGetResTime = 0;
	private static long mTotalGetSuccessTime = 0;
	private static long mTotalGetFailureTime = 0;

	public static void init(Context context, String appPath, String appName,
			int dpi) {
		init(context, new NativeEnvParams(appPath, appName, dpi, null, null));
	}

	/**
	 * A second call returns at once while mInited is true; cleanup must run before init can run
	 * again.
	 */
	public static void init(Context context, final NativeEnvParams params) {
		if (mInited)
			return;
		mContext = context;
		mParams = params;
		
		// Strips one trailing slash, so "/sdcard/app/" becomes "/sdcard/app" and the "/cn" and "/"
		// joins below yield single slashes.
		if (mParams.appPath.endsWith("/")) {
			mParams.appPath = mParams.appPath.substring(0,
					mParams.appPath.length() - 1);
		}
		// The "cn" subfolder is created before the writability check, and mkdirs also creates the
		// root if it is missing.
		File logPath = new File(mParams.appPath + "/cn");
		if (!logPath.exists()) {
			logPath.mkdirs();
		}
		File path = new File(mParams.appPath);
		// If the root still does not exist or cannot be written, the path is cleared, so
		// nativeInit and getRootDirectory both see an empty path.
		if (!path.exists() || !path.canWrite()) {
			mParams.appPath = "";
		}
		mCM = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The APK path (sourceDir) is passed to native code; it stays null if the package lookup
		// fails.
		String packageName = context.getPackageName();
		String packageLocation = null;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			packageLocation = info.applicationInfo.sourceDir;
		} catch (NameNotFoundException e) {

		}
		nativeInit(mParams.appPath, mParams.appName, mParams.dpi,
				mExceptionHandler, packageLocation);
			
		GLFontImp.setContext(context);
		
		MapURLDownloader.init(context);
		MapURLDownloader.enableNaviCoreNet(false);// 默认情况下地图下载器使用自己的网络库
		
		// The no-argument Handler binds to the Looper of the thread calling init, so init must run
		// on a Looper thread; every native tick, main-thread call and auth callback then runs on
		// it.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Messages still queued after cleanup are discarded here.
				if (mInited == false) {
					return;
				}

				switch (msg.what) {
				case NATIVE_MAIN_THREAD_PUMP:
					// SyncObject keeps main-thread function runs and timer ticks from overlapping
					// with any other code that locks it.
					synchronized (SyncObject) {
						// msg.obj is expected to be Object[]{long[] params,
						// RunFunctionInMainThread waiter}; the return value is stored before the
						// waiter is notified.
						Object[] context = (Object[]) msg.obj;
						RunFunctionInMainThread mainThreadTick = (RunFunctionInMainThread) context[1];
						int ret = nativeRunFunctionInMainThread((long[]) context[0]);
						mainThreadTick.setReturnValue(ret);
						synchronized (mainThreadTick) {
							mainThreadTick.notify();
							mainThreadTick.notified = true;
						}
					}
					break;
				case NATIVE_TIMER_PUMP:
					synchronized (SyncObject) {
						run();
					}
					break;
				// Each device-id event bumps the counter and reloads device auth info
				// asynchronously (synchronous=false) using the current key.
				case NATIVE_DEVICE_ID:
				case NATIVE_DEVICE_ID_MAC:
				case NATIVE_DEVICE_ID_MAC_CHANGED:
					mDeviceIdNumber++;
					nativeLoadDeviceAuthInfo(mAuthCallback, mParams.key,
							android.os.Build.MODEL, false);
					break;
				// Auth results posted by mAuthCallback reach the caller's callback on the Handler
				// thread; they are dropped when no callback was given.
				case NATIVE_SDK_AUTH_CALLBACK:
					if (mParams.callback != null) {
						mParams.callback.onSdkAuthComplete(msg.arg1);
					}
					break;
				case NATIVE_DATA_AUTH_CALLBACK:
					if (mParams.callback != null) {
						mParams.callback.onDataAuthComplete(msg.arg1);
					}
					break;
				default:
					throw new RuntimeException("Cannot reach here!");
				}

			}
		};

		mNeedStop = false;
		// Sleeps 20 ms, then posts a tick unless stop was requested meanwhile; interrupts are
		// ignored, so only mNeedStop ends the loop.
		mTimerThread = new Thread() {

			@Override
			public void run() {
				while (!mNeedStop) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {

					}
					if (!mNeedStop) {
						mHandler.sendEmptyMessage(NATIVE_TIMER_PUMP);
					}
				}
			}
		};

		mTimerThread.setName("NativeTimerDaemon");
		// A daemon thread cannot keep the process alive on its own.
		mTimerThread.setDaemon(true);
		mTimerThread.start();

		/**
		 * 启动OBD服务
		 */
		OBDManager.getInstance().init(mContext);
		BatteryStatusWatcher.getInstance().init(mContext);
        //初始化设备标识，并且获得mac地址
		AndroidUtil.setAppContext(mContext);
		// Without a stored identify id, listeners are installed and a MAC check starts, and auth
		// info loads later when a listener posts its message; otherwise the id counts at once.
		if(TextUtils.isEmpty(AndroidUtil.getIdentifyId())){
			AndroidUtil.setMacInitedListener(new MACInitedListener() {
		    	@Override
		    	public void onMacInited(boolean isSuccess, String identifyId) {
		    		mHandler.sendEmptyMessage(NATIVE_DEVICE_ID_MAC);
		    	}
		    });
			AndroidMACTask.setMACChangeListener(new MACChangeListener() {
		    	@Override
		    	public void onMACChanged(boolean isSuccess, String identifyId) {
		    		// Success maps to MAC_CHANGED and failure to MAC, but the Handler treats both
		    		// the same way.
		    		int msgId = NATIVE_DEVICE_ID;
		    		if(isSuccess) {
		    			msgId = NATIVE_DEVICE_ID_MAC_CHANGED;
		    		} else {
		    			msgId = NATIVE_DEVICE_ID_MAC;
		    		}
		    		mHandler.sendEmptyMessage(msgId);
		    	}
		    });
			AndroidMACTask.checkDeviceMac(AndroidUtil.initMACInMainThread(), mContext);
		}else {
			mDeviceIdNumber++;
		}
		// Listener messages cannot run before init returns, because they are queued for this same
		// thread, so the count is nonzero here only when an id already existed.
		if (mDeviceIdNumber != 0) {
			nativeLoadDeviceAuthInfo(mAuthCallback, mParams.key,
					android.os.Build.MODEL, false);
		}
		
		// Records the init thread as the "main" thread for runFunctionInMainThread; mInited is set
		// last so getters report ready only after every step above.
		mMainThreadId = Thread.currentThread().getId();
		mInited = true;
	}
	
	private static long mMainThreadId = 0;
	public static final Object SyncObject = new Object();

	/**
	 * On the init thread the native function runs directly; other threads delegate to
	 * RunFunctionInMainThread, whose result is produced by the Handler's NATIVE_MAIN_THREAD_PUMP
	 * branch.
	 */
	private static int runFunctionInMainThread(final long[] params) {
		if (mMainThreadId == Thread.currentThread().getId()) {
			return nativeRunFunctionInMainThread(params);
		} else {
			final RunFunctionInMainThread mainThreadTick = new RunFunctionInMainThread();
			return mainThreadTick.sendToMainThread(params);
		}
	}
	
	/**
	 * Overwrites msg.what; the caller must fill msg.obj with the array shape that handleMessage
	 * expects.
	 */
	protected static void sendRunInMainThreadMessage(Message msg) {
		msg.what = NATIVE_MAIN_THREAD_PUMP;
		mHandler.sendMessage(msg);
	}

	static native int nativeRunFunctionInMainThread(long[] params);

	/**
	 * Volatile because init and the Handler both increment it.
	 */
	static volatile int mDeviceIdNumber = 0;

	static native void nativeLoadDeviceAuthInfo(AuthCallback callback,
			String serialNumber, String model, boolean synchronous);

	private static native String nativeLoadDeviceSDCardIDs();

	public static String loadDeviceSDCardIDs() {
		return nativeLoadDeviceSDCardIDs();
	}

	private static native void nativeCleanup();

	/**
	 * Clears mInited first, so the Handler drops pending messages. It joins the timer thread
	 * before nulling mHandler, so the thread cannot post to a null Handler. nativeCleanup runs
	 * last, after the Java-side users have stopped.
	 */
	public static void cleanup() {
		if (mInited == false) {
			return;
		}
		mInited = false;
		
		// do some clean up stuff
		/**
		 * OBD服务清理操作
		 */
		BatteryStatusWatcher.getInstance().cleanup();
		OBDManager.getInstance().cleanup();
		mNeedStop = true;
		try {
			// Usually returns within one 20 ms sleep period, since the loop checks mNeedStop after
			// each sleep.
			mTimerThread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		mHandler = null;

		MapURLDownloader.cleanup();
		
		if (WorldManager.getInstance().isInited()) {
			WorldManager.getInstance().cleanup();
		}
		nativeCleanup();
	}
	
	public static boolean isInited() {
		return mInited;
	}

	
	private static native String nativeUnique(byte[] contents);

	private static native void nativeStartLogging(String logFileName);

	/**
	 * Native code derives a file name from contents. If that file exists under the root, its lines
	 * are joined without separators and returned. If it is JSON whose "engine" equals "golenigne"
	 * (case-insensitive), native logging to log/<name>.log starts. Null contents or a missing file
	 * return null.
	 */
	public static String checkLogFlag(byte[] contents) {
		String version = null;
		if (contents != null) {
			String unique = NativeEnv.nativeUnique(contents);
			File logStart = new File(NativeEnv.getRootDirectory()
					+ "/" + unique);
			if (logStart.exists()) {
				StringBuilder builder = new StringBuilder();
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new InputStreamReader(
							new FileInputStream(logStart)));
					// do reading, usually loop until end of file reading
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
					// version is assigned before parsing, so malformed JSON still returns the raw
					// text.
					version = builder.toString();
					JSONObject obj = new JSONObject(version);
					String engine = obj.getString("engine");
					
					// create logging directory
					File logDir = new File(NativeEnv.getRootDirectory()
							+ "/" + "log");
					if (!logDir.exists()) {
						logDir.mkdir();
					}
					
					// enable logging
					if (engine.equalsIgnoreCase("golenigne")) {
						nativeStartLogging("log/"+unique+".log");
					}
					
				} catch (IOException e) {
				} catch (JSONException e) {
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return version;
	}

	
	public static void enableDumpMemoryUsage(boolean enable) {
		Log.w(TAG, "[enableDumpMemoryUsage] -> It is only effective in debug mode!");
	}

	/**
	 * 使能网络定位
	 * 
	 * @param enable
	 *            使能则为true否则false
	 */
	public static void enableNetworkLocation(boolean enable) {
		GPSManager.enableNetworkLocation(enable);
	}

	/**
	 * Requires a prior init, because mParams is null before it; may return an empty path if the
	 * root was unusable.
	 */
	public static String getRootDirectory() {
		return mParams.appPath;
	}

	public static String getAppName() {
		return mInited ? mParams.appName : null;
	}

	public static int getDpi() {
		return mInited ? mParams.dpi : 0;
	}

	public class PackageServiceStatus {
		public final static int unknown = 0;
		public final static int packageIsValid = 1;
		public final static int packageIsIncompatible = 2;
		public final static int packageIsNotInstalled = 3;
		public final static int serviceIsValid = 4;
		public final static int serviceIsIncompatible = 5;
		public final static int serviceIsNotExistent = 6;
	}

	/**
	 * 包信息过滤接口
	 */
	public static interface PackageInfoFilter {
		/**
		 * 由开发人员自行判断该包信息是否对开发者所定义的功能兼容
		 * 
		 * @param pi
		 *            包信息
		 * @return <code>true</code>-兼容, <code>false</code>-不兼容
		 */
		boolean isCompatible(PackageInfo pi);
	}

	/**
	 * 服务信息过滤接口
	 */
	public static interface ServiceInfoFilter {
		/**
		 * 由开发人员自行判断该服务信息是否对开发者所定义的功能兼容
		 * 
		 * @param si
		 *            服务信息
		 * @return <code>true</code>-兼容, <code>false</code>-不兼容
		 */
		boolean isCompatile(ServiceInfo si);
	}

	/**
	 * <ul>
	 * <li>unknown -> 0</li>
	 * <li>packageIsValid -> 1</li>
	 * <li>packageIsIncompatible -> 2</li>
	 * <li>packageIsNotInstalled -> 3</li>
	 * <li>serviceIsValid -> 4</li>
	 * <li>serviceIsIncompatible -> 5</li>
	 * <li>serviceIsNotExistent -> 6</li>
	 * </ul>
	 */
	public static int packageStatus(String packageName, PackageInfoFilter filter) {
		// Returns unknown before init; a null filter counts as compatible.
		int status = PackageServiceStatus.unknown;

		if (mInited) {
			try {
				PackageInfo pkgInfo = mContext.getPackageManager()
						.getPackageInfo(packageName, 0);
				if (filter == null || filter.isCompatible(pkgInfo)) {
					status = PackageServiceStatus.packageIsValid;
				} else {
					status = PackageServiceStatus.packageIsIncompatible;
				}
			} catch (NameNotFoundException e) {
				status = PackageServiceStatus.packageIsNotInstalled;
			}
		}

		return status;
	}

	/**
	 * <ul>
	 * <li>unknown -> 0</li>
	 * <li>packageIsValid -> 1</li>
	 * <li>packageIsIncompatible -> 2</li>
	 * <li>packageIsNotInstalled -> 3</li>
	 * <li>serviceIsValid -> 4</li>
	 * <li>serviceIsIncompatible -> 5</li>
	 * <li>serviceIsNotExistent -> 6</li>
	 * </ul>
	 */
	public static int serviceStatus(String packageName,
			PackageInfoFilter plfilter, String serviceClzName,
			ServiceInfoFilter slfilter) {

		// The service is looked up only when the package is valid; otherwise the package status
		// code is returned unchanged.
		int status = PackageServiceStatus.unknown;

		if (mInited) {
			int pkgStatus = packageStatus(packageName, plfilter);
			if (pkgStatus == PackageServiceStatus.packageIsValid) {
				ComponentName cn = new ComponentName(packageName,
						serviceClzName);
				PackageManager pm = mContext.getPackageManager();
				try {
					ServiceInfo si = pm.getServiceInfo(cn, 0);
					if (slfilter == null || slfilter.isCompatile(si)) {
						status = PackageServiceStatus.serviceIsValid;
					} else {
						status = PackageServiceStatus.serviceIsIncompatible;
					}
				} catch (NameNotFoundException e) {
					status = PackageServiceStatus.serviceIsNotExistent;
				}
			} else {
				status = pkgStatus;
			}
		}

		return status;
	}

	/**
	 * 获取指定App的私有数据目录
	 */
	public static String getPrivateDataPath(String packageName) {
		// After init, the own package name inside the own files path is swapped for the target,
		// e.g. "/data/data/a.b/files" with "c.d" gives "/data/data/c.d/files"; String.replace
		// changes every occurrence.
		String ret = null;

		if (mInited) {
			if (packageName == null) {
				// A null package returns the own files directory without the existence check
				// below.
				return mContext.getFilesDir().getAbsolutePath();
			} else {
				String local = mContext.getPackageName();
				ret = mContext.getFilesDir().getAbsolutePath()
						.replace(local, packageName);
			}
		} else {
			if (packageName == null) {
				return null;
			} else {
				ret = PRIVATE_DATA_PREFIX_ENDWITH_SLASH
						+ packageName
						+ "/files";
			}
		}

		// Any built path that does not exist on disk yields null.
		if (new File(ret).exists() == false) {

			ret = null;
		}

		return ret;
	}

	/**
	 * Check if the service is running.
	 */
	public static boolean isServiceRunning(String serviceClzName) {
		// Returns false before init; it matches on class name only, across every running service
		// returned.
		if (!mInited) {
			return false;
		}
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> services = manager
				.getRunningServices(Integer.MAX_VALUE);
		for (RunningServiceInfo service : services) {
			if (serviceClzName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	
	public static Context getContext() {
		return mContext;
	}
	
	public static interface AuthCallback {
		void onSdkAuthComplete(int ret);

		void onDataAuthComplete(int ret);
	}

	/**
	 * Passed to native code; each result is posted with the code in arg1, so the caller's
	 * AuthCallback runs on the Handler thread whatever thread native code calls from.
	 */
	static AuthCallback mAuthCallback = new AuthCallback() {
		@Override
		public void onSdkAuthComplete(int ret) {
			Message msg = mHandler.obtainMessage();
			msg.what = NATIVE_SDK_AUTH_CALLBACK;
			msg.arg1 = ret;
			msg.sendToTarget();
		}

		@Override
		public void onDataAuthComplete(int ret) {
			Message msg = mHandler.obtainMessage();
			msg.what = NATIVE_DATA_AUTH_CALLBACK;
			msg.arg1 = ret;
			msg.sendToTarget();
		}
	};

	/**
	 * 获取鉴权码序列号
	 */
	public static String getKey() {
		// Null before init or when no key was supplied.
		return mInited ? mParams.key != null ? mParams.key : null : null;
	}
	
	/**
	 * 获取鉴权码序列号
	 * @return 序列号字符串
	 */
	public static String getSerialNumber() {
		return getKey();
	}

	/**
	 * 设置鉴权码序列号
	 * @param serialNumber 序列号字符串
	 */
	public static void setSerialNumber(String serialNumber) {
		// Ignored before init; a new key is used by later auth reloads in the Handler.
		if (mInited) {
			mParams.key = serialNumber;
		}
	}
	
	/**
	 * 此方法不再起作用
	 */
	public static void useNaviCoreNet(boolean use) {
		return;
	}

	/**
	 * 设置SDK鉴权服务器地址
	 * 
	 * @param url
	 */
	public static void setSdkAuthServerUrlBase(String url) {
		SdkAuth.getInstance().setServerUrlBase(url);
	}

	/**
	 * 设置SDK鉴权授权时间服务器地址
	 * 
	 * @param url
	 */
	public static void setSdkAuthTimeServerUrlBase(String url) {
		SdkAuth.getInstance().setTimeServerUrlBase(url);
	}

	/**
	 * 设置是否使用SDK鉴权
	 * 
	 * @param enable
	 */
	public static void enableSdkAuth(boolean enable) {
		SdkAuth.getInstance().enable(enable);
	}

	/**
	 * 是否使用SDK鉴权
	 */
	public static boolean isSdkAuthEnabled() {
		return SdkAuth.getInstance().isEnable();
	}

	private static native String getImagePostfix();

	public static final class Permission {
		public static final String OBD2_DATA_UPDATED = "com.ellaza.obd.service.permission.OBD_DATA_UPDATED";
	}

	public static final class Action {
		public static final String OBD2_CONNECT_FAILED = "com.ellaza.obd.connect.failed";
		public static final String OBD2_REALTIMEDATA_UPDATED = "com.ellaza.obd.realtimedata.updated";
		public static final String OBD2_ALARMDATA_UPDATED = "com.ellaza.obd.alarmdata.updated";
		public static final String OBD2_STARTSERVER_FAILED = "com.ellaza.obd.startserver.failed";
	}
	
	/**
	 * Broadcasts action "com.ellaza.navicore.FatalException" with the text in extra "message";
	 * mContext is set before nativeInit receives this handler.
	 */
	private static NativeRuntimeException mExceptionHandler = new NativeRuntimeException() {
		@Override
		public void onException(String errMsg) {
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.ellaza.navicore.FatalException");
			broadcastIntent.putExtra("message", errMsg);
			mContext.sendBroadcast(broadcastIntent);
		}
	};

}
