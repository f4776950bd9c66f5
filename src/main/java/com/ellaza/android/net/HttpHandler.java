/*
 * Runs one configured HTTP GET or POST in an async task and passes the status and body to an
 * HttpHandlerListener. Callers must call setRequest before execute(); caching, extra headers, form
 * fields, files, raw POST bytes and the listener are set on the same instance beforehand. In
 * doInBackground the request is answered from a time-bucketed disk cache when possible, or else it
 * is sent up to three times, each time on a fresh client. Each attempt gets proxy settings, device
 * headers and a POST entity, and its body is un-gzipped when the server says so. A 200 body is
 * written back to the cache under the same key.
 */
package com.ellaza.android.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ellaza.android.net.cache.HttpDataCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * One instance describes one request; its per-request fields are read in doInBackground, and the
 * extra-header map is emptied after each run.
 */
public abstract class HttpHandler extends AsyncTaskEx<Object, Integer, Object> implements ConnectionListener {
	private Context mContext;
	private ConnectedReceiver mConnectedReceiver;
	/**
	 * These three patterns turn the current time into cache buckets: yyyyMMdd for ONE_DAY and
	 * TODAY, yyyyMMddHH for ONE_HOUR, and yyyyMM for ONE_MONTH.
	 */
	private static SimpleDateFormat mSDF1 = new SimpleDateFormat("yyyyMMdd");
	private static SimpleDateFormat mSDF2 = new SimpleDateFormat("yyyyMMddHH");
	private static SimpleDateFormat mSDF3 = new SimpleDateFormat("yyyyMM");
	/**
	 * Stays null unless setCache picked a caching type and its cache directory could be made;
	 * every cache read and write checks for null first.
	 */
	private HttpDataCache mCache;
	private ConnectivityManager mConnMgr;
	private String mMapbarSpace;
	private String URL;
	private HashMap<String, String> hmPostParam;
	private HashMap<String, FileBody> hmPostParamForByte;
	/**
	 * Raw bytes sent as the POST body only when no form fields or files were added, because
	 * getPostEntity's entity takes precedence.
	 */
	private byte[] POST_DATA;
	private boolean USE_CACHE;
	private boolean USE_GZIP = true;
	/**
	 * Sent with every attempt, then cleared at the end of doInBackground, so headers set here
	 * apply to one execution only.
	 */
	private HashMap<String, String> headerMap = new HashMap<String, String>();
	private String METHOD;
	private String CACHE_TYPE;
	private HttpHandlerListener httpHandlerListener;
	private TelephonyManager telMgr;
	private final static int NUM_RETRY=3;
	/**
	 * Static and built lazily, so all instances in the process share the first agent string that
	 * gets built.
	 */
	private static StringBuffer MAPBAR_USER_AGENT = null;
	private static String USER_AGENT = null;
	/**
	 * In milliseconds; it is used for both the connect timeout and the socket read timeout.
	 */
	private final static int CONNECT_TIMEOUT = 10000;
	
