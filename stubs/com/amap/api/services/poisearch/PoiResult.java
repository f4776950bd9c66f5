package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap search SDK's {@code PoiResult}: the query and the places it found.
 */
public class PoiResult {

    private final PoiSearch.Query query;
    private final List<PoiItem> pois = new ArrayList<PoiItem>();

    PoiResult(PoiSearch.Query query) {
        this.query = query;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
