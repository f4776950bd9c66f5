/*
 * Collects points of interest near a position, one category at a time, then delivers one sorted
 * and radius-limited list. queryNextCategory starts a query for categories[categoryIndex] and
 * advances the index. When a query finishes, either notifyResult or startSearch with its
 * NearbyResultThread reads the page into results. If categories remain, it chains the next query
 * at the stored center. Once the index reaches the end of the array, sortAndFilterResults runs and
 * the listener receives the list (what 10009) or, in notifyResult only, the fallback address text
 * (what 10010). categoryIndex and results are shared with NearbyResultThread and are not reset
 * here.
 */
package com.talnodex.server;

import android.graphics.Point;
import android.os.Message;

import com.talnodex.StringResources;
import com.talnodex.dao.PointInfo;
import com.talnodex.waiqin.R;
import com.ellaza.mapdal.WorldManager;
import com.ellaza.poiquery.PoiQuery;
import com.ellaza.poiquery.PoiTypeManager;
import com.ellaza.poiquery.ReverseGeocoder;

import java.util.ArrayList;
import java.util.Collections;

public class NearbyPoiSearch {

	public static final String[] categories = { StringResources.getString(R.string.dasha_shangwulou), StringResources.getString(R.string.huangjindibiao), StringResources.getString(R.string.quanbugonggongsheshi_fuwu),
			StringResources.getString(R.string.jiajudian_jiancaishichang), StringResources.getString(R.string.jiaochalukou)};

	/**
	 * Position of the next category to query. It also serves as the "all categories done" test,
	 * once it equals categories.length.
	 */
	int categoryIndex = 0;

	private float radius;

	public Callback listener;

	/**
	 * Accumulates hits across all category queries; NearbyResultThread appends to it.
	 */
	ArrayList<PointInfo> results = new ArrayList<PointInfo>();

	PoiQuery poiQuery;

	private ReverseGeocoder geocoder;

	/**
	 * Last position passed to queryNextCategory, reused when the next category is chained.
	 */
	Point center = null;

	private PointInfo selectedPoint = null;

	public NearbyPoiSearch(PoiQuery poiQuery, ReverseGeocoder geocoder) {
		this.poiQuery = poiQuery;
		this.geocoder = geocoder;
	}

	public void setSelectedPoint(PointInfo selectedPoint) {
		this.selectedPoint = selectedPoint;
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void queryNextCategory(Point point) {
		this.center = point;
		// Holds exactly while categoryIndex < categories.length. After the last category has been
		// issued, further calls only update center.
		if (categoryIndex + 1 <= categories.length) {
			String category = categories[categoryIndex];
			categoryIndex++;
			int index = PoiTypeManager.getInstance().getIndexByName(category);
			// A null point still consumes the category, because the index was already advanced,
			// but no query is started.
			if (point != null) {
				poiQuery.queryNearby(point, index, null);
			}
		}
	}

	public void reverseGeocode(Point point) {
		geocoder.start(point);
	}

	/**
	 * 进行附近地址搜索，
	 * @param address 找不到地址时显示的文字
	 */
	public void notifyResult(String address) {
		// With five categories, this branch is taken only after the fifth query has been issued
		// and categoryIndex has reached 5. Every earlier call chains the next category instead.
		if (categoryIndex >= categories.length) {

			sortAndFilterResults();

			if (results.size() == 0) {
				Message msg = new Message();
				msg.obj = address;
				msg.what = 10010;
				if (listener != null) {
					listener.onResult(msg);
				}
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 10009;
				if (listener != null) {
					listener.onResult(msg);
				}
			}
		} else {
			queryNextCategory(center);
		}
	}

	public void startSearch() {
		new NearbyResultThread(this).start();
	}

	/**
	 * Concatenates region names for the position at levels 1, 2 and 4, skipping nulls. The level 2
	 * name is left out when it equals the level 1 name, so a level 1 and level 2 pair "X", "X"
	 * with level 4 "Y" gives "XY".
	 */
	public String getRegionName(Point point) {
		String regionName = "";
		String sh = WorldManager.getInstance().getRegionNameByPosition(point, 1);
		String shi = WorldManager.getInstance().getRegionNameByPosition(point, 2);
		String xian = WorldManager.getInstance().getRegionNameByPosition(point, 4);
		if(sh != null)
		{
			regionName += sh;
		}
		if(shi != null && !shi.equals(sh))
		{
			regionName += shi;
		}
		if(xian != null)
		{
			regionName += xian;
		}
		return regionName;
	}

	/**
	 * Needs a non-null address and poi name on selectedPoint when one is set. The scan runs from
	 * the end and removes at most one matching hit before the selected point is appended, so it
	 * appears once. The distance sort comes next, then hits farther than radius are dropped, which
	 * can include the selected point itself.
	 */
	final void sortAndFilterResults() {

		if (selectedPoint != null) {
			int size = results.size();

			for (int i = size - 1; i >= 0; i--) {
				if (selectedPoint.getAddress().equals(results.get(i).getAddress())
						&& selectedPoint.getPoiName().equals(results.get(i).getPoiName())) {
					results.remove(i);
					break;
				}
			}

			results.add(selectedPoint);
		}

		Collections.sort(results, new DistanceComparator(this));
		for (int i = results.size() - 1; i >= 0; i--) {
			if (results.get(i).getDistance() > radius) {
				results.remove(i);
			}
		}
	}
}
