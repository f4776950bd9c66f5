/*
 * Sends blocking GET requests through one shared OkHttpClient, with a common set of headers. The
 * cached variants first ask DiskCache for a valid copy, keyed by a hash of the URL and with an
 * expiry looked up from a tag. Only on a miss do they call the network, then parse the body and
 * write the result back on a separate thread. Callers that pass their AsyncTask as the request tag
 * can later stop that request through cancelRequest.
 */
package com.talnodex.util.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.RequestHeaders;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CryptoUtils;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.JsonUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Net Manager
 * 
 */
public class NetManager {
	/**
	 * Created on the first getInstance call and reused by every request and by cancelRequest.
	 */
	private static NetManager instance;
	/**
	 * One client holds every call, so cancel(tag) in cancelRequest can find any request made here.
	 */
	private OkHttpClient client;
	static String baseUrl = "";

	private NetManager() {
		if (client == null) {
			client = new OkHttpClient();
			// Connecting may take up to 120 s; writes and reads may each stall up to 60 s before
			// an IOException.
			client.setConnectTimeout(120, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
		}
	}

	private static NetManager getInstance() {
		if (instance == null) {
			instance = new NetManager();
		}
		return instance;
	}

	public OkHttpClient getClient() {
		return client;
	}

	/**
	 * Callers add only the url and the optional tag; every request from this class starts from
	 * this builder.
	 */
	public static Request.Builder newRequestBuilder() {
		Request.Builder builder = new Request.Builder();
		Context context = SOSApplication.getAppContext();
		builder.header("Content-Type",
				"application/x-www-form-urlencoded;charset=utf-8");
		// tid and deviceId carry the same device id.
		builder.header("tid", DeviceInfo.getDeviceId(context));
		builder.header("deviceId", DeviceInfo.getDeviceId(context));
		builder.header("clientType", "ANDROID");
		builder.header("version", RequestHeaders.getAppVersion(context));
		builder.header("user-locale", DeviceInfo.getLocale());
		builder.header("mobileModel", Build.MANUFACTURER);

		// appType is sent only for that build flavor.
		if (BuildFlavor.isWaiqinFlavor()) {
			builder.header("appType", "3");
		}

		UserInfo userInfo = UserInfo.getUserInfo();
		// User headers are added only for a local account with a stored user. loginId is then
		// always set, while entCode, uid and sessionId are skipped when empty.
		if (ApiConfig.isLocalAccount() && userInfo != null) {
			builder.header("loginId", userInfo.getAccount());
			if (!TextUtils.isEmpty(userInfo.getEntCode())) {
				builder.header("entCode", userInfo.getEntCode());
			}
			String uid = userInfo.getUid();
			if (!TextUtils.isEmpty(uid)) {
				builder.header("uid", uid);
			}
			String sessionId = userInfo.getSessionId();
			if (!TextUtils.isEmpty(sessionId)) {
				builder.header("sessionId", sessionId);
			}
		}
		return builder;
	}

	/**
	 * 下载数据，不缓存
	 * 
	 * @param tag
	 * @param url
	 * @return the response body, or null if the request failed
	 * @throws IOException
	 */
	public static String getStringRequest(Object tag, String url)
			throws IOException {
		Logger.info("NetManager>getStringRequest-url>", url);
		String result = null;
		// The tag is what cancelRequest matches on.
		Request request = newRequestBuilder().url(url).tag(tag).build();
		// execute() blocks the calling thread until the response arrives; network failures surface
		// as IOException to the caller.
		Response response = NetManager.getInstance().getClient()
				.newCall(request).execute();
		// A non-2xx status is only logged, and null is returned.
		if (response.isSuccessful()) {
			InputStream in = response.body().byteStream();
			result = CryptoUtils.readStream(in);
			Logger.info("NetManager>getStringRequest-result>", url + "--"
					+ result);
		} else {
			Logger.debug("NetManager", "error>" + response);
		}
		return result;
	}

	/**
	 * Parses the body with JsonUtils.fromJson. A cached object is returned without any request being
	 * made.
	 */
	public static <T> T getCacheBean(AsyncTask task, String url, String dumpTag,
			Class<T> clazz, boolean isDataItem) throws IOException,
			JSONException {
		Logger.info("NetManager>getCacheBean-url>", url);
		// The file name is the URL's hashCode plus "cache"; a hash of 12345 gives "12345cache".
		String cacheName = DiskCache.toCacheKey(url);
		// "syncDaily" gives 3 600 000 ms, "report_visit" gives -2, and any other tag, null
		// included, gives -1.
		long expireTime = DiskCache.getExpireTime(dumpTag);

		// Offline, any existing file is returned whatever its age. Online, a missing or expired
		// file yields null and the network path runs.
		T data = (T) DiskCache.readIfValid(cacheName, expireTime, dumpTag);
		/** 有缓存 */
		if (data != null) {
			Logger.info("NetManager>getCacheBean-has cache>", "not request net");
			return data;
		}
		/** 无缓存 */
		else {
			Logger.info("NetManager>getCacheBean-dont cache>", "request net");
			Request request = newRequestBuilder().url(url).tag(task).build();
			Response response = NetManager.getInstance().getClient()
					.newCall(request).execute();
			if (response.isSuccessful()) {
				InputStream in = response.body().byteStream();
				String result = CryptoUtils.readStream(in);
				Logger.info("NetManager>getCacheBean-result>", url + "--"
						+ result);
				data = JsonUtils.fromJson(result, clazz, isDataItem);
				// Write-back runs for -2 only when DateUtils2.isAtOrAfterHour(6) holds, and for
				// any value from 0 up. So "syncDaily" is stored, while a tag mapping to -1 is
				// never stored and every call goes to the network.
				if ((-2L == expireTime && DateUtils2
						.isAtOrAfterHour(6)) || expireTime > -1) {
					// A null parse result is not written, so the next call requests again.
					if (data != null) {
						// The write runs on a new thread, so the file may not exist yet when this
						// method returns.
						DiskCache.writeInBackground((Serializable) data,
								cacheName);
					}
				}
			} else {
				Logger.debug("NetManager", "error>" + response);
			}
		}
		return data;
	}

	/**
	 * Same as getCacheBean; the body is parsed with JsonUtils.fromJson as well.
	 */
	public static <T> T getCacheBeanAlt(AsyncTask task, String url,
			String dumpTag, Class<T> clazz, boolean isDataItem)
			throws IOException, JSONException {
		// The flow matches getCacheBean step for step; only the log labels differ.
		Logger.info("NetManager>getCacheBean2-url>", url);
		String cacheName = DiskCache.toCacheKey(url);
		long expireTime = DiskCache.getExpireTime(dumpTag);

		T data = (T) DiskCache.readIfValid(cacheName, expireTime, dumpTag);
		/** 有缓存 */
		if (data != null) {
			Logger.info("NetManager>getCacheBean2-has cache>", "not request net");
			return data;
		}
		/** 无缓存 */
		else {
			Logger.info("NetManager>getCacheBean2-dont cache>", "request net");
			Request request = newRequestBuilder().url(url).tag(task).build();
			Response response = NetManager.getInstance().getClient()
					.newCall(request).execute();
			if (response.isSuccessful()) {
				InputStream in = response.body().byteStream();
				String result = CryptoUtils.readStream(in);
				Logger.info("NetManager>getCacheBean2-result>", url + "--"
						+ result);
				data = JsonUtils.fromJson(result, clazz, isDataItem);
				if ((-2L == expireTime && DateUtils2
						.isAtOrAfterHour(6)) || expireTime > -1) {
					if (data != null) {
						DiskCache.writeInBackground((Serializable) data,
								cacheName);
					}
				}
			} else {
				Logger.debug("NetManager", "error>" + response);
			}
		}
		return data;
	}

	public static <T> List<T> getCacheQueryList(String url, String dumpTag,
			Class<T> clazz) throws IOException, JSONException {
		// Defaults to unwrapping the "data" array of the response object.
		return getCacheQueryList(url, dumpTag, clazz, true);
	}

	public static <T> List<T> getCacheQueryList(String url, String dumpTag,
			Class<T> clazz, boolean isDataItem) throws IOException,
			JSONException {
		Logger.info("NetManager>getCacheQueryLists2-url>", url);
		String cacheName = DiskCache.toCacheKey(url);
		long expireTime = DiskCache.getExpireTime(dumpTag);

		// On a hit the stored value is the JSON array string cached below, so it is parsed again
		// through toString.
		Serializable sData = DiskCache.readIfValid(cacheName, expireTime, dumpTag);
		List<T> list = null;
		/** 有缓存 */
		if (sData != null) {
			Logger.info("NetManager>getCacheQueryLists2-has cache>",
					"not request net");
			list = JsonUtils.listFromJson(sData.toString(), clazz);
		}
		/** 无缓存 */
		else {
			Logger.info("NetManager>getCacheQueryLists2-dont cache>",
					"request net");
			// No tag is set, so cancelRequest cannot reach this call.
			Request request = newRequestBuilder().url(url).build();
			Response response = NetManager.getInstance().getClient()
					.newCall(request).execute();
			if (response.isSuccessful()) {
				InputStream in = response.body().byteStream();
				String result = CryptoUtils.readStream(in);
				Logger.info("NetManager>getCacheQueryLists2-result>", url + "--"
						+ result);
				// Stripping to the "data" array before caching makes a later cache hit parse a
				// bare array. A missing "data" key yields an empty array.
				if (isDataItem) {
					// A body that is not a JSON object throws JSONException here, which goes to
					// the caller with nothing cached.
					JSONObject jsonObject = new JSONObject(result);
					JSONArray dataArray = jsonObject.optJSONArray("data");
					result = dataArray == null ? "[]" : dataArray.toString();
				}
				list = JsonUtils.listFromJson(result, clazz);
				if ((-2L == expireTime && DateUtils2
						.isAtOrAfterHour(6)) || expireTime > -1) {
					if (list != null) {
						// The JSON string is cached, not the parsed list, matching the read path
						// above.
						DiskCache.writeInBackground(result, cacheName);
					}
				}
			} else {
				Logger.debug("NetManager", "error>" + response);
			}
		}
		return list;
	}

	/**
	 * Never touches the disk cache; the returned body is raw, or null on a non-2xx status.
	 */
	public static String getWorkExecuteString(AsyncTask task, String url)
			throws IOException {

		Logger.info("NetManager>getWorkExecuteString-url>", url);
		String strResult = null;
		Request request = newRequestBuilder().url(url).tag(task).build();
		Response response = NetManager.getInstance().getClient()
				.newCall(request).execute();
		if (response.isSuccessful()) {
			InputStream in = response.body().byteStream();
			strResult = CryptoUtils.readStream(in);
		} else {
			Logger.debug("NetManager", "error>" + response);
		}
		// Logs an empty string in place of a null result.
		Logger.info("NetManager>getWorkExecuteString-result>", url + "--"
				+ (strResult == null ? "" : strResult));

		return strResult;
	}

	/**
	 * Runs from CancelCleanupRunnable on a background thread; it also creates the shared client if
	 * no request has been made yet.
	 */
	public static void cancelRequest(Object task) {
		NetManager.getInstance().getClient().cancel(task);
	}
}