	/**
	 * Gets the ConnectivityManager from the shared ConnectedReceiver; the request itself stays
	 * unset until setRequest is called.
	 */
	public HttpHandler(String URL,Context context) {
		super(URL);
		this.mContext = context;
		mConnectedReceiver = ConnectedReceiver.getInstance(context);
		mConnMgr = mConnectedReceiver.getConnectivityManager();
		mMapbarSpace = null;
		telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}
	private boolean bCancelled = false;
	/**
	 * Sets the flag that stops the final listener call; the cache-hit and no-network callbacks are
	 * not guarded by it.
	 */
	@Override
	protected void onCancelled() {
		bCancelled = true;
		super.onCancelled();
	}
	/**
	 * The cache key is the URL plus a time stamp, so an entry only matches while its hour, day or
	 * month lasts. Network attempts follow; the last attempt's outcome is what gets reported.
	 */
	@Override
	public Object doInBackground(Object... params) {
		// setRequest fills both fields; without it the task fails here instead of while building
		// the request.
		if (URL == null || METHOD == null) {
			throw new NullPointerException("Must call HttpHandler.setRequest(String url, HttpRequestType requestType). url=" + URL + "; HttpRequestType=" + METHOD);
		}
		String url = formatCacheUrl(this.URL);
		if (USE_CACHE && mCache != null) {
			byte[] cache = (byte[]) mCache.loadData(url);
			// A hit counts only when a listener is present, because the shortcut reports via the
			// listener; with no listener the request still goes to the network.
			if (httpHandlerListener != null && cache != null && cache.length > 0) {
				httpHandlerListener.onResponse(HttpStatus.SC_OK, "Http catch 200 OK.", cache);
				return null;
			}
		}
		
		NetworkInfo ni = mConnMgr.getActiveNetworkInfo();
		if (ni == null && httpHandlerListener != null) {
			httpHandlerListener.onResponse(HttpStatus.SC_SERVICE_UNAVAILABLE, "Network Close", null);
			return null;
		}
		
		// HttpConnection
		final int NUM_RETRY = 3;
		int response_code = 0;
		byte[] return_data = null;
		String response_string = "Connect Http fail";
		// A non-200 status is retried, but on the third attempt (i == 2) the body is read and
		// reported whatever the status, so the listener always gets the last server reply.
		for (int i = 0; i < NUM_RETRY; i++) {
			// Each attempt gets a new client, and the finally block shuts down its connection
			// manager, so no connections carry over between retries.
			final DefaultHttpClient client = getHttpClient();
			HttpRequestBase httpRequest = null;
			switch (HttpRequestType.valueOf(METHOD)) {
				case GET:
					httpRequest = new HttpGet(this.URL);
					break;
				case POST:
					httpRequest = new HttpPost(this.URL);
					break;
			}
			
			setProxy(client, ni);
			setParameter(httpRequest);
						
			try {
				HttpResponse response = client.execute(httpRequest);
				response_code = response.getStatusLine().getStatusCode();
				response_string = response.getStatusLine().toString();
				if (response_code == HttpStatus.SC_OK || i >= NUM_RETRY - 1) {
					// Get content length from http connection
					// and create a buffer of that length
					int contentLength = 0;
					String encodeType = null;
					try {
						// With no Content-Encoding header, getContentEncoding() returns null and
						// the catch swallows the exception, but contentLength was already set and
						// is kept.
						contentLength = (int) response.getEntity().getContentLength();
						encodeType = response.getEntity().getContentEncoding().getValue();
					} catch (Exception e) {
					} finally {
						// An unknown length (-1) or a zero length falls back to 2048, so the read
						// buffer is never empty.
						if (contentLength <= 0) {
							contentLength = 2048;
						}
					}
					// Gzip is detected from the response header, not from the USE_GZIP flag; a
					// server that sends "gzip" gets unwrapped even if the client didn't ask.
					boolean useGzip = (encodeType != null && encodeType.indexOf("gzip") > -1);
					InputStream is = null;
					ByteArrayOutputStream bais = new ByteArrayOutputStream();
					try {
						if (useGzip) {
							is = new GZIPInputStream(response.getEntity().getContent());
						} else {
							is = response.getEntity().getContent();
						}
						// The buffer size only sets the chunk size; the loop keeps reading until
						// read returns -1, so bodies longer than contentLength are still read in
						// full.
						byte[] b = new byte[contentLength];
						int l = is.read(b);
						while (l > 0) {
							bais.write(b, 0, l);
							l = is.read(b);
						}
						return_data = bais.toByteArray();
					} catch(Exception e) {
						response_string = e.toString();
						e.printStackTrace();
					} finally {
						try {
							bais.close();
						} catch (Exception e) {
						}
						try {
							is.close();
						} catch (Exception e) {
						}
					}
					// The loop ends after a body is read, even when reading it failed; in that
					// case return_data stays null and response_string holds the exception text.
					break;
				}
			} catch (Exception e) {
				response_string = e.toString();
				// Errors on earlier attempts only record the message and retry; on the last one
				// the request is aborted and the code becomes SC_ACCEPTED (202), so failures after
				// three tries show up as 202.
				if (i >= NUM_RETRY - 1) {
					e.printStackTrace();
					httpRequest.abort();
					response_code = HttpStatus.SC_ACCEPTED;
				}
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		// If setHeader(HashMap) was used, this empties the caller's own map object, because that
		// method stores the reference.
		headerMap.clear();
		// Only a non-empty 200 body is cached, so error pages and empty replies are never served
		// from the cache.
		if (USE_CACHE && mCache != null && response_code == HttpStatus.SC_OK && return_data != null && return_data.length > 0) {
			mCache.saveData(url, return_data);
		}
		if (!bCancelled && httpHandlerListener != null) {
			httpHandlerListener.onResponse(response_code, response_string, return_data);
		}
		return null;
	}
	
	public static HashMap<String, String> ipCache = new HashMap<String, String>();
	/**
	 * https URLs get a client with its own scheme registry and UTF-8, expect-continue and timeout
	 * settings. http and other URLs get a default client, whose timeouts come only from the
	 * per-request params in setParameter.
	 */
	private DefaultHttpClient getHttpClient() {
		DefaultHttpClient client = null;
		if (URL.startsWith("http://")) {
			client = new DefaultHttpClient();
		} else if (URL.startsWith("https://")) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			// Waits at most 1000 ms for a free pooled connection, separate from the 10-second
			// connect and read timeouts.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
			
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			try {
			    SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			    schReg.register(new Scheme("https", sf, 443));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			client = new DefaultHttpClient(conMgr, params);
		} else {
			client = new DefaultHttpClient();
		}
		return client;
	}
	
	private String getIPAddress(String url) {
		String temp = url.replace("http://", "");
		int index = temp.indexOf("/");
		String host = null;
		if (index > -1) {
			host = temp.substring(0, index);
		}
		if (ipCache.get(host) != null) {
			url = url.replace(host, ipCache.get(host));
		} else {
			try {
				Process p = Runtime.getRuntime().exec("ping -nc 1 " + host);
				BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
				String line = br.readLine();
				int count = 0;
				String ip = null;
				while (line != null && count < 5) {
					line = br.readLine();
					int a = line.indexOf("from");
					if (a > 0) {
						int b = line.indexOf(":", a);
						if (b > 0) {
							try {
								ip = line.substring(a + 4, b).trim();
							} catch (Exception e) {
							}
						}
					}
					count++;
				}
				if (ip != null) {
					ipCache.put(host, ip);
					url = url.replace(host, ipCache.get(host));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}
	
	public void setHeader(String key, String value) {
		if (key != null && value != null) {
			this.headerMap.put(key, value);
		}
	}
	public void setHeader(HashMap<String, String> headerMap) {
		if (headerMap != null && headerMap.size() > 0) {
			this.headerMap = headerMap;
		}
	}
	/**
	 * Sets the per-request timeouts and the fixed and device headers, then the caller's extra
	 * headers, and for POST chooses the body.
	 */
	private void setParameter(HttpRequestBase httpRequest) {
		// Set HttpRequest Parameter
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, CONNECT_TIMEOUT);
		httpRequest.setParams(params);
		// getMapTag() returns a constant, so this header is always added.
		if (getMapTag()!=null&&getMapTag().trim().length()>0) {
			httpRequest.addHeader("maptag", getMapTag());
		}
		if (USE_GZIP) {
			httpRequest.setHeader("Accept-Encoding", "gzip, deflate");
		}
		if (mMapbarSpace != null) {
			httpRequest.addHeader("MapbarSpace", mMapbarSpace);
		}
		httpRequest.addHeader("Version", this.getSoftVersion());
		httpRequest.addHeader("IMEI", getIMEI());
		httpRequest.setHeader("User-Agent",getUserAgentString());
		// The same agent string goes out under User-Agent and under s_n.
		httpRequest.addHeader("s_n", getUserAgentString());
		String temp = null;
		if (this.URL.contains("http://")) {
			temp = this.URL.replace("http://", "");
		} else if (this.URL.contains("https://")) {
			temp = this.URL.replace("https://", "");
		}
		int index = temp.indexOf("/");
		String host = null;
		if (index > -1) {
			host=temp.substring(0, index);
		}
		System.out.println("host="+host);
		
		httpRequest.setHeader("Host", host);
		Set<String> headerSet = headerMap.keySet();
		// addHeader appends, so a key that is also set above (for example Content-Type) can be
		// sent twice.
		for (String key : headerSet) {
			httpRequest.addHeader(key, headerMap.get(key));
		}
		if (METHOD.equals(HttpRequestType.POST.name())) {
			HttpEntity postEntity = getPostEntity(hmPostParam, hmPostParamForByte);
			if (postEntity != null) {
				// A multipart entity builds its own boundary Content-Type, so the form-encoded
				// type is only set for UrlEncodedFormEntity.
				if(!(postEntity instanceof MultipartEntity)){
					httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				}
				((HttpPost) httpRequest).setEntity(postEntity);
			} else if (POST_DATA != null) {
				// Raw POST_DATA is labelled form-encoded UTF-8 whatever its actual content.
				httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				ByteArrayEntity bEntity = new ByteArrayEntity(POST_DATA);
				((HttpPost) httpRequest).setEntity(bEntity);
			}
		}
	}
	
	/**
	 * On Wi-Fi no proxy is set. On mobile the system default proxy is used if there is one, and
	 * any earlier proxy parameter is removed otherwise. A null NetworkInfo lands in the catch.
	 */
	private void setProxy(HttpClient client, NetworkInfo ni) {
		try {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				// do nothing.
			}
			else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = android.net.Proxy.getDefaultHost();
				// A default port of -1 means none is configured, and 80 is used instead.
				int port = android.net.Proxy.getDefaultPort() == -1 ? 80 : android.net.Proxy.getDefaultPort();
				if (proxyHost != null) {
					HttpHost proxy = new HttpHost(proxyHost, port, "http");
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				} else {
					client.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
				}
			} else if (ni.getType() == 11) {
			} else {
				// do nothing.
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private String formatCacheUrl(String url) {
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		try {
			// Checks the URL field, not the argument; doInBackground passes that same field, so
			// the result is the same.
			if (URL.indexOf("?") < 0) {
				sb.append("?");
			}
			// If setCache was never called, CACHE_TYPE is null, valueOf throws, and the catch
			// leaves only the "?" added.
			switch (CacheType.valueOf(CACHE_TYPE)) {
				case NOCACHE:
					sb.append("&ct=").append(System.currentTimeMillis() + Math.random());
					break;
				case ONE_HOUR:
					sb.append("&ct=").append(mSDF2.format(System.currentTimeMillis()));
					break;
				case ONE_DAY:
					sb.append("&ct=").append(mSDF1.format(System.currentTimeMillis()));
					break;
				case ONE_MONTH:
					sb.append("&ct=").append(mSDF3.format(System.currentTimeMillis()));
					break;
				case TODAY:
					sb.append("&ct=").append(mSDF1.format(System.currentTimeMillis()));
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * A repeated key overwrites the earlier value; the map is created on first use and kept for
	 * later executions.
	 */
	public void addPostParamete(String key, String value) {
		if (hmPostParam == null) {
			hmPostParam = new HashMap<String, String>();
		}
		hmPostParam.put(key, value);
	}
	
	public void addPostParamete(String key, File value) {
		addPostParamete(key, value, null);
	}
	
	/**
	 * A null fileName lets FileBody use the file's own name as the upload filename.
	 */
	public void addPostParamete(String key, File value, String fileName) {
		FileBody fb;
		if (fileName != null) {
			fb = new FileBody(value, fileName);
		} else {
			fb = new FileBody(value);
		}
		if (hmPostParamForByte == null) {
			hmPostParamForByte = new HashMap<String, FileBody>();
		}
		hmPostParamForByte.put(key, fb);
	}

	/**
	 * When a connectivity broadcast reports no connectivity, the shared receiver is told to stop
	 * using the network feature.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				mConnectedReceiver.stopUsingNetworkFeature();
			}
		}
	}
	
	/**
	 * Returns a directory under the app cache dir. A plain file with the same name is deleted and
	 * replaced by a directory, and any exception gives null, so setCache then leaves caching
	 * without a store.
	 */
	private File getCachePath(Context context, String dirName) {
		File f = null;
		try {
			f = new File(context.getCacheDir(), dirName);
			if (f.exists()) {
				if (!f.isDirectory()) {
					f.delete();
					f.mkdirs();
				}
			} else {
				f.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			f = null;
		}
		return f;
	}
	
	/**
	 * The format is platform_label_version;device id;SIM serial;brand;model;SDK. If an exception
	 * is thrown partway, the partial buffer stays cached and is not rebuilt.
	 */
	protected String getUserAgentString() {
		if(MAPBAR_USER_AGENT == null) {
			try {
				MAPBAR_USER_AGENT = new StringBuffer();
				MAPBAR_USER_AGENT.append(getPlatform())			
					.append("_").append(getProduct())
					.append("_").append(getSoftVersion())
					
					.append(";").append(getIMEI())
					.append(";").append(getIMSI())
					
					.append(";").append(Build.BRAND)
					.append(";").append(Build.MODEL)
					.append(";").append(Build.VERSION.SDK);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return MAPBAR_USER_AGENT.toString();
	}
	/**
	 * Any file parts make the result multipart, and string fields are then added as UTF-8 parts.
	 * Without files, string fields become a UTF-8 url-encoded form. With neither, the result is
	 * null and the caller falls back to POST_DATA.
	 */
	private HttpEntity getPostEntity(HashMap<String, String> postParam, HashMap<String, FileBody> postForByte) {
		HttpEntity entity = null;
		if (postForByte != null && postForByte.size() > 0) {
			entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			Set<Entry<String, FileBody>> fileEntry = postForByte.entrySet();
			for (Entry<String, FileBody> e : fileEntry) {
				((MultipartEntity) entity).addPart(e.getKey(), e.getValue());
			}
		}
		if (postParam != null && postParam.size() > 0) {
			if (entity != null && entity instanceof MultipartEntity) {
				Set<Entry<String, String>> valueEntry = postParam.entrySet();
				for (Entry<String, String> e : valueEntry) {
					try {
						((MultipartEntity) entity).addPart(e.getKey(), new StringBody(e.getValue(), Charset.forName(HTTP.UTF_8)));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				}
			} else {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				Set<Entry<String, String>> valueEntry = postParam.entrySet();
				for (Entry<String, String> e : valueEntry) {
					nvps.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
				try {
					entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return entity;
	}
	
	/**
	 * Passes the URL set by setRequest as the task's argument; doInBackground reads the fields and
	 * ignores its params.
	 */
	public void execute() {
		super.execute(URL);
	}
	
	/**
	 * Every type except NOCACHE turns caching on. ONE_MONTH uses its own "net_m" directory and
	 * store, and all shorter types share "net".
	 */
	public void setCache(CacheType type) {
		this.USE_CACHE = type != CacheType.NOCACHE ? true : false;
		this.CACHE_TYPE = type.name();
		if (this.USE_CACHE) {
			if (type == CacheType.ONE_MONTH) {
				File f = getCachePath(mContext, "net_m");
				if (f != null) {
					this.mCache = HttpDataCache.getInstance_m(f);
				}
			} else {
				File f = getCachePath(mContext, "net");
				if (f != null) {
					this.mCache = HttpDataCache.getInstance(f);
				}
			}
		}
	}
	/**
	 * Delegates to setCache(type); only the type decides whether caching is used.
	 */
	public void setCache(boolean useCache, CacheType type) {
		setCache(type);
	}
	
	public void setGzip(boolean usegzip) {
		this.USE_GZIP = usegzip;
	}
	
	public void setRequest(String url, HttpRequestType type) {
		try {
			// Trims the URL and drops CR and LF anywhere in it, so they never reach the request
			// line or the cache key; a null url is left as it is.
			url = url.trim().replaceAll("\r\n", "").replaceAll("\r", "").replaceAll("\n", "");
		} catch(Exception e) {
		}
		this.URL = url;
		this.METHOD = type.name();
	}
	
	/**
	 * Ignored whenever addPostParamete has added fields or files.
	 */
	public void setPostData(byte[] data) {
		this.POST_DATA = data;
	}
	
	public void setHttpHandlerListener(HttpHandlerListener httpHandlerListener) {
		this.httpHandlerListener = httpHandlerListener;
	}
	
	public void setMapbarSapce(String value) {
		this.mMapbarSpace = value;
	}
	
	private String getSoftVersion() {
		String version=null;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}
	
	private String getPlatform(){
		return "Android";
	}
	
	/**
	 * The application label, URL-encoded as UTF-8 so it fits in a header; null if the lookup
	 * fails.
	 */
	private String getProduct() {
		String value = null;
		try {
			value = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.loadLabel(mContext.getPackageManager()).toString();
			value = URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
		}
		return value;
	}
	
	private String getMapTag() {
		return "mapbar";
	}
	
	/**
	 * Sent in the IMEI header and in the agent string; both go through TelephonyManager from the
	 * constructor.
	 */
	private String getIMEI() {
		return telMgr.getDeviceId();
	}
	
	private String getIMSI() {
		return telMgr.getSimSerialNumber();
	}
	
	
	private void writeDebug(String value) {
		long time = System.currentTimeMillis();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		OutputStream os = null;
		try {
			File file = new File("/sdcard/mapbar/flow.txt");
			os = new FileOutputStream(file, true);
			StringBuilder sb = new StringBuilder();
			sb.append(sdf1.format(time)).append(" ");
			sb.append(value).append("\n");
			os.write(sb.toString().getBytes("GBK"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Sets both whether the cache is used and the time bucket added to the cache key; TODAY and
	 * ONE_DAY build the same key.
	 */
	public enum CacheType {
		ONE_MONTH,
		ONE_HOUR,
		ONE_DAY,
		TODAY,
		NOCACHE
	}

	/**
	 * Gets the status code, the status line or error text, and the body (null when nothing was
	 * read).
	 */
	public interface HttpHandlerListener {
		public void onResponse(int statusCode, String statusString, byte[] response);
	}

	public enum HttpRequestType {
		GET,
		POST
	}
}
