package com.talnodex.map;

import android.graphics.Bitmap;

/**
 * A marker to show on a map through MapViewManager: a position (latitude/longitude in degrees,
 * or x/y = longitude/latitude scaled by 100000, the map SDK's form), a title and subtitle for its
 * info window, an icon (a bitmap or a drawable resource), its alpha and selection state, and the
 * caller's data object, handed back in the marker callbacks.
 */
public class MapItem {
	private double latitude;
	private double longitude;
	private String title;
	private String subtitle;
	private int distance;
	private Bitmap icon;
	private int iconRes;
	private float alpha = 1f;
	private boolean selected;
	private Object data;

	public MapItem() {
	}

	public MapItem(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public MapItem(double latitude, double longitude, String title, String subtitle, int distance) {
		this(latitude, longitude);
		this.title = title;
		this.subtitle = subtitle;
		this.distance = distance;
	}

	/**
	 * @param x longitude scaled by 100000
	 * @param y latitude scaled by 100000
	 */
	public MapItem(int x, int y) {
		this(y / 100000.0d, x / 100000.0d);
	}

	public MapItem(int x, int y, String title, String subtitle) {
		this(x, y);
		this.title = title;
		this.subtitle = subtitle;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Longitude scaled by 100000.
	 */
	public int getX() {
		return (int) Math.round(longitude * 100000);
	}

	/**
	 * Latitude scaled by 100000.
	 */
	public int getY() {
		return (int) Math.round(latitude * 100000);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getDistance() {
		return distance;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Marks the item as the selected one.
	 */
	public void select() {
		selected = true;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Two items are the same marker when they stand on the same position with the same title.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MapItem)) {
			return false;
		}
		MapItem other = (MapItem) o;
		return getX() == other.getX() && getY() == other.getY()
				&& (title == null ? other.title == null : title.equals(other.title));
	}

	@Override
	public int hashCode() {
		return 31 * (31 * getX() + getY()) + (title == null ? 0 : title.hashCode());
	}
}
