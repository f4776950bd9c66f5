/*
 * Fetches one employee's trajectory for a day, rewrites each point's coordinates through the
 * converter, and keeps both the result and a map of its points keyed by id. Timeline entries refer
 * to points only by id, so getLocation and getLocations resolve those ids through the map, fall
 * back to a scan of the last fetched result, and wrap each point as a map marker. getDetail must
 * succeed before any lookup can find a point; the daily loader calls it on a pool thread, and the
 * lookups are made from the presenter on the caller's thread.
 */
package com.talnodex.report.module.location.data;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.customernew.customer.CustomerService;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.LocationPoint;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.report.module.location.presenter.LocationDataSource;
import com.talnodex.util.StatsFormatter;
import com.ixnofen.soslocation.CoordinateConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationRepository implements LocationDataSource {
    public LocationRepository(ElectricalFenseRepo db, CustomerService centre) {
        this.database = db;
        customerService = centre;
        cache = new HashMap<>();
    }

    private ElectricalFenseRepo database;
    private CustomerService customerService;
    /**
     * Point id to point, filled by getDetail and by lookups that fall back to a scan; it holds the
     * same objects as cachedResult, so the entries carry converted coordinates.
     */
    public Map<String, LocationPoint> cache;
    public TrajectoryReportApi api = new TrajectoryReportApi();
    /**
     * Last detail that loaded successfully; a failed fetch leaves it as it was.
     */
    public TrajectoryDetail cachedResult;

    @Override
    public TrajectoryDetail getDetail(String code, String date) {
        HttpResponse2 response = api.getTrajectory(code, date);
        // Null comes back when either the HTTP call or the server-side result fails, and in both
        // cases cachedResult and the map stay untouched.
        if (response.isSuccess()) {
            ResponseResult data = response.callback;
            if (data != null && data.isSuccess()) {
                cachedResult = (TrajectoryDetail) data.getConvertedData();

                // Conversion happens before the detail is returned, so the view's detail and the
                // markers built later use the same converted coordinates.
                convertCoordinates();
                cacheItems();
                return cachedResult;
            }
            return null;
        }
        return null;
    }

    private void convertCoordinates() {
        for (LocationPoint i : cachedResult.getLocationList()) {
            // Points without coordinates are left unchanged; for the others the converter's first
            // element becomes latitude and its second becomes longitude, both stored back as
            // strings.
            if (i.hasCoordinates()) {
                double[] result = CoordinateConverter.convert(StatsFormatter.toDouble(i.getLat()), StatsFormatter.toDouble(i.getLon()));
                i.setLat(String.valueOf(result[0]));
                i.setLon(String.valueOf(result[1]));
            }
        }
    }

    private void cacheItems() {
        for (LocationPoint p : cachedResult.getLocationList()) {
            cache.put(p.getId(), p);
        }
    }

    @Nullable
    @Override
    public MapItem getLocation(TimelineEntry item, boolean lastLocation) {
        LocationPoint select;
        // lastLocation picks the entry's last point id, otherwise its first; null is returned when
        // that id resolves to no point.
        if (lastLocation) {
            select = findItemForCustomer(item);
        }
        else {
            select = findItemByOwner(item);
        }
        return select != null ? buildPoint(item, select) : null;
    }

    private LocationPoint findItemForCustomer(TimelineEntry entry) {
        return findItemByKey(entry.getLastPointId());
    }

    private MapItem buildPoint(TimelineEntry item, LocationPoint lp) {
        MapItem l = new MapItem();
        l.setLatitude(StatsFormatter.toDouble(lp.getLat()));
        l.setLongitude(StatsFormatter.toDouble(lp.getLon()));
        // Title joins the entry title and its time span, e.g. title Visit, begin 09:00, end 10:30
        // gives Visit(09:00-10:30); the subtitle is the point's description, and the entry itself
        // is attached as the marker's data.
        l.setTitle(item.getTitle() + "(" + item.getBeginTime() + "-" + item.getEndTime() + ")");
        l.setSubtitle(lp.getLocationDesc());
        l.setData(item);

        return l;
    }

    @Override
    public List<MapItem> getLocations(TimelineEntry item) {
        List<LocationPoint> items = findItems(item);
        List<MapItem> result = new ArrayList<>();
        for (LocationPoint i : items) {
            result.add(buildPoint(item, i));
        }
        return result;
    }

    private List<LocationPoint> findItems(TimelineEntry item) {
        List<String> points = item.getPointIdList();
        List<LocationPoint> result = new ArrayList<>();
        for (String s : points) {
            LocationPoint point = findItemByKey(s);
            if (point != null) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * Map first, then a linear scan of cachedResult; a hit from the scan is stored, so the next
     * lookup for that key is answered from the map, and null means neither found it.
     */
    private LocationPoint findItemByKey(String key) {
        LocationPoint point = cache.get(key);
        if (point == null) {
            point = searchItem(key);
            if (point != null) {
                cache.put(key, point);
            }
        }
        return point;
    }

    private LocationPoint searchItem(String key) {
        LocationPoint result = null;
        // Before any successful getDetail there is nothing to scan, so the result stays null.
        if (cachedResult != null)

        for (LocationPoint i : cachedResult.getLocationList()) {
            if (i.getId().equals(key)) {
                result = i;
                break;
            }
        }

        return result;
    }

    private LocationPoint findItemByOwner(TimelineEntry item) {
        return findItemByKey(item.getFirstPointId());
    }

    @Override
    public List<CustomerModle> getCustomers(String code) {
        return customerService.getCustomers(code);
    }

    @Override
    public List<GeoFence> getRecords(String key, Gson gson) {
        return database.searchFenses(key);
    }
}
