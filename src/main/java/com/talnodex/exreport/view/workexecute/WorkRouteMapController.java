/*
 * Draws a work record's visited locations on a map. setWorkRecord supplies the record, and
 * drawRoute adds one numbered marker per entry, joins the entries with a polyline in list order
 * and fits the map to their bounding box. selectItem moves the highlight from one marker to
 * another, and clear removes what was added. Markers are kept in entry order, so an index is both
 * the list position and the shown number minus one. setWorkRecord must come before drawRoute, and
 * selectItem needs the markers that drawRoute creates.
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;

import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护执行导航的地图
 *
 */
public class WorkRouteMapController {

    //地图控件
    private MyMapView mapView;

    private Handler handler;

    /**
     * One annotation per entry, in entry order; emptied by clear.
     */
    private List<CustomAnnotation> annotations = new ArrayList<CustomAnnotation>();

    private WorkExecuteInfo workRecord;

    private Context context;

    /**
     * Null before the first selection and after clear, in which case selectItem skips the
     * un-highlight step.
     */
    private CustomAnnotation selectedAnnotation;

    private int selectedIndex;

    /**
     * Set to size + 1 by drawRoute and increased on each selection, so the latest selected marker
     * always gets the highest z level.
     */
    private int zLevelCounter;

    // 绘制路线
    PolylineOverlay routeOverlay = null;

    private int routeColor = 0;

    private Bitmap normalIcon;

    private Bitmap pressIcon;

    public WorkRouteMapController(Context context,MyMapView mapView,Handler handler) {

        this.handler = handler;
        this.mapView = mapView;

        this.context = context;

        normalIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.figures_executive_location_normal);
        pressIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.figures_executive_location_press);

    }

    public void setWorkRecord(final WorkExecuteInfo workRecord) {
        this.workRecord = workRecord;
    }

    /**
     * Restores the previous marker's normal icon, then gives the new one the pressed icon, larger
     * number and next z level. An index outside annotations makes get throw.
     */
    public void selectItem(int index) {
        updateAnnotationIcon(selectedAnnotation, selectedIndex, false);
        selectedAnnotation = annotations.get(index);
        selectedIndex = index;

        updateAnnotationIcon(selectedAnnotation, selectedIndex, true);
        selectedAnnotation.setZLevel(zLevelCounter++);
        selectedAnnotation.setSelected(true);
    }

    public void drawRoute() {

        ArrayList<Point> points = new ArrayList<Point>();

        routeColor = 0xFF4891E5;

        // 标记的锚点
        Vector2D point = new Vector2D(0.5f, 0.82f);

        Vector2D center = new Vector2D(0.5f, 0.5f);

        Matrix matrix = new Matrix();

        int maxTop = 0;

        int minTop = 0;

        int maxRight = 0;

        int maxLeft = 0;

        List<WorkLocationEntry> entryList = workRecord.getEntryList();

        if(entryList != null) {

            int size = entryList.size();

            for (int i = 0; i < size; i++) {

                Point tempPoint = addMarker(i, point, center, matrix, size);

                // Zero stands for "not yet set", so minTop and maxLeft take the first point's
                // value and afterwards keep the smaller one. maxTop and maxRight start at 0 and
                // keep the larger one. For points (x 12150000, y 3100000) and (12100000, 3120000),
                // maxLeft becomes 12100000 (the smallest x), maxRight 12150000, minTop 3100000 and
                // maxTop 3120000.
                if(minTop == 0) {

                    minTop = tempPoint.y;
                } else {
                    minTop = Math.min(minTop, tempPoint.y);
                }

                if(maxLeft == 0) {

                    maxLeft = tempPoint.x;
                } else {
                    maxLeft = Math.min(maxLeft, tempPoint.x);
                }

                maxTop = Math.max(maxTop, tempPoint.y);

                maxRight = Math.max(maxRight, tempPoint.x);

                points.add(tempPoint);
            }

            zLevelCounter = size + 1;

            Point[] pointArray = new Point[points.size()];

            points.toArray(pointArray);

            // The polyline visits the points in entry order with a width of 13.
            routeOverlay = new PolylineOverlay(pointArray, false);
            routeOverlay.setColor(routeColor);
            routeOverlay.setStrokeStyle(0);
            routeOverlay.setWidth(13);
            mapView.getMapRenderer().addOverlay(routeOverlay);

            fitArea(minTop, maxTop, maxLeft, maxRight);
        }
    }

    /**
     * Redraws the marker with the same number in normal or pressed style, anchored at (0.5, 0.6)
     * instead of the (0.5, 0.82) used when the marker was added. A null annotation is skipped.
     */
    private void updateAnnotationIcon(final CustomAnnotation customAnnotation, final int index, final boolean selected) {

        if(customAnnotation != null) {

            Bitmap markerBitmap = createMarkerBitmap(index, selected);

            Vector2D point = new Vector2D(0.5f, 0.6f);

            customAnnotation.setCustomIcon(point, markerBitmap);
        }

    }

    private Bitmap createMarkerBitmap(final int index, final boolean selected) {
        Bitmap marker = selected ? pressIcon : normalIcon;
        // Shown numbers are 1-based: index 0 is labelled "1".
        int number = index + 1;
        Bitmap result = NumberedMarkerFactory.createNumberedMarker(context, marker, String.valueOf(number), selected);
        return result;
    }

    /**
     * Removes every annotation and the route from the renderer and resets the selected annotation.
     * zLevelCounter, selectedIndex and the work record are kept.
     */
    public void clear() {

        MapRenderer mapRenderer = mapView.getMapRenderer();

        // 清除标记

        int size = annotations.size();
        for(int i = 0; i < size; i++) {

            mapRenderer.removeAnnotation(annotations.get(i));
        }

        // 清除路线

        if(routeOverlay != null) {

            mapRenderer.removeOverlay(routeOverlay);

        }

        routeOverlay = null;

        annotations.clear();

        selectedAnnotation = null;
    }

    // 添加标记
    private Point addMarker(int i, Vector2D point, Vector2D center, Matrix matrix, int size) {

        Point tempPoint = new Point();

        WorkLocationEntry item = workRecord.getEntryList().get(i);

        String longitude = item.getLongitude();

        String latitude = item.getLatitude();

        tempPoint.x = (int) (Double.parseDouble(longitude) * 100000);
        tempPoint.y = (int) (Double.parseDouble(latitude) * 100000);

        Bitmap markerBitmap = createMarkerBitmap(i, false);

        // 地图标记
        CustomAnnotation customAnnotation = new CustomAnnotation(2,
                                                                 tempPoint, i, point,
                                                                 markerBitmap);

        customAnnotation.setTag(i);

        customAnnotation.setClickable(true);

        customAnnotation.showCallout(false);

        mapView.getMapRenderer().addAnnotation(customAnnotation);

        annotations.add(customAnnotation);

        return tempPoint;
    }

    /**
     * Top takes the largest y and bottom the smallest, since y is latitude and grows northward.
     * The rectangle stays in the same scaled units as the markers.
     */
    private void fitArea(int minTop, int maxTop, int maxLeft, int maxRight) {

        Rect rect = new Rect();
        rect.left = maxLeft;
        rect.right = maxRight;
        rect.top = maxTop;
        rect.bottom = minTop;

        mapView.getMapRenderer().fitWorldArea(rect);
    }
}
