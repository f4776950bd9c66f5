package com.talnodex.widget.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * A {@link FloatViewManager} that uses a bitmap snapshot of the list item,
 * shown in an ImageView, as the floating View.
 */
public class ListFloatViewManager implements FloatViewManager {
    private ListView listView;
    private ImageView floatView;
    private Bitmap floatBitmap;

    private int backgroundColor = Color.BLACK;

    public ListFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    /**
     * Sets the background color of the floating View. Default
     * background color is BLACK.
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }


    @Override
    public View onCreateFloatView(int position) {
        // Position is an adapter index; adding header views and subtracting the first visible
        // position turns it into a child index, which is null when the row is scrolled off screen.
        View v = listView.getChildAt(position
                + listView.getHeaderViewsCount()
                - listView.getFirstVisiblePosition());

        if (v == null) {
            return null;
        }

        // Cleared so the pressed-state highlight is not captured in the snapshot.
        v.setPressed(false);
        v.setDrawingCacheEnabled(true);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        Bitmap bitmap = v.getDrawingCache();
        // floatBitmap is owned here until onDestroyFloatView recycles it; the cache bitmap is
        // released when caching is turned off on the next line.
        floatBitmap = Bitmap.createBitmap(bitmap);
        v.setDrawingCacheEnabled(false);

        // the same ImageView is reused for every drag
        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(backgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        // Sized to the source row so the snapshot is drawn at its original size.
        floatView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v
                .getHeight()));

        return floatView;
    }


    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        // do nothing
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);

        // Assumes onCreateFloatView returned a view for this drag; if it returned null,
        // floatBitmap may be null here.
        floatBitmap.recycle();
        floatBitmap = null;
    }

}
