/*
 * Places sign-in and sign-out markers for one attendance record on a map view and frames them.
 * showRecordOnMap removes the previous markers, decodes three icons when needed and parses the two
 * coordinate pairs. It adds one annotation per valid pair, tagged 0 for sign-in and 1 for
 * sign-out, then fits the map to their scaled bounds. The coordinates list filled there drives
 * icon choice: when both points lie within 0.001 of each other in latitude and longitude, both use
 * the combined icon. selectAnnotation later restyles one marker, raises it above earlier ones and
 * animates the map to it.
 */
package com.talnodex.report.module.sign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import com.talnodex.exreport.view.workexecute.WorkTrackAnnotation;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.waiqin.R;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.Vector2D;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages markers on map
 */

class SignMapMarkerManager {

    private Context context;
    private MyMapView mapView;
    /**
     * Kept in insertion order, so when the sign-in point is missing the sign-out marker sits at
     * index 0. selectAnnotation indexes this list, not the tag.
     */
    private List<WorkTrackAnnotation> annotations = new ArrayList<WorkTrackAnnotation>();
    /**
     * Grows by one on each selection, so the most recently selected marker draws above earlier
     * ones.
     */
    private int nextZLevel = 2;
    /**
     * Holds the current record's valid pairs as latitude then longitude. It is filled before any
     * annotation is created, because getIcon reads it.
     */
    private List<double[]> coordinates = new ArrayList<double[]>();

    private Bitmap signInBitmap;
    private Bitmap signOutBitmap;
    private Bitmap signInOutBitmap;

    SignMapMarkerManager(Context context, MyMapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    private WorkTrackAnnotation getAnnotationAt(int index) {
        // An index at or past the end yields null, which selectAnnotation treats as a no-op; a
        // negative index still reaches get and throws.
        return index < annotations.size() ? annotations.get(index) : null;
    }

    private void applyIcon(CustomAnnotation annotation) {
        if (annotation != null) {
            // The tag is the 0 or 1 set at creation, and the icon is chosen again from the current
            // coordinates.
            Bitmap bitmap = getIcon((Integer) annotation.getTag());
            annotation.setCustomIcon(new Vector2D(0.5F, 0.6F), bitmap);
        }
    }

    /**
     * Earlier selections are not cleared here; only the chosen marker is restyled, raised and
     * centred.
     */
    public void selectAnnotation(int indexOfAnnotation) {
        final WorkTrackAnnotation ann = getAnnotationAt(indexOfAnnotation);
        applyIcon(ann);
        if (ann != null) {
            ann.setZLevel(nextZLevel++);
            ann.setSelected(true);

            // Centres on the marker with a 500 ms animation.
            mapView.getMapRenderer().beginAnimations();
            mapView.getMapRenderer().setWorldCenter(ann.getPosition());
            mapView.getMapRenderer().commitAnimations(500, 0);
        }
    }

    public void showRecordOnMap(AttendanceRecord record) {
        // Clearing first means a null record simply leaves the map without markers.
        clearAnnotations();
        // Icons must be loaded before createAnnotation and applyIcon read them.
        loadIcons();
        if (record != null) {
            double[] signInCoord = parseCoordinate(record.getSignInLatitude(), record.getSignInLongitude());
            double[] signOutCoord = parseCoordinate(record.getSignOutLatitude(), record.getSignOutLongitude());
            List<Point> points = new ArrayList<Point>(2);

            coordinates.clear();
            if (signInCoord != null) {
                coordinates.add(signInCoord);
            }

            if (signOutCoord != null) {
                coordinates.add(signOutCoord);
            }

            // Annotations are created only after both coordinates are in the list, so getIcon can
            // already detect a shared location.
            if (signInCoord != null) {
                final Point inPoint = new Point();
                final WorkTrackAnnotation ann = createAnnotation(0, signInCoord, inPoint);
                ann.setTag(0);
                // Add annotation on the map
                mapView.getMapRenderer().addAnnotation(ann);
                annotations.add(ann);
                points.add(inPoint);
            }
            if (signOutCoord != null) {
                final Point outPoint = new Point();
                final WorkTrackAnnotation ann = createAnnotation(1, signOutCoord, outPoint);
                ann.setTag(1);
                // Add annotation on the map
                mapView.getMapRenderer().addAnnotation(ann);
                annotations.add(ann);
                points.add(outPoint);
            }
            // bottom and left start from the first point and then keep the minimum; top and right
            // keep the maximum. Example: points (x=1000000, y=500000) and (x=1000500, y=499000)
            // give left 1000000, right 1000500, bottom 499000, top 500000.
            int top = 0, bottom = 0, left = 0, right = 0;
            int count = 0;
            for (Point point : points) {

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

                top = Math.max(top, point.y);
                right = Math.max(right, point.x);

                count++;
            }

            // count is 0 when neither pair parsed, and the view is then left where it was.
            if (count > 0) {
                zoomToBounds(bottom, top, left, right);
            }
        }
    }

    /**
     * Returns latitude and longitude, or null when either text is null, empty, exactly "0" or not
     * a number; "0.0" is not caught by the "0" check and parses to 0.
     */
    private double[] parseCoordinate(String latiText, String lgtText) {
        double[] coordinate = null;
        try {
            coordinate = null;
            if (latiText != null && lgtText != null && !latiText.isEmpty() && !lgtText.isEmpty()) {
                if (!latiText.equals("0") && !lgtText.equals("0")) {
                    coordinate = new double[]{Double.parseDouble(latiText), Double.parseDouble(lgtText)};
                }
            }
        } catch (NumberFormatException ignore) {
        }
        return coordinate;
    }

    private void clearAnnotations() {
        for (int i = 0, c = annotations.size(); i < c; i++) {
            mapView.getMapRenderer().removeAnnotation(annotations.get(i));
        }
        annotations.clear();
    }

    /**
     * Each icon is decoded once per manager and reused for later records.
     */
    private void loadIcons() {
        if (signInBitmap == null) {
            this.signInBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.form_location_sign_in);
        }

        if (signOutBitmap == null) {
            this.signOutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.form_location_sign_out);
        }

