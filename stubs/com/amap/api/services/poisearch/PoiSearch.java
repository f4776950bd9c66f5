package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

/**
 * Stand-in for the AMap search SDK's {@code PoiSearch}, an online place search that is not here.
 * It has no place data: every search succeeds (status 1000) with no places.
 */
public class PoiSearch {

    private static final int STATUS_OK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Limits the search to an area around a point.
     */
    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Searches on the calling thread and returns the (empty) result.
     */
    public PoiResult searchPOI() throws AMapException {
        return new PoiResult(query);
    }

    /**
     * Searches and sends the (empty) result to the listener on the main thread.
     */
    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener target = listener;
                if (target != null) {
                    target.onPoiSearched(new PoiResult(query), STATUS_OK);
                }
            }
        });
    }

    /**
     * What to search for: keywords, a category and a city, and which page of results.
     */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A circle around a point, radius in metres; isDistanceSort orders the places by distance.
     */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    /**
     * Receives the answers of a {@link PoiSearch}, with a status (1000 = success).
     */
    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int status);

        void onPoiItemSearched(PoiItem item, int status);
    }
}
