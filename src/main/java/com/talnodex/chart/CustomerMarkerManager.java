/*
 * Turns a list of MarketItem records into clickable map annotations and frames the map around
 * them. setCustomers stores the list and calls refreshAnnotations. That method removes the markers
 * this manager added earlier, builds one CustomerAnnotation for each "dis" or "cus" item with a
 * non-zero revenue coordinate, and tracks their bounding box. It then fits the map to that box and
 * sends message 291 to the handler. reset removes the markers and drops the list, so the next
 * refresh does nothing until setCustomers is called again.
 */
package com.talnodex.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.talnodex.StringResources;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;
import com.ellaza.map.Vector2D;

import java.util.ArrayList;
import java.util.List;

public class CustomerMarkerManager {
    private List<MarketItem> customers;
    /**
     * Records what this manager has put on the renderer, so the next refresh or reset can remove
     * exactly those markers.
     */
    private List<CustomerAnnotation> annotations = new ArrayList();

    private Handler handler;
    private MyMapView mapView;
    private Bitmap farmerIcon;
    private Bitmap agencyIcon;
    public CustomerMarkerManager(MyMapView mapView, Context context, Handler handler) {
        this.handler = handler;
        this.mapView = mapView;
        // Both icons are decoded once here and shared by every marker of their kind.
        this.farmerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.farmers_loaction);
        this.agencyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.agency_location);
    }

    public void setCustomers(List<MarketItem> customers) {
        this.customers = customers;
        refreshAnnotations();
    }

    public void refreshAnnotations() {
        // Nothing happens until a customer list has been set; after reset, customers is null
        // again.
        if (this.customers != null) {
            if (this.annotations != null) {
                for (CustomerAnnotation annotation : annotations) {
                    this.mapView.getMapRenderer().removeAnnotation(annotation);
                }
                this.annotations.clear();
            }
            // bottom and left treat 0 as "not yet set" and keep the minimum, while top and right
            // start at 0 and keep the maximum.
            int top = 0, bottom = 0, left = 0, right = 0;
            int total = this.customers.size();
            Vector2D iconPos = new Vector2D(0.5f, 0.82f);
            Vector2D textPos = new Vector2D(0.5f, 1.2f);
            // The loop index becomes the annotation id, so each id equals the item's position in
            // customers, even when items are skipped.
            for (int i = 0; i < total; i++) {
                MarketItem item = this.customers.get(i);
                // revenue holds the second coordinate read by CustomerDao; items where it is 0 get
                // no marker.
                if (item.getRevenue() != 0) {
                    CustomerAnnotation marker = null;
                    // Coordinates are scaled to the map's integer world units
                    Point point = new Point((int) (item.getNetValue() * 100000), (int) (item.getRevenue() * 100000));
                    // For dealers, the title uses unit and title from the dictionary lookup. The
                    // subtitle shows the count and totals that CustomerDao summed over the
                    // dealer's customers.
                    if (item.getDeptName().equals("dis")) {
                        marker = new CustomerAnnotation(2, point, i, iconPos, this.agencyIcon);
                        marker.setIconText(item.getName(), -65536, textPos);
                        marker.setTitle(StringResources.getString(R.string.jingxiaoshang_) + item.getName() + "  \u8d44\u91d1:" + item.getUnit()
                                + "  " + item.getTitle());
                        marker.setSubtitle(StringResources.getString(R.string.yangzhihu_) + item.getCount() + "  \u6bcd\u732a:" + item.getGrowCount()
                                + "  \u80b2\u80a5\u732a:" + item.getReduceCount());
                    } else if (item.getDeptName().equals("cus")) {
                        String area;
                        // customerStatus codes map to localized strings; any other code shows an
                        // empty status.
                        if (item.getAreaName().equals("aah_workplan_createfarmer_customerstatus_cy")) {
                            area = StringResources.getString(R.string.shiyongzhong);
                        } else if (item.getAreaName().equals("aah_workplan_createfarmer_customerstatus_qz")) {
                            area = StringResources.getString(R.string.qianzai);
                        } else if (item.getAreaName().equals("aah_workplan_createfarmer_customerstatus_ty")) {
                            area = StringResources.getString(R.string.yitingyong);
                        } else {
                            area = "";
                        }
                        marker = new CustomerAnnotation(2, point, i, iconPos, this.farmerIcon);
                        marker.setIconText(item.getName(), -16711936, textPos);
                        marker.setTitle(StringResources.getString(R.string.yangzhihu_) + item.getName() + "  \u5ba2\u6237\u72b6\u6001:" + area);
                    }
                    // Only "dis" and "cus" rows set a marker; any other type is skipped here.
                    if (marker == null) {
                        continue;
                    }
                    // Each marker holds its MarketItem, so a click on it can be traced back to the
                    // customer.
                    marker.setClickable(true);
                    marker.setSelected(true);
                    marker.setCustomerInfo(item);
                    this.mapView.getMapRenderer().addAnnotation(marker);
                    annotations.add(marker);
                    Point annoPos = marker.getPosition();
                    // Example: markers at (100,200) and then (150,180). bottom becomes 200 and
                    // then 180, left stays 100, top is 200 and right is 150.
                    bottom = bottom == 0 ? annoPos.y : Math.min(bottom, annoPos.y);
                    left = left == 0 ? annoPos.x : Math.min(left, annoPos.x);
                    top = Math.max(top, annoPos.y);
                    right = Math.max(right, annoPos.x);
                }
            }
            // total is the size of the customer list, not the number of markers added.
            fitMapToBounds(bottom, top, left, right, total);
            // Sent after every refresh, even when no marker was added.
            this.handler.sendEmptyMessage(291);
        }
    }

    private void fitMapToBounds(int bottom, int top, int left, int right, int count) {
        // Fitting is skipped only when count is zero.
        if (count != 0) {
            Rect bounds = new Rect();
            bounds.left = left;
            bounds.right = right;
            // top receives the largest y and bottom the smallest, so the Rect has top greater than
            // bottom.
            bounds.top = top;
            bounds.bottom = bottom;
            this.mapView.getMapRenderer().fitWorldArea(bounds);
        }
    }

    /**
     * Takes every marker off the map and forgets the customers, before a new query is shown.
     */
    public void reset() {
        for (CustomerAnnotation annotation : annotations) {
            this.mapView.getMapRenderer().removeAnnotation(annotation);
        }
        this.annotations.clear();
        this.customers = null;
    }

    public void release() {

    }
}
