/*
 * Receives location results for the attendance screen and pushes them into the activity's shared
 * state: currentLocation, pointList, poiAdapter and the POI panel. A new fix is stored, shown and
 * then used for a nearby search, whose result or failure later arrives through onPoiListReceived
 * or onPoiSearchFailed. A failed fix with no network stops locating and offers a dialog whose
 * retry action restarts it.
 */
package com.talnodex.activity;

import android.text.TextUtils;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.adapter.PoiListAdapter;
import com.talnodex.dao.PointInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.location.Location;
import com.talnodex.location.LocationListener2;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class AttendanceLocationListener extends LocationListener2 {
    final AttendanceManageActivity activity;

    AttendanceLocationListener(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(Location location) {
        // currentLocation must be assigned first, because the following calls read it back from
        // the activity.
        activity.currentLocation = location;
        activity.updateLocation(activity.currentLocation);
        activity.locationHelper.showLocation(activity.currentLocation);
        activity.locationHelper.searchNearby(activity.currentLocation);
    }

    @Override
    public void onLocationFailed() {
        // Failures are only surfaced when the network is down; with a network available nothing
        // happens here.
        if (!DateFormatHelper.isNetworkAvailable(activity.context)) {
            activity.locationHelper.stopLocation();
            // The cancel action does nothing, and the retry action calls
            // locationHelper.startLocation again.
            DialogManager.getInstance(activity).showTwoButtonDialog(StringResources.getString(R.string.dingweishibai), StringResources.getString(R.string.dangqianwangluobukeyong_qingjian), StringResources.getString(R.string.quxiao), new CancelLocationAction(this), StringResources.getString(R.string.zhongshi), new RetryLocationAction(this));
        }
    }

    @Override
    public void onAddressReceived(Location location) {
        // The address arrives separately from the fix and is merged into the current one. It is
        // dropped when no fix is held, for example after PeriodicRefreshTask has cleared
        // currentLocation.
        if (activity.currentLocation != null) {
            activity.currentLocation.setDescription(location.getDescription());
            activity.currentLocation.setAddress(location.getAddress());
        }
    }

    @Override
    public void onStatusChanged(String text) {
    }

    @Override
    public void onPoiListReceived(List<PointInfo> pointList) {
        // The activity field is an ArrayList, so the list delivered here has to be one.
        activity.pointList = (ArrayList) pointList;
        if (activity.pointList.size() > 0) {
            activity.updatePoiPanel(View.GONE, View.VISIBLE, View.GONE, "", View.GONE, false);
            // The adapter is created once and bound to listView, and later results only replace
            // its points.
            if (activity.poiAdapter == null) {
                activity.poiAdapter = new PoiListAdapter(activity.context, activity.pointList);
                activity.listView.setAdapter(activity.poiAdapter);
            } else {
                activity.poiAdapter.setPoints(activity.pointList);
            }
            // Selection is reset to the first point of every new non-empty result.
            activity.setSelection(0);
            return;
        }
        // An empty result shows the not-found text in the panel, with false as the last flag, the
        // same as the success case.
        activity.updatePoiPanel(View.VISIBLE, View.GONE, View.GONE, StringResources.getString(R.string.meiyouzhaodaoweizhi), View.VISIBLE, false);
    }

    @Override
    public void onPoiSearchFailed(String msg) {
        // A server message is shown with a retry prompt appended; with no message a stock retry
        // text is used. Both failure paths pass true as the last flag.
        if (!TextUtils.isEmpty(msg)) {
            activity.updatePoiPanel(View.VISIBLE, View.GONE, View.GONE, msg + ",点击重试", View.VISIBLE, true);
        } else {
            activity.updatePoiPanel(View.VISIBLE, View.GONE, View.GONE, StringResources.getString(R.string.dianjizhongshi), View.VISIBLE, true);
        }
    }
}
