/*
 * Draws work-execution records as clickable markers on the map and tracks which marker is
 * selected. setRecords sorts the records into executed, idle and leave lists, and setFilter picks
 * which list showMarkers draws. showMarkers clears the old markers, adds one per record with an
 * icon for its status, and fits the map to their extent. Marker indexes match positions in the
 * current list, so selectMarker and indexOfRecord keep the gallery and the map in step. Titles
 * come from the record's address or its address state, and the selected one can be rebuilt after
 * geocoding.
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.Vector2D;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkExecuteOverlay
{

    private Handler handler;
    private MyMapView mapView;
    private Context context;

    public WorkExecuteOverlay(Context context, MyMapView mapView, Handler handler)
    {
        this.handler = handler;
        this.mapView = mapView;
        this.context = context;
    }

    /**
     * Icons for each status, normal and selected, decoded lazily by loadBitmaps and then reused.
     */
    private Bitmap idleBitmap;
    private Bitmap idleSelectedBitmap;
    private Bitmap executedBitmap;
    private Bitmap executedSelectedBitmap;
    private Bitmap leaveBitmap;
    private Bitmap leaveSelectedBitmap;

    /**
     * allRecords holds the caller's list; the three status lists are rebuilt from it on each
     * setRecords call.
     */
    private List<WorkExecuteInfo> allRecords;
    /**
     * List drawn by the last showMarkers call; marker i belongs to element i.
     */
    private List<WorkExecuteInfo> currentRecords;
    private WorkExecuteStatus filter;
    private List<WorkExecuteInfo> executedRecords = new ArrayList<WorkExecuteInfo>();
    private List<WorkExecuteInfo> idleRecords = new ArrayList<WorkExecuteInfo>();
    private List<WorkExecuteInfo> leaveRecords = new ArrayList<WorkExecuteInfo>();
    /**
     * Markers currently on the map, in the same order as currentRecords.
     */
    private List<WorkTrackAnnotation> markers = new ArrayList<WorkTrackAnnotation>();
    WorkTrackAnnotation selectedMarker;
    /**
     * Rises by one on each selection so the newest selected marker is drawn above earlier ones.
     */
    int markerZLevel = 1000;

    /**
     * records must be non-null, since classifyRecords iterates it; setFilter and showMarkers must
     * follow for the map to change.
     */
    public void setRecords(List<WorkExecuteInfo> records)
    {
        this.allRecords = records;
        classifyRecords();
    }

    public List<WorkExecuteInfo> getCurrentRecords()
    {
        return currentRecords;
    }

    /**
     * Must be set before showMarkers, which switches on it.
     */
    public void setFilter(WorkExecuteStatus filter)
    {
        this.filter = filter;
    }

    /**
     * Removes every marker from the renderer and forgets the selection, so selectedMarker never
     * points at a removed marker.
     */
    public void clearMarkers()
    {
        int len = markers.size();
        for (int i = 0; i < len; i++)
        {
            mapView.getMapRenderer().removeAnnotation(markers.get(i));
        }
        markers.clear();
        selectedMarker = null;
    }

    /**
     * Returns the marker index for a record, matching the tag given in showMarkers, or -1 when
     * nothing is drawn or the record is not in the list.
     */
    public int indexOfRecord(WorkExecuteInfo info)
    {
        return currentRecords == null ? -1 : currentRecords.indexOf(info);
    }

    public void showMarkers()
    {
        // Old markers are removed first so that switching filters leaves no stale markers behind.
        clearMarkers();

        loadBitmaps();

        // For ALL this is the caller's list itself; otherwise it is one of the status lists.
        currentRecords = recordsFor(filter);
        int num = 0;
        int maxX = 0;
        int maxY = 0;
        int minX = 0;
        int minY = 0;

        if (currentRecords != null)
        {
            for (int i = 0; i < currentRecords.size(); i++)
            {
                WorkExecuteInfo info = currentRecords.get(i);
                Point point = new Point();
                WorkTrackAnnotation marker = createMarker(i, info, point);

                marker.setTag(i);

                mapView.getMapRenderer().addAnnotation(marker);
                markers.add(marker);

                // 0 stands for not yet set, so the first point seeds each minimum; the maxima
                // start at 0 and only grow.
                if (minY == 0)
                    minY = point.y;
                else
                    minY = Math.min(minY, point.y);
                if (minX == 0)
                    minX = point.x;
                else
                    minX = Math.min(minX, point.x);
                maxY = Math.max(maxY, point.y);
                maxX = Math.max(maxX, point.x);
                ++num;
            }

            // Zooming is skipped when the list is empty, which leaves the view where it was.
            if (num > 0)
            {
                zoomToBounds(minY, maxY, minX, maxX);
            }
        }
    }

    private void classifyRecords()
    {
        executedRecords.clear();
        idleRecords.clear();
        leaveRecords.clear();
        // Records typed ALL go into no status list and appear only under the ALL filter.
        for (WorkExecuteInfo info : allRecords)
        {
            switch (info.getType())
            {
                case ALL:
                    break;

                case EXECUTED:
                    executedRecords.add(info);
                    break;

                case IDLE:
                    idleRecords.add(info);
                    break;

                case LEAVE:
                    leaveRecords.add(info);
                    break;
            }
        }
    }

    private List<WorkExecuteInfo> recordsFor(WorkExecuteStatus status)
    {
        List<WorkExecuteInfo> result = null;
        switch (status)
        {
            case ALL:
                result = allRecords;
                break;

            case EXECUTED:
                result = executedRecords;
                break;

            case IDLE:
                result = idleRecords;
                break;

            case LEAVE:
                result = leaveRecords;
                break;
        }
        return result;
    }

    /**
     * Out-of-range indexes are ignored. The previous marker gets its normal icon back, and the new
     * one gets the selected icon, is raised and shows its callout. The map then animates over 500
     * ms to centre on it, with the zoom level capped at 3.0, e.g. 5.0 becomes 3.0 while 2.0 stays.
     */
    public void selectMarker(int i)
    {
        if (i < markers.size() && i >= 0)
        {
            updateMarkerIcon(selectedMarker, false);

            selectedMarker = markers.get(i);

            updateMarkerIcon(selectedMarker, true);

            selectedMarker.setZLevel(markerZLevel++);
            selectedMarker.setSelected(true);
            selectedMarker.showCallout(true);
            mapView.getMapRenderer().beginAnimations();
            mapView.getMapRenderer().setWorldCenter(selectedMarker.getPosition());
            mapView.getMapRenderer().setZoomLevel(Math.min(3.0f, mapView.getMapRenderer().getZoomLevel()));
            mapView.getMapRenderer().commitAnimations(500, 0);
        }
    }

    private void updateMarkerIcon(WorkTrackAnnotation anno, boolean selected)
    {
        if (anno != null)
        {
            Bitmap bitmap = iconFor((WorkExecuteInfo)anno.getData(), selected);
            anno.setCustomIcon(new Vector2D(0.5f, 0.6f), bitmap);
        }
    }

    /**
     * Returns null for ALL-typed records, since only the three statuses have icons.
     */
    private Bitmap iconFor(WorkExecuteInfo info, boolean selected)
    {
        Bitmap result = null;
        switch (info.getType())
        {
            case EXECUTED:
                result = selected ? executedSelectedBitmap : executedBitmap;
                break;

            case IDLE:
                result = selected ? idleSelectedBitmap : idleBitmap;
                break;

            case LEAVE:
                result = selected ? leaveSelectedBitmap : leaveBitmap;
                break;
        }
        return result;
    }

    private WorkTrackAnnotation createMarker(int no, WorkExecuteInfo info, Point point)
    {
        Vector2D anchor = new Vector2D(0.5f, 0.6f);
        // Same scaling as the geocoder, degrees times 100000, e.g. latitude 39.5 becomes 3950000;
        // the point is also written back to the caller for the bounds, and a non-numeric
        // coordinate throws NumberFormatException.
        point.set((int)(Double.parseDouble(info.getLongitude()) * 100000f),
            (int)(Double.parseDouble(info.getLatitude()) * 100000f));
        Bitmap bitmap = iconFor(info, false);
        // The record's position in the list is passed as the marker number.
        WorkTrackAnnotation result = new WorkTrackAnnotation(2, point, no, anchor, bitmap);

        result.setClickable(true);
        result.setData(info);

        CalloutStyle style = result.getCalloutStyle();
        style.anchor.set(0.5f, 0f);
        style.leftIcon = 0;
        style.rightIcon = 0;
        style.subtitleSize = 12;
        style.titleSize = 12;
        result.setCalloutStyle(style);

        String title = buildTitle(info);
        String subtitle = buildSubtitle(info);

        // Text longer than 30 characters is cut to 27 plus an ellipsis, giving exactly 30.
        if (title.length() > 30)
            title = title.substring(0, 27) + "...";
        if (subtitle.length() > 30)
            subtitle = subtitle.substring(0, 27) + "...";

        result.setTitle(title);
        result.setSubtitle(subtitle);

        return result;
    }

    /**
     * 组装显示在标记上的地址
     *
     * @param info
     *      当前的 WorkExecuteInfo 实例
     * @return
     *      组装好的地址字符串
     */
    private String buildTitle(WorkExecuteInfo info)
    {
        String result;
        String addressHeader = StringResources.getString(R.string.dizhi_);
        String address = info.getAddress();
        if (TextUtils.isEmpty(address))
        {
            String tail;
            // An empty address with state 0 shows the pending text, because ReverseGeocodeHandler
            // sets 0 only together with an address; 2, 4 and every other value each select their
            // own message string.
            switch (info.getAddressState())
            {
                case 0:
                    tail = StringResources.getString(R.string.zhengzaihuoqudingweidizhi__);
                    break;

                case 2:
                    tail = StringResources.getString(R.string.meiyouxiangxidizhixinxi);
                    break;

                case 4:
                    tail = StringResources.getString(R.string.qinglianjiewangluohou_dianjihuo);
                    break;

                default:
                    tail = StringResources.getString(R.string.huoqudizhishibai__dianji);
                    break;
            }
            result = addressHeader + tail;
        }
        else
        {
            result = addressHeader + address;
        }

        if (result.length() > 30)
            result = result.substring(0, 27) + "...";

        return result;
    }

    /**
     * Rebuilds only the title from the record's current address, as used after geocoding updates
     * it; the subtitle is left as it is.
     */
    public void refreshSelectedTitle()
    {
        if (selectedMarker != null)
        {
            WorkExecuteInfo info = (WorkExecuteInfo)selectedMarker.getData();
            if (info != null)
            {
                selectedMarker.setTitle(buildTitle(info));
            }
        }
    }

    public WorkExecuteInfo getSelectedRecord()
    {
        return selectedMarker != null ? (WorkExecuteInfo)selectedMarker.getData() : null;
    }

    private String buildSubtitle(WorkExecuteInfo info)
    {
        // locationTime must hold epoch milliseconds as text, and anything else throws
        // NumberFormatException; the time is formatted in the device's default time zone.
        String time = info.getLocationTime();
        Date date = new Date(Long.parseLong(time));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = format.format(date);
        return StringResources.getString(R.string.shijian_) + dateString;
    }

    private void loadBitmaps()
    {
        if (executedBitmap == null)
            executedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.figures_executive_complete);
        if (executedSelectedBitmap == null)
            executedSelectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.red_position);
        if (idleBitmap == null)
            idleBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.figures_executive_blue);
        if (idleSelectedBitmap == null)
            idleSelectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.blue_location);
        if (leaveBitmap == null)
            leaveBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.figures_executive_grey);
        if (leaveSelectedBitmap == null)
            leaveSelectedBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gray_position);
    }

    /**
     * top takes the larger y and bottom the smaller, since y here is scaled latitude, which grows
     * northward.
     */
    private void zoomToBounds(int minY, int maxY, int minX, int maxX)
    {
        Rect rect = new Rect();
        rect.left = minX;
        rect.right = maxX;
        rect.top = maxY;
        rect.bottom = minY;
        mapView.getMapRenderer().fitWorldArea(rect);
    }
}
