package com.talnodex.map.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a route over to an installed map app, which then navigates: the Baidu map app (start and
 * end in Baidu coordinates) or the Gaode map app (GCJ-02 coordinates). The app is started as a new
 * task, since the context may be the application.
 */
public class MapNavigator {
	public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
	public static final String GAODE_PACKAGE = "com.autonavi.minimap";

	public static void navigateWithBaidu(Context context, double startLatitude, double startLongitude,
			double endLatitude, double endLongitude) {
		Uri uri = Uri.parse("baidumap://map/direction?origin=" + startLatitude + "," + startLongitude
				+ "&destination=" + endLatitude + "," + endLongitude + "&mode=driving");
		start(context, uri, BAIDU_PACKAGE);
	}

	public static void navigateWithGaode(Context context, double startLatitude, double startLongitude,
			double endLatitude, double endLongitude) {
		Uri uri = Uri.parse("amapuri://route/plan/?slat=" + startLatitude + "&slon=" + startLongitude
				+ "&dlat=" + endLatitude + "&dlon=" + endLongitude + "&dev=0&t=0");
		start(context, uri, GAODE_PACKAGE);
	}

	private static void start(Context context, Uri uri, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