        if (signInOutBitmap == null) {
            this.signInOutBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.form_location_sign_in_out);
        }
    }

    private void zoomToBounds(int bottom, int top, int left, int right) {
        Rect worldArea = new Rect();
        worldArea.left = left;
        worldArea.right = right;
        worldArea.top = top;
        worldArea.bottom = bottom;
        // top holds the larger scaled latitude computed above, and the rectangle goes to
        // fitWorldArea as is.
        mapView.getMapRenderer().fitWorldArea(worldArea);
    }

    private WorkTrackAnnotation createAnnotation(int index, double[] position, Point outPoint) {
        Vector2D anchor = new Vector2D(0.5f, 0.6f);
        // x is the longitude and y the latitude, both scaled by 100000
        outPoint.set((int) (position[1] * 100000), (int) (position[0] * 100000));
        Bitmap icon = getIcon(index);
        WorkTrackAnnotation ret = new WorkTrackAnnotation(2, outPoint, index, anchor, icon);
        ret.setClickable(true);
        ret.showCallout(false);
        return ret;
    }

    //In or Out
    private Bitmap getIcon(int index) {
        Bitmap bitmap = null;
        // Nearby points get the combined icon whatever the index; for example, offsets of 0.0004
        // and 0.0002 qualify. Otherwise index 0 gets the sign-in icon, 1 the sign-out icon, and
        // any other index null.
        if (coordinates.size() == 2 && isSameLocation(coordinates.get(0), coordinates.get(1))) {
            bitmap = signInOutBitmap;
        } else {
            switch (index) {
                case 0:
                    bitmap = signInBitmap;
                    break;
                case 1:
                    bitmap = signOutBitmap;
                default:
                    break;
            }
        }
        return bitmap;
    }

    private boolean isSameLocation(double[] c1, double[] c2) {
        return Math.abs(c1[0] - c2[0]) < 0.001 && Math.abs(c1[1] - c2[1]) < 0.001;
    }
}
