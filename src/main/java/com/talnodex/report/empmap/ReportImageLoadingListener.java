/*
 * Replaces a map marker's icon once an image load ends. A loaded bitmap is combined with the
 * fragment's marker icon through BitmapUtils.toCircleBitmap; a null bitmap or a failed load falls
 * back to a scaled circle built from type. Each new icon is pushed to the map through
 * mapViewManager.updateItem.
 */
package com.talnodex.report.empmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.talnodex.map.MapItem;
import com.talnodex.report.common.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ReportImageLoadingListener implements ImageLoadingListener {
    final MapItem marker;
    final Context context;
    final int type;
    final int size;
    final EmpMapFragment fragment;

    ReportImageLoadingListener(EmpMapFragment fragment, MapItem marker, Context context, int type, int size) {
        this.fragment = fragment;
        this.marker = marker;
        this.context = context;
        this.type = type;
        this.size = size;
    }

    /**
     * Cancellation changes nothing, so the marker keeps whatever icon it already had.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A completed load is dropped unless the fragment is still in map mode 1, leaving the
        // marker's icon as it was.
        if (fragment.mapMode != 1) return;
        Bitmap bitmap = loadedImage;
        // A null bitmap gets the same fallback icon as a failed load.
        if (bitmap != null) {
            marker.setIcon(BitmapUtils.toCircleBitmap(context, fragment.getMarkerIcon(), loadedImage, size));
            fragment.mapViewManager.updateItem(marker, false);
            return;
        }

        marker.setIcon(BitmapUtils.loadScaledCircleBitmap(context, fragment.getMarkerIcon(), type, size));
        fragment.mapViewManager.updateItem(marker, false);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        marker.setIcon(BitmapUtils.loadScaledCircleBitmap(context, fragment.getMarkerIcon(), type, size));
        fragment.mapViewManager.updateItem(marker, false);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
