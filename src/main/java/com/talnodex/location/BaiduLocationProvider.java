/*
 * Implements the location provider with the Baidu location SDK for fixes and a local POI query
 * library for reverse geocoding and nearby search. Fixes arrive in BaiduLocationCallback, which
 * writes the shared fields longitude, latitude, radius, address and provider and then posts to a
 * LocationHandler. The POI query and the reverse geocoder answer through onPoiQuery,
 * onReverseGeoRequest and onResult, which only post messages as well. The report methods that call
 * the registered LocationCallback are invoked only from LocationHandler, so listener calls run on
 * the handler's thread.
 */
package com.talnodex.location;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.talnodex.StringResources;
import com.talnodex.dao.PointInfo;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MapEnvInitializer;
import com.talnodex.server.NearbyPoiSearch;
import com.talnodex.waiqin.R;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiQueryInitParams;
import com.ellaza.poiquery.ReverseGeocoder;

import java.util.List;

public class BaiduLocationProvider implements LocationProvider,com.talnodex.server.Callback,PoiQuery.EventHandler,ReverseGeocoder.EventHandler{

	String TAG = "LocationBaidu";
	
	private LocationCallback listener;
	private LocationClient baiduClient;
	private BaiduLocationCallback locationListener;
	private ReverseGeocoder reverseGeocoder;
	private PoiQuery poiQuery;
	
	/**
	 * Last fix, written by BaiduLocationCallback and read by the report methods and
	 * LocationHandler; radius is the SDK's accuracy radius.
	 */
	double longitude;
	double latitude;
	float radius;
	String address;
	String provider;
	
	/**
	 * Starts at 1; LocationHandler increments it on each fix that has no address and gives up once
	 * it exceeds 2, so the second such fix ends locating.
	 */
	int retryCount = 1;
	private Context context;
	public final static String FAILED_ADDRESS = StringResources.getString(R.string.dizhihuoqushibai);
	NearbyPoiSearch searchManager;
	/**
	 * Built with the no-argument Handler constructor during field initialisation, so it runs on
	 * the looper of the thread that constructs the provider. Messages 0 and 1 come from fixes,
	 * 10003 and 10012 from the reverse geocoder callbacks, and onResult forwards the search
	 * manager's own messages.
	 */
	Handler handler = new LocationHandler(this);
	
	
	public BaiduLocationProvider(Context context) {
		super();
		this.context = context;
		setupClient();
		initPoiQuery();
	}
	
	@Override
	public void setListener(LocationCallback l) {
		listener = l;
	}
	
	@Override
	public void start() {
		startLocation();
	}
	
	@Override
	public void stop() {
		stopLocation();
		// Clearing every pending message drops any queued fix, retry or search result that was
		// posted before stop.
		cancelPending();
	}
	
	@Override
	public void reverseGeocode(Location mLocation) {
        if(searchManager!=null){
        	// Location x and y are the coordinates scaled by 100000, as reportLocation builds
        	// them, and they are used directly as the map point.
        	Point centerPoint = new Point(mLocation.getX(),mLocation.getY());
        	searchManager.reverseGeocode(centerPoint);
        }else{
        	Logger.error(TAG, "mLocationHandler is null");
        }
	}
	
	@Override
	public void searchNearby(Location location) {
		if(location!=null){
			if (searchManager != null){
				searchManager.queryNextCategory(new Point(location.getX(),location.getY()));
			}else{
				Logger.error(TAG, "mLocationHandler is null");
			}
		}else{
			Logger.error(TAG, "location is null");
		}
	}
	
	@Override
	public void geocode(String address, String city) {
		
	}

	@Override
	public List<PointInfo> searchPoi(String keyword, String city) {
		return null;
	}
	
	private void setupClient() {
		baiduClient = new LocationClient(context);
		locationListener = new BaiduLocationCallback(this);
		baiduClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setProdName("com.talnodex.sales.4.0");
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
        //设置定时定位的时间间隔。单位毫秒
        option.setScanSpan(3000);
		// The 3000 ms scan span set above makes the client deliver repeated fixes while it is
		// started, which gives LocationHandler a second fix without an address to count before it
		// gives up.
		baiduClient.setLocOption(option);
	}
	
	private void startLocation() {
		Log.i(TAG, "startLocation");
		if (baiduClient != null && !baiduClient.isStarted()) {
			baiduClient.start();
		}
	}
	
	final void stopLocation() {
		Log.i(TAG, "stopLocation");
		// The isStarted checks let the callback and the handler both call stop after a success
		// without harm.
		if(baiduClient != null && baiduClient.isStarted()){
			baiduClient.stop();
		}
	}
	
	final void reportLocation() {
		if(listener != null){
			Location location = new Location();
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setLocationType(provider);
			location.setAddress(address);
			location.setRadius(radius);
			// The casts truncate toward zero; for example, latitude 39.123456 gives y = 3912345.
			location.setX((int) (longitude * 100000));
			location.setY((int) (latitude * 100000));
			listener.onLocationFound(location);
		}
	}
	
	final void reportFailure() {
		if(listener != null) {
			listener.onLocationFailed();
		}
	}
	
