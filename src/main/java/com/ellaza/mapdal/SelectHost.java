package com.ellaza.mapdal;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SelectHost {
	private static final String TAG                  = "[SelectHost]";
	private        String mTag                       = null;
	private        String mSelectedHost              = null;
	private        String mSelectedIp                = null;
	private        String mCurrentHost               = null;
	private        String mCurrentIp                 = null;
	private        String[] mHosts                   = null;
	private        SharedPreferences mSharedPreferences    = null;
	double mCost                     = 100000;

	/**
	 * 构造
	 * @param context
	 * @param tag SharedPreferences文件名
	 * @param defaultHost 默认host
	 * @param hosts 要选择的host的列表
	 */
	public SelectHost(Context context, String tag, String defaultHost, String[] hosts) {
		// tag doubles as the SharedPreferences file name, so two instances with the same tag share
		// one saved index.
		mTag = tag;
		mHosts = hosts;
		mSelectedHost = defaultHost;
		try {
			mSharedPreferences = context.getSharedPreferences(mTag, Context.MODE_PRIVATE);
			if (mSharedPreferences != null) {
				// The index saved by an earlier run picks the starting host, and the ip saved with
				// it that host's ip; the index defaults to 0 when nothing is stored, and values past
				// the end of hosts are ignored.
				int index = mSharedPreferences.getInt("index", 0);
				if (index < mHosts.length) {
					mCurrentHost = mHosts[index];
					mCurrentIp = mSharedPreferences.getString("ip", null);
				}
			}
			// Each host is timed on its own background thread, and the constructor does not wait
			// for them.
			for (int i = 0; i < mHosts.length; i++) {
				pingHost(mHosts[i], i);
			}

			// The selection is copied once, right after the threads start, so it reflects what was
			// known at that moment. Later ping results only update the current host and the saved
			// index and ip.
			synchronized (mSelectedHost) {
				if (mCurrentHost != null) {
					mSelectedHost = mCurrentHost;
				}
				mSelectedIp = mCurrentIp;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * index is stored instead of the host string so the next run can look the host up again in the
	 * same hosts array; the host's ip is stored with it.
	 */
	private void pingHost(final String host, final int index) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Process process = null;
				try {
					process = Runtime.getRuntime().exec(
											"ping -c 5 " + host.replace("http://", ""));
					BufferedReader reader = 
							new BufferedReader(new InputStreamReader(process.getInputStream()),1024);
					String buffer = reader.readLine();
					int count = 0;
					int c = 0;
					double cost = 0.0;
					String ln = null;
					// Reads at most five reply lines after the first line of output.
					while (buffer != null && count < 5) {
						buffer = reader.readLine();
						// For a line containing "time=12.3 ms", the value between "time=" and "ms"
						// is trimmed and added to the running sum.
						int start = buffer.indexOf("time=");
						if (start > 0) {
							int end = buffer.indexOf("ms", start);
							if (end > 0) {
								try {
									String value = buffer.substring(start + 5, end).trim();
									cost += Double.parseDouble(value);
									c++;
								} catch (Exception e) {
								}
							}
						}
						// 获取ip地址
						int s = buffer.indexOf("from");
						if (s > 0) {
							int e = buffer.indexOf(":", s);
							if (e > 0) {
								try {
									ln = buffer.substring(s + 4, e).trim();
								} catch (Exception ex) {
								}
							}
						}
						count++;

						// 平均耗时更短时记录该host
						if (c > 2) {
							double average = cost / c;
							if (average < mCost) {
								mCost = average;
								setHostToSharedPreferences(host, ln, index);
							}
						}
					}
				} catch (Exception e) {
				} finally {
					if (process != null) {
						try {
							process.destroy();
						} catch (Throwable th) {
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Synchronized because every ping thread can call this concurrently; commit() writes the index
	 * and ip synchronously.
	 */
	final synchronized void setHostToSharedPreferences(String host, String ip, int index) {
		mCurrentHost = host;
		mCurrentIp = ip;
		if (mSharedPreferences != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt("index", index);
			editor.putString("ip", ip);
			editor.commit();
		}
	}

	public String getSelectedHost() {
		synchronized (mSelectedHost) {
			return mSelectedHost;
		}
	}

	public String getSelectedIp() {
		synchronized (mSelectedHost) {
			return mSelectedIp;
		}
	}

	public String getTag() {
		return mTag;
	}

}
