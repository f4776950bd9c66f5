/*
 * Two-level cache for objects fetched from a server: the in-memory store from CacheBase, plus
 * Java-serialized files under a cache root, each named by the MD5 hex of its key. loadData checks
 * memory first, then reads the file and puts the result back into memory; saveData writes to both.
 * Each instance's DiskCachePolicy.eject compares a file's age with a shelf life. getInstance
 * shares a one-day instance with a size limit of 30, getInstance_m shares a 30-day instance with a
 * limit of 10, and generateInstance builds unshared ones. File errors are swallowed, so a missing
 * or unwritable root leaves only the memory level working.
 */
package com.ellaza.android.net.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用于缓存从服务器端取得的数据（存在内存和磁盘上）
 *
 */
public class HttpDataCache extends CacheBase<String, Object> {
	@SuppressWarnings("hiding")
	private final static String TAG = HttpDataCache.class.getSimpleName();
	private static int MAX_CACHE_SIZE  = 30;// 内存/磁盘中最多缓存的文件数量
	private static int ONE_MONTH_MAX_CACHE_SIZE  = 10;// 内存/磁盘中最多缓存的文件数量
	/**
	 * 1000*60*60*24 = 86,400,000 ms, which is one day. The month constant is therefore 30 days =
	 * 2,592,000,000 ms, computed in long because this constant is a long.
	 */
	private static final long ONE_WEEK_IN_MILLIS = 1000 * 60 * 60 * 24;
	private static final long ONE_MONTH_IN_MILLIS = ONE_WEEK_IN_MILLIS * 30;
	/** 本地缓存策略：0分钟-24小时之内的使用本地缓存，24小时以上的不使用本地缓存，而使用网络请求 */
	private static CacheBase.DiskCachePolicy policy = new CacheBase.DiskCachePolicy() {

		@Override
		public boolean eject(File file) {
			// A file last modified 25 hours ago is ejected; one modified 23 hours ago is kept.
			return System.currentTimeMillis() - file.lastModified() > ONE_WEEK_IN_MILLIS;
		}

	};
	private static HttpDataCache instance;
	private static HttpDataCache instance_m;

	/**
	 * 构造方法
	 * @param dir 缓存文件的目录
	 * @param maxCacheSize 内存/磁盘中最多缓存的文件数量
	 */
	private HttpDataCache(File dir, DiskCachePolicy policy, int maxCacheSize) {
		super(dir, policy, maxCacheSize);
	}

	/**
	 * Each call replaces the root of the shared instance, so every holder of it switches to the
	 * new directory.
	 */
	public static HttpDataCache getInstance(File dir) {
		if (instance != null) {
			instance.setCacheRoot(dir);
		} else {
			instance = new HttpDataCache(dir,policy,MAX_CACHE_SIZE);
		}
		return instance;
	}

	/**
	 * 返回一个1个月的缓存实例
	 * @param dir
	 * @return
	 */
	public static HttpDataCache getInstance_m(File dir) {
		if (instance_m != null) {
			instance_m.setCacheRoot(dir);
		} else {
			instance_m = generateInstance(dir, ONE_MONTH_IN_MILLIS, ONE_MONTH_MAX_CACHE_SIZE);
		}
		return instance_m;
	}
	/**
	 * 新增一个缓存实例
	 * @param dir
	 * @param shelfLife 缓存文件的有效期 毫秒单位
	 * @param maxsize 缓存文件的数量
	 * @return
	 */
	
	public static HttpDataCache generateInstance(File dir,final long shelfLife,int maxsize){
		return new HttpDataCache(dir, new DiskCachePolicy() {

			@Override
			public boolean eject(File file) {
				// Each instance captures its own shelfLife in this policy.
				return System.currentTimeMillis() - file.lastModified() > shelfLife;
			}
		}, maxsize);
	}

	/**
	 * Only the shared one-day instance is cleared and dropped; instance_m is left untouched. The
	 * next getInstance builds a fresh instance.
	 */
	public static void destory() {
		if (instance != null) {
			instance.removeAll();
			instance = null;
		}
	}