	void reportPoi(PointInfo poi) {
		if(listener != null) {
			Location location = new Location();
			location.setLatitude(poi.getLatitude());
			location.setLongitude(poi.getLongitude());
			location.setAddress(poi.getAddress());
			location.setPoiName(poi.getPoiName());
			location.setX((int)(poi.getLongitude()*100000));
			location.setY((int)(poi.getLatitude()*100000));
			listener.onPoiFound(location);
		}
	}
	
	void reportError(String errMsg) {
		if(listener != null) {
			listener.onErrorMessage(errMsg);
		}
	}
	
	void reportPoiList(List<PointInfo> poiList) {
		if(listener != null) {
			listener.onPoiListFound(poiList);
		}
	}
	final void reportPoiFailure() {
		if(listener != null) {
			listener.onPoiFailed("poi查询失败");
		}
	}
	
	private void cancelPending() {
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	private void initPoiQuery(){//初始化poi数据库
		//初始化mapbar地图
		MapEnvInitializer.initMapEnv(context.getApplicationContext());
		poiQuery = PoiQuery.getInstance();
		PoiQueryInitParams poiQueryInitParams = new PoiQueryInitParams();
		poiQueryInitParams.pageSize = 20;
		//设置默认的查询范围，单位米
		poiQueryInitParams.searchRange = Math.round(150+BaiduLocationProvider.this.radius);
		try {
			poiQuery.init(poiQueryInitParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//设置查询模式
		poiQuery.setMode(0);
		
		//设置poi数据库查询的回调接口
		poiQuery.setCallback(this);
		//设置默认的查询范围
		poiQuery.setQueryParams(7, Math.round(150+BaiduLocationProvider.this.radius));
		//设置是否获取poi的详细信息
	    poiQuery.setQueryParams(18, 1);
	    //设置返回数的大小
	    poiQuery.setQueryParams(1, 20);
	    //用于获取反向解析的地名信息
		reverseGeocoder =new ReverseGeocoder(this);
		reverseGeocoder.setMode(0);
		// The search manager combines the POI query and the reverse geocoder and reports back to
		// this class as its Callback.
		searchManager = new NearbyPoiSearch(poiQuery, reverseGeocoder);
		searchManager.setListener(this);  
		searchManager.setRadius(150.0F);
	}
	
	@Override
	public void onPoiQuery(int mode, int status, Object data) {
		// Mode 4 starts the nearby search; modes 2 and 5 turn the status into a message for the
		// search manager, and an unlisted status leaves that message null.
		String msg = null;
		try {
			switch (mode)
			{
			case 4:
				
				startSearch();

				break;
			case 2:
			case 5:
				// 根据错误类型显示错误信息
				switch (status) {
				case 0:
					msg = StringResources.getString(R.string.wucuowu);
					break;
				case 1:
					msg = StringResources.getString(R.string.quxiaosousuocaozuo);
					break;
				case 2:
					msg = StringResources.getString(R.string.wusousuojieguo);
					break;
				case 3:
					msg = StringResources.getString(R.string.meiyoubendilixianshuju);
					break;
				case 4:
					msg = StringResources.getString(R.string.buzhichidegongnengcaozuo);
					break;
				case 5:
					msg = StringResources.getString(R.string.qinglianjiewangluo);
					break;
				}
				System.out.println("poi query msg ============" + msg);
				searchManager.notifyResult(msg);
				
				break;
			default:
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReverseGeoRequest(ReverseGeocoder geocoder, int mode, int status, Object data) {
		try {
			// Mode 2 posts the geocoder's result as message 10003; modes 0 and 3 post a status
			// text as message 10012.
			switch (mode)
			{
				case 2:
					// 查询成功
					sendReverseResult();
					break;
				case 0:
				case 3: {
					// Starts empty, so an unlisted status sends empty text, which LocationHandler
					// replaces with its default failure string.
					String msg = "";
					switch (status) {
						case 0:
							msg = StringResources.getString(R.string.wucuowu);
							break;
						case 1:
							msg = StringResources.getString(R.string.quxiaosousuocaozuo);
							break;
						case 2:
							msg = StringResources.getString(R.string.wusousuojieguo);
							break;
						case 3:
							msg = StringResources.getString(R.string.meiyoubendilixianshuju);
							break;
						case 4:
							msg = StringResources.getString(R.string.qinglianjiewangluo);
							break;
						case 5:
							msg = StringResources.getString(R.string.wusousuoquanxian);
							break;
						default:
							// do nothing
					}
	
					Message dmg = new Message();
					dmg.obj = msg;
					dmg.what = 10012;
					handler.sendMessage(dmg);
	
					break;
				}
				default:
					// do nothing
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public <T> void onResult(T obj) {
		// The search manager is expected to pass a ready Message; an object of any other type
		// makes this cast throw ClassCastException.
		handler.sendMessage((Message)obj);
	}
	
	private void startSearch(){
		searchManager.startSearch();
	}
	
	
	private void sendReverseResult(){
		Message msg = new Message();
		msg.obj = reverseGeocoder.getResult();
		msg.what = 10003;
		handler.sendMessage(msg);
	}
	
}
