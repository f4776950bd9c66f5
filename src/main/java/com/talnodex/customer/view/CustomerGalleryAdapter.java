/*
 * Feeds the customer gallery: each item shows a customer's name and level, and its visit view
 * opens that customer's details. With two or more customers the adapter reports Integer.MAX_VALUE
 * items and maps each position back with a modulo, so the gallery scrolls as if the list repeated
 * without end. Item width is computed once, from the smaller screen dimension, and reused for
 * every new item.
 */
package com.talnodex.customer.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customer.dao.BriefCustomerInfo;
import com.talnodex.waiqin.R;

import java.util.List;

public class CustomerGalleryAdapter extends BaseAdapter {

    /**
     * Also read by CustomerDetailClickListener to open the detail screen.
     */
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Replaced through setCustomers; a null list makes the count zero.
     */
    List<BriefCustomerInfo> customers;
    /**
     * Zero until the first item is inflated, then the smaller of the screen width and height in
     * pixels.
     */
    private int imageWidth;


    public CustomerGalleryAdapter(LayoutInflater inflater, Context context) {
        super();
        this.inflater = inflater;
        this.context = context;
    }

    public void setCustomers(List<BriefCustomerInfo> customers) {
        this.customers = customers;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero or one customer reports the true size, so a single item does not repeat; null
        // counts as empty.
        return customers == null ? 0 : ((customers.size() == 0 || customers.size() == 1) ? customers.size() : Integer.MAX_VALUE);
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not a customer; callers must apply the modulo themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemHolder holder;
        View troughView;
        if (convertView == null) {
            holder = new GalleryItemHolder(this);
            troughView = inflater.inflate(R.layout.customer_gallery_item, null);
            LinearLayout galleryItem = (LinearLayout) troughView.findViewById(R.id.gallery_item);
            // Example: a 1080 x 1920 screen gives imageWidth 1080 and an item width of 972 pixels.
            if (imageWidth == 0) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                DisplayMetrics lastInches = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(lastInches);
                imageWidth = Math.min(lastInches.widthPixels,
                        lastInches.heightPixels);
            }
            galleryItem
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            (int) (imageWidth * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.titleView = (TextView) troughView
                    .findViewById(R.id.textview_title);
            holder.subtitleView = (TextView) troughView
                    .findViewById(R.id.textview_subtitle);
            holder.visitView = (TextView) troughView
                    .findViewById(R.id.imageview_visit);
            // The holder is stored as the tag, so a recycled view reuses its looked-up text views.
            troughView.setTag(holder);
        } else {
            troughView = convertView;
            holder = (GalleryItemHolder) troughView.getTag();
        }

        // Positions wrap around the list: position 10 with 4 customers shows customer 2.
        BriefCustomerInfo customer = customers.get(position % customers.size());
        holder.titleView.setText(customer.name);
        holder.subtitleView.setText(StringResources.getString(R.string.dengji_) + customer.levelText);

        // A new listener is set on every bind, so a click uses this position and not the one the
        // recycled view held before.
        holder.visitView.setOnClickListener(new CustomerDetailClickListener(this, position));

        return troughView;
    }
}