	/**
	 * 加密key值，一边生成文件名称
	 * @param p_String
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	protected static synchronized String md5(String p_String) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.update(p_String.getBytes());
		byte[] results = digest.digest();
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < results.length; i++) {
			// Bytes are not zero-padded, so 0x0A gives "a" rather than "0a". Names therefore run
			// from 16 to 32 characters. getBytes uses the platform default charset.
			stringBuffer.append(Integer.toHexString(results[i] & 0xFF));
		}
		return stringBuffer.toString();
	}

	/**
	 * 返回文件key的缓存目录
	 * 
	 * @param key
	 */
	public static File buildCachedPath(File cacheRoot, String key)
			throws NoSuchAlgorithmException {
		return new File(cacheRoot,md5(key));
	}
	@Override
	public int getStatus(String key) {
		int result = super.getStatus(key);
		// Only a status of 3 is re-checked against disk. A hashing or file error leaves the result
		// from the base class unchanged.
		if (result == 3 && getCacheRoot() != null) {
			try {
				File localFile = buildCachedPath(key);
				if (localFile.exists()) {
					result = 2;
				}
			} catch (Throwable th) {
				// 没有SD卡，或者SD卡不能写
			}
		}
		return result;
	}
	public File buildCachedPath(String key) throws NoSuchAlgorithmException {
		// Returns null when there is no root, so callers check getCacheRoot first.
		return getCacheRoot() == null ? null: buildCachedPath(getCacheRoot(),key);
	}
	/**
	 * 根据key取得缓存的对象
	 * @param key
	 * @return 如果未缓存，返回null，否则返回缓存的对象
	 */
	public Object loadData(String key) {
		Object result = get(key);
		if (result == null && getCacheRoot() != null) {
			try {
				File localFile = buildCachedPath(key);
				if (localFile.exists()) {
					// loadDataFromFile returns null on any read or deserialization error, so a
					// corrupt file is treated as a miss and is not cached.
					result = loadDataFromFile(localFile);
					if (result != null) {
						// 从文件中读取到的对象，存入缓存
						put(key, result);
					}
				}
			} catch (Throwable th) {
				// 没有SD卡，或者SD卡不能写
			}
		}
		return result;
	}

	public void saveData(String key,Object val) {
		// A null value is neither cached nor written, so any older entry for the key survives.
		if (val != null) {
			// 在缓存中，直接更新对象信息
			put(key, val);
			if (getCacheRoot() != null) {
				try {
					// 在文件中，直接更新对象信息
					saveDataToFile(val, buildCachedPath(key));
				} catch (Throwable th) {
					// 没有SD卡，或者SD卡不能写
				}
			}
		}
	}
	
	private void saveDataToFile(Object data, File file) {
		if (getCacheRoot() != null && data != null) {
			ObjectOutputStream oos = null;
			try {
				// Overwrites any existing file for the key. Write errors leave it partial or
				// missing, and the finally block closes the stream.
				oos = new ObjectOutputStream(new FileOutputStream(file));
				oos.writeObject(data);
			} catch (Exception e) {
				if (oos != null) {
					try {
						oos.close();
					} catch (Exception ignore) {
					}
				}
			} catch (Throwable th) {
				if (oos != null) {
					try {
						oos.close();
					} catch (Exception ignore) {
					}
				}
				// Non-Exception throwables, such as errors, are rethrown once the stream is
				// closed.
				throw th;
			}finally{
				if (oos != null) {
					try {
						oos.close();
					} catch (Exception ignore) {
					}
				}
			}
		}
	}

	private Object loadDataFromFile(File localFile) {
		Object result = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(localFile));
			// An unknown class or an incompatible serialized form is caught below as an Exception,
			// so the method returns null.
			result = ois.readObject();
		} catch (Exception e) {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception ignore) {
				}
			}
		} catch (Throwable th) {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception ignore) {
				}
			}
			throw th;
		}finally{
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception ignore) {
				}
			}
		}
		return result;
	}
}
