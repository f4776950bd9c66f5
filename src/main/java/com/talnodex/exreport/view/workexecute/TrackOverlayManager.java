/*
 * Draws one employee's location entries on the map as numbered, clickable markers joined by a
 * polyline, and moves a highlight between them. setData must be called before drawRoute. drawRoute
 * creates one marker per entry in list order, adds the line and fits the view to the points'
 * bounding box. selectItem swaps icons between the old and new marker, raises the new one and
 * centres on it. clearRoute removes every marker and the line. A marker's position in annotations
 * equals its entry's index, and selection relies on that.
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.talnodex.im.model.message.CardContent;
import com.talnodex.log.Logger;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.ellaza.map.CalloutStyle;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;

import java.util.ArrayList;
import java.util.List;

public class TrackOverlayManager {

    private MyMapView mapView;
    private Context context;
    private List<CustomAnnotation> annotations = new ArrayList<CustomAnnotation>();
    private CustomAnnotation selectedAnnotation;
    private int selectedIndex;
    private Handler handler;
    private WorkExecuteInfo executeInfo;
    PolylineOverlay routeLine = null;
    private int lineColor = 0;
    /**
     * Next z-level given to a selected marker. drawRoute sets it one past the marker count, and
     * each selection takes the current value and increments it.
     */
    private int zLevelCounter;
    private FragmentActivity fragmentActivity;
    private Bitmap normalIcon;
    private Bitmap pressedIcon;

    public TrackOverlayManager(Context _context, MyMapView _mapView, Handler _handler, FragmentActivity fragmentActivity){
        this.handler = _handler;
        this.mapView = _mapView;
        this.context = _context;
        // Both icons are decoded once here and reused as the base image for every numbered marker.
        normalIcon = BitmapFactory.decodeResource(_context.getResources(), R.drawable.figures_executive_location_normal);
        pressedIcon = BitmapFactory.decodeResource(_context.getResources(), R.drawable.figures_executive_location_press);
        this.fragmentActivity = fragmentActivity;
    }

    public void setData(WorkExecuteInfo info){
        this.executeInfo = info;
    }

    /**
     * newIndex must be a valid marker index. Does nothing when no markers exist. On the first call
     * selectedAnnotation is null, so only the new marker changes; later calls restore the previous
     * marker's normal icon first.
     */
    public void selectItem(int newIndex){
        if(annotations != null && annotations.size() > 0){
            updateAnnotationIcon(selectedAnnotation, selectedIndex, false);
            selectedAnnotation = annotations.get(newIndex);
            selectedIndex = newIndex;
            updateAnnotationIcon(selectedAnnotation, selectedIndex, true);
            // Example: with 5 markers drawRoute sets the counter to 6, so successive selections
            // get z-levels 6, 7, 8 and the latest one always holds the highest value.
            selectedAnnotation.setZLevel(zLevelCounter++);
            selectedAnnotation.setSelected(true);
            selectedAnnotation.showCallout(true);
            mapView.getMapRenderer().setWorldCenter(selectedAnnotation.getPosition());
        }
    }

    /**
     * A null entry list draws nothing. Calling this again without clearRoute appends a second set
     * of markers and adds another line.
     */
    public void drawRoute(){
        List<Point> points = new ArrayList<Point>();
        lineColor = 0xff4891e5;
        Vector2D anchor = new Vector2D(0.5f, 0.82f);
        Vector2D pointIconAnchor = new Vector2D(0.5f, 0.5f);
		Matrix matrix = new Matrix();
        List<WorkLocationEntry> entries = executeInfo.getEntryList();
        if (entries != null) {
            int count = entries.size();
            int top=0;
            int left = 0;
            int right = 0;
            int bottom = 0;
            for (int i = 0; i < count; i++) {
                Point point = createPoint(i, anchor, pointIconAnchor, matrix, count);
                // Zero marks bottom and left as unset, so the first point initialises them. A
                // coordinate that is exactly 0 is treated the same way and is replaced by the next
                // point's value.
                if (bottom == 0) {
                    bottom = point.y;
                } else {
                    bottom = Math.min(bottom, point.y);
                }
                if (left == 0) {
                    left = point.x;
                } else {
                    left = Math.min(left, point.x);
                }
                // Top keeps the largest y and bottom the smallest, so the area handed to
                // fitWorldArea spans every point's latitude and longitude.
                top = Math.max(top, point.y);
                right = Math.max(right, point.x);
                points.add(point);
            }
            zLevelCounter = count + 1;
            Point[] list = new Point[points.size()];
            points.toArray(list);
            routeLine = new PolylineOverlay(list, false);
            routeLine.setColor(lineColor);
            routeLine.setStrokeStyle(0);
            routeLine.setWidth(13);
            mapView.getMapRenderer().addOverlay(routeLine);
            fitArea(bottom, top, left, right);
        }
    }

    //设置Annotation的Icon
    private void updateAnnotationIcon(CustomAnnotation annotation, int index, boolean pressed){
        if(annotation!=null){
            Bitmap bitmap= getMarkerBitmap(index,pressed);
            annotation.setCustomIcon(new Vector2D(0.5f,0.6f),bitmap);
        }
    }

    /**
     * 设置标注物icon
     * @param index 名次索引。（按第几名展示编号）
     * @param pressed 是否是展开状态的图标
     * @return 给Annotation添加自定义的Icon
     */
    private Bitmap getMarkerBitmap(int index,boolean pressed){
        Bitmap bitmap = pressed?pressedIcon:normalIcon;
        // Index 0 is labelled "1", so the labels count entries from 1 in route order.
        String indexStr = String.valueOf(index + 1);//第几名展示序号
        return NumberedMarkerFactory.createNumberedMarker(context,bitmap,indexStr,pressed);
    }


    /**
     * selectedAnnotation is reset so that the next selectItem after a redraw does not touch a
     * removed marker. selectedIndex is kept.
     */
    public void clearRoute(){
        MapRenderer renderer = mapView.getMapRenderer();
        int size = annotations.size();
        for(int index =0 ; index< size; index++){
            renderer.removeAnnotation(annotations.get(index));
        }
        if(routeLine != null){
            renderer.removeOverlay(routeLine);
        }
        routeLine = null;
        annotations.clear();
        selectedAnnotation = null;
    }

    private Point createPoint(int id, Vector2D anchor, Vector2D pointIconAnchor, Matrix matrx, int count){
        Point point = new Point();
        WorkLocationEntry locationEntry = executeInfo.getEntryList().get(id);

        // Degrees are scaled by 100000 and truncated to integers, so longitude 116.39712 becomes
        // 11639712. A null or non-numeric coordinate throws, and the exception leaves drawRoute.
        point.x = (int) (Double.parseDouble(locationEntry.getLongitude()) * 100000);
        point.y = (int) (Double.parseDouble(locationEntry.getLatitude()) * 100000);

        Bitmap bitmap = getMarkerBitmap(id,false);
        CustomAnnotation marker = new CustomAnnotation(2, point, id, anchor, bitmap);
        // The tag is the entry index, the same number used for the label and for selectItem.
        marker.setTag(id);
        marker.setClickable(true);
        marker.showCallout(true);

        CalloutStyle calloutStyle = marker.getCalloutStyle();
        calloutStyle.anchor.set(0.5f, 0f);
        calloutStyle.leftIcon = 110;
        calloutStyle.rightIcon = 108;
        calloutStyle.subtitleSize = 11;
        calloutStyle.subtitleColor = context.getResources().getColor(R.color.schedule_subtext);
        calloutStyle.titleSize = 12;
        calloutStyle.titleColor = context.getResources().getColor(R.color.schedule_text);
        marker.setCalloutStyle(calloutStyle);

        String[] strArray = buildCalloutText(executeInfo, locationEntry);
        if(strArray != null){
            String timeText = strArray[0];
            // Example: card title "Visit", time "09:30" and card head "Sign-in" give the title
            // "Visit   09:30   (Sign-in)".
            String title = strArray[1] + "   " + timeText + "   (" + strArray[2] + ")";
            marker.setTitle(title);
        }
        mapView.getMapRenderer().addAnnotation(marker);
        annotations.add(marker);
        return point;
    }

    private void fitArea(int bottom, int top, int left, int right) {
        Rect area = new Rect();
        area.left = left;
        area.right = right;
        area.top = top;
        area.bottom = bottom;
        mapView.getMapRenderer().fitWorldArea(area);
    }

    /**
     * Returns null for an entry without an OA card, and that marker then gets no title. Otherwise
     * it returns the formatted time, the card body title and the card head, in that order.
     */
    private String[] buildCalloutText(WorkExecuteInfo executeInfo, WorkLocationEntry entry){
        String[] strArray = null;
        String timeText = "";
        if(entry.getOaCard() != null){
            CardContent content = entry.getOaCard();
            String locationTime = entry.getLocationTime();
            // The time stays empty when locationTime is empty or not positive. A non-numeric value
            // makes parseLong throw.
            if(!TextUtils.isEmpty(locationTime)){
                long time = Long.parseLong(locationTime);
                if(time > 0){
                    timeText = DateFormatHelper.formatTimestamp(time, "HH:mm");
                }
            }
            strArray = new String[]{timeText, content.getBody().getTitle(), content.getHead()};
        }else{
            Logger.info("lhh", "timeText=" + timeText + " " + "customerName=" + "" + " " + "workItem=" + "");
        }
        return strArray;
    }


}
