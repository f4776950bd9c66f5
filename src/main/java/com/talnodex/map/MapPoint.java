package com.talnodex.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A marker for MapController: a position (longitude and latitude in degrees, or the same scaled
 * by 100000), the coordinate system it is given in, an address and POI name, the title and snippet
 * of its info window, how it is drawn (a drawable resource, or a view such as a numbered badge),
 * whether it is visible and clickable, and the caller's data object of type T, handed back in the
 * marker callbacks.
 *
 * @param <T> the type of the data attached to the marker
 */
public class MapPoint<T> {
	private double longitude;
	private double latitude;
	private String coordType;
	private String address;
	private String poiName;
	private String title;
	private String snippet;
	private int iconRes;
	private View markerView;
	private Bitmap markerIcon;
	private boolean useIconView;
	private boolean visible = true;
	private boolean clickable = true;
	private T data;

	public MapPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * @param longitudeE5 longitude scaled by 100000
	 * @param latitudeE5 latitude scaled by 100000
	 */
	public MapPoint(int longitudeE5, int latitudeE5) {
		this(longitudeE5 / 100000.0d, latitudeE5 / 100000.0d);
	}

	/**
	 * @param longitudeE5 longitude scaled by 100000
	 * @param latitudeE5 latitude scaled by 100000
	 * @param title the title of the info window
	 * @param snippet the text under the title
	 */
	public MapPoint(int longitudeE5, int latitudeE5, String title, String snippet) {
		this(longitudeE5, latitudeE5);
		this.title = title;
		this.snippet = snippet;
	}

	/**
	 * A position found by locating, with its coordinate system, address and POI name (the POI
	 * name is the title, the address the snippet).
	 */
	public MapPoint(double latitude, double longitude, String coordType, String address, String poiName) {
		this(longitude, latitude);
		this.coordType = coordType;
		this.address = address;
		this.poiName = poiName;
		this.title = poiName;
		this.snippet = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getCoordType() {
		return coordType;
	}

	public String getAddress() {
		return address;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public int getIcon() {
		return iconRes;
	}

	public void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIconResource(int iconRes) {
		this.iconRes = iconRes;
	}

	public Bitmap getMarkerIcon() {
		return markerIcon;
	}

	/**
	 * Draws the marker with this bitmap instead of its icon resource.
	 */
	public void setMarkerIcon(Bitmap markerIcon) {
		this.markerIcon = markerIcon;
	}

	public View getMarkerView() {
		return markerView;
	}

	public void setMarkerView(View markerView) {
		this.markerView = markerView;
	}

	public boolean isUseIconView() {
		return useIconView;
	}

	/**
	 * true draws the marker from its view (setMarkerView) rather than its icon resource.
	 */
	public void setUseIconView(boolean useIconView) {
		this.useIconView = useIconView;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	/**
	 * Two points are the same marker when they stand on the same position (to 1/100000 degree);
	 * replaceMarker finds the old marker this way.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MapPoint)) {
			return false;
		}
		MapPoint<?> other = (MapPoint<?>) o;
		return Math.round(longitude * 100000) == Math.round(other.longitude * 100000)
				&& Math.round(latitude * 100000) == Math.round(other.latitude * 100000);
	}

	@Override
	public int hashCode() {
		return (int) (31 * Math.round(longitude * 100000) + Math.round(latitude * 100000));
	}
}
