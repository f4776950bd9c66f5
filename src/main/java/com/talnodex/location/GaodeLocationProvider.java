/*
 * Implements the location provider with the AMap SDK and also serves as the map's location source.
 * An AMapLocationClient, built in the constructor or rebuilt by activate after deactivate, sends
 * fixes to GaodeLocationListener, which reads mapListener, listener and continuous from this
 * class. Forward and reverse geocoding run asynchronously through a single GeocodeSearch. POI
 * search either blocks the caller (searchPoi) or runs asynchronously (searchNearby). The
 * asynchronous results come back through the geocode and POI listener methods as Location objects
 * or PointInfo lists.
 */
package com.talnodex.location;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.Query;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.talnodex.StringResources;
import com.talnodex.dao.PointInfo;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class GaodeLocationProvider implements LocationSource,GeocodeSearch.OnGeocodeSearchListener,
		OnPoiSearchListener,LocationProvider {
	private String TAG = "LocationGaode";
	private Context context;
	/**
	 * Receives results; it is set through setListener and must be set before any geocode request,
	 * because the geocode result methods call it without a null check.
	 */
	LocationCallback listener;
	// The map's listener given to activate; it receives every fix.
	OnLocationChangedListener mapListener;
	//每三分钟需要重新定位
	private long interval = 3 * 60 * 1000;
	private AMapLocationClient locationClient;
	private  AMapLocationClientOption clientOption; 
	private PoiSearch.Query poiQuery;
	private GeocodeSearch geocodeSearch;
	/**
	 * When false, GaodeLocationListener stops the client after one fix.
	 */
	boolean continuous = false;
	
	private BroadcastReceiver receiver = new WorkTypeNames(this);
	/**
	 * Stays empty in this code and is passed as the second Query argument in both POI searches.
	 */
	private String city = "";
	private LatLonPoint currentPoint = new LatLonPoint(39.908127, 116.375257);

	public AMapLocationListener locationListener = new GaodeLocationListener(this);
	
	@Override
	public void setListener(LocationCallback l) {
		listener = l;
	}
	
	@Override
	public void start() {
		// Does nothing after deactivate until activate builds a new client.
		if (locationClient != null) {
			locationClient.startLocation();
		}
	}

	@Override
	public void stop() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}
	
	@Override
	public void reverseGeocode(Location location) {
		this.currentPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
		// Asks for an address within 200 metres of the point in AMap coordinates; the answer
		// arrives in onRegeocodeSearched.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(currentPoint, 200, "autonavi");
		geocodeSearch.getFromLocationAsyn(regeocodeQuery);
	}
	
	@Override
	public void geocode(String address, String city) {
		GeocodeQuery query = new GeocodeQuery(address, city);
		geocodeSearch.getFromLocationNameAsyn(query);
	}
	
	@Override
	public List<PointInfo> searchPoi(String query, String city) {
		// searchPOI below blocks the calling thread until the search completes; an AMapException
		// is only printed and yields an empty list.
		poiQuery = new Query(query, this.city, city);
		poiQuery.setPageSize(30);
		poiQuery.setPageNum(0);
		PoiSearch poiSearch = new PoiSearch(context, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		
		ArrayList<PointInfo> poiList = new ArrayList<PointInfo>();
		try {
			PoiResult result = poiSearch.searchPOI();
			collectPois(result, poiList);
		} catch (AMapException e) {
			e.printStackTrace();
		}
		
		return poiList;
	}

	@Override
	public void searchNearby(Location l) {
		// Uses a fixed keyword string, the first page of 30 results, and a 2000-metre circle
		// around the fix; results arrive in onPoiSearched.
		poiQuery = new Query(StringResources.getString(R.string.xiezilou_ditie_yinxing_), this.city, null);
		poiQuery.setPageSize(30);
		poiQuery.setPageNum(0);
		currentPoint = new LatLonPoint(l.getLatitude(), l.getLongitude());
		PoiSearch poiSearch = new PoiSearch(context, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new SearchBound(currentPoint, 2000, true));
		poiSearch.searchPOIAsyn();
	}
	
	@Override
	public void activate(OnLocationChangedListener listener) {
		// Keeps the map's listener and starts locating, building a client only when none exists
		// (after deactivate).
		mapListener = listener;
		// A client built here gets high-accuracy mode but no interval, unlike the one built in
		// setupClient.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this.context);
			clientOption = new AMapLocationClientOption();
			
			locationClient.setLocationListener(locationListener);
			clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			locationClient.setLocationOption(clientOption);
		}
		locationClient.startLocation();
	}
	
	@Override
	public void deactivate() {
		if (locationClient != null) {
			locationClient.stopLocation();
			// onDestroy releases the client, and the field is cleared so the next activate builds
			// a fresh one.
			locationClient.onDestroy();
		}
		locationClient = null;
	}
	
	public GaodeLocationProvider(Context context) {
		super();
		this.context = context;
		setupClient();
	}
	
	private void setupClient() {
		
		// The geocoder is created only together with the first client, so the same GeocodeSearch
		// is kept across deactivate and activate.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationClient.setLocationListener(locationListener);
			clientOption = new AMapLocationClientOption();
			clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			clientOption.setInterval(interval);
			locationClient.setLocationOption(clientOption);
			
			setupGeocoder();
		}
	}
	
	private void setupGeocoder() {
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	@Override
	public void onPoiSearched(PoiResult result, int status) {
		Logger.debug(TAG, "-------------------onPoiSearched");
		ArrayList<PointInfo> poiList = new ArrayList<PointInfo>();
		// 1000 is the AMap success code; on any other status the listener still receives a list,
		// which is then empty.
		if (status == 1000) {
			collectPois(result, poiList);
			if (result.getQuery() == null) {
				Logger.debug(TAG, "-------------------no_result--onPoiSearched");
			}
		} 
		
		if(listener != null) {
			listener.onPoiListFound(poiList);
		}
		
	}
	
	private void collectPois(PoiResult result, List<PointInfo> poiList) {
		// Each PoiItem becomes a PointInfo with its title, its snippet as the address, its
		// coordinates and its distance; a null or empty page adds nothing.
		List<PoiItem> plist = result.getPois();
		if(plist != null && plist.size() > 0) {
			PointInfo poi = null;
			for(int index = 0; index < plist.size(); index++) {
				poi = new PointInfo();
				PoiItem item = plist.get(index);
				poi.setLatitude(item.getDistance());
				poi.setPoiName(item.getTitle());
				poi.setAddress(item.getSnippet());
				LatLonPoint point = item.getLatLonPoint();
				poi.setLatitude(point.getLatitude());
				poi.setLongitude(point.getLongitude());
				poi.setDistance(item.getDistance());
				poiList.add(poi);
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int status) {
		Logger.debug(TAG, "-------------------onPoiItemSearched");
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int status) {
		// On success, the query's own point supplies the coordinates and the scaled x and y, and
		// the title of the first nearby POI, if there is one, becomes poiName. A success without a
		// formatted address is only logged, so the listener hears nothing.
		if (status == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				
				Location location = new Location();
				String ad = result.getRegeocodeAddress().getFormatAddress();
				location.setAddress(ad);
				
				location.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
				location.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());

				List<PoiItem> plist = result.getRegeocodeAddress().getPois();
				if(plist != null && plist.size() > 0) {
					location.setPoiName(plist.get(0).getTitle());
				}
				location.setCity(result.getRegeocodeAddress().getCity());
				location.setProvince(result.getRegeocodeAddress().getProvince());
				location.setDistrict(result.getRegeocodeAddress().getDistrict());
				
				// Type and radius come from the query, so the radius is the 200 metres requested
				// in reverseGeocode.
				location.setLocationType(result.getRegeocodeQuery().getLatLonType());
				location.setRadius(result.getRegeocodeQuery().getRadius());
				
				location.setX((int) (result.getRegeocodeQuery().getPoint().getLongitude()*100000));
				location.setY((int) (result.getRegeocodeQuery().getPoint().getLatitude()*100000));
				
				listener.onPoiFound(location);
			} else {
				Logger.debug(TAG, StringResources.getString(R.string.duibuqi_meiyousousuodaoxiang));
			}
		} else {
			listener.onErrorMessage(StringResources.getString(R.string.nidilijiexishibai_qingshao));
			Logger.debug(TAG, StringResources.getString(R.string.nidilijiexishibai_qingshao1) + status);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int status) {
		// Only the first match is used; an empty success is only logged, while a failing status
		// goes to onGeocodeFailed.
		if (status == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				
				Location location = new Location();
				location.setAddress(address.getFormatAddress());
				location.setLatitude(address.getLatLonPoint().getLatitude());
				location.setLongitude(address.getLatLonPoint().getLongitude());
		
				location.setX((int) (address.getLatLonPoint().getLongitude()*100000));
				location.setY((int) (address.getLatLonPoint().getLatitude()*100000));
				
				location.setCity(address.getCity());
				location.setProvince(address.getProvince());
				location.setDistrict(address.getDistrict());
				
				listener.onGeocodeFound(location);
			} else {
				Logger.debug(TAG, StringResources.getString(R.string.duibuqi_meiyousousuodaoxiang));
			}
		} else {
			listener.onGeocodeFailed(StringResources.getString(R.string.dilijiexishibai_qingshaohou));
			Logger.debug(TAG, StringResources.getString(R.string.dilijiexishibai_qingshaohou1) + status);
		}
		
	}




}
