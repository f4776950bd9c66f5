/*
 * Location callbacks for InitiativeLocationActivity. A fix stores the location, shows its marker
 * and starts both a nearby POI search and address resolution. The resolved address replaces the
 * marker and fills in the stored location's name and address. A POI result fills or refreshes the
 * list adapter with the first row selected. Failures lead to a retry dialog when the network is
 * down, a toast for messages, or a tap-to-retry state in the POI area.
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
import com.talnodex.map.MapItem;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

class InitiativeLocationListener extends LocationListener2 {
    final InitiativeLocationActivity activity;

    InitiativeLocationListener(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // com.talnodex.location.LocationListener2
    public void onLocated(Location location) {
        // mLocation must be set before the two lookups start, because onAddressResolved later
        // reads it to find the marker to replace.
        this.activity.mLocation = location;
        this.activity.showLocationMarker();
        this.activity.locator.fetchPoiList(this.activity.mLocation);
        this.activity.locator.resolveAddress(this.activity.mLocation);
    }

    @Override // com.talnodex.location.LocationListener2
    public void onLocateFailed() {
        // Reacts only when there is no network: locating stops and a dialog offers cancel, which
        // calls updatePhotoState, or retry, which restarts locating. With a network present, a
        // failure shows nothing here.
        if (!DateFormatHelper.isNetworkAvailable(this.activity.context)) {
            this.activity.locator.stopLocate();
            DialogManager.getInstance(this.activity).showAlertDismissibleWithSecondary(StringResources.getString(R.string.dingweishibai), StringResources.getString(R.string.dangqianwangluobukeyong_qingjian), StringResources.getString(R.string.quxiao), new LocationFailedCancelCallback(this), StringResources.getString(R.string.zhongshi), new ReloadPoiCallback(this));
        }
    }

    @Override // com.talnodex.location.LocationListener2
    public void onAddressResolved(Location newLocation) {
        // The old marker is identified by rebuilding a MapItem from mLocation's current values, so
        // mLocation's name and address are changed only after the replace.
        MapItem oriMapItem = new MapItem(this.activity.mLocation.getX(), this.activity.mLocation.getY(), this.activity.mLocation.getPoiName(), this.activity.mLocation.getAddress());
        MapItem newMapItem = new MapItem(newLocation.getX(), newLocation.getY(), newLocation.getPoiName(), newLocation.getAddress());
        newMapItem.setIconRes(R.drawable.location_poi_loc);
        this.activity.mapView.replaceItem(oriMapItem, newMapItem);
        this.activity.mapView.focusItem(newMapItem);
        this.activity.mLocation.setPoiName(newLocation.getPoiName());
        this.activity.mLocation.setAddress(newLocation.getAddress());
    }

    @Override // com.talnodex.location.LocationListener2
    public void onMessage(String messsage) {
        // Null or empty messages are not shown, and neither is the one resource string for a
        // cancelled search.
        if (messsage != null && messsage.length() > 0 && !messsage.equals(StringResources.getString(R.string.quxiaosousuocaozuo))) {
            ToastUtil.showLongToast(this.activity.context, messsage);
        }
    }

    @Override // com.talnodex.location.LocationListener2
    public void onPoiResult(List<PointInfo> points) {
        this.activity.poiList = (ArrayList) points;
        // An empty result leaves the progress and list views as they are and only calls
        // updatePhotoState.
        if (this.activity.poiList.size() > 0) {
            this.activity.progressLayout.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty result and reused for later ones, and
            // the first POI is marked selected on every refresh.
            if (this.activity.adapter == null) {
                this.activity.adapter = new PoiListAdapter(this.activity.context, this.activity.poiList);
                this.activity.listView.setAdapter(this.activity.adapter);
            } else {
                this.activity.adapter.setPoints(this.activity.poiList);
            }
            this.activity.adapter.setSelectedPosition(0);
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.updatePhotoState();
    }

    @Override // com.talnodex.location.LocationListener2
    public void onPoiFailed(String messsage) {
        // A non-empty message is shown with a tap-to-retry suffix; otherwise a stock retry string
        // is used with the same view-state arguments.
        if (!TextUtils.isEmpty(messsage)) {
            this.activity.setPoiViewState(0, 8, 8, messsage + ",点击重试", 8, true);
        } else {
            this.activity.setPoiViewState(0, 8, 8, StringResources.getString(R.string.dianjizhongshi), 8, true);
        }
    }
}
