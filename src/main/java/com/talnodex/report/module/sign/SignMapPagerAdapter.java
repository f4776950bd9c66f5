/*
 * Feeds attendance records to a gallery-style widget on the map screen, one card per record
 * showing its day, description and sign-in/out time range. Card width is 87% of the shorter screen
 * side, measured once and cached, and card height is fixed at 68 dp. Positions wrap modulo the
 * list size, so a position past the end still maps to a record.
 */
package com.talnodex.report.module.sign;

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
import com.talnodex.report.entity.AttendanceRecord;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.List;

public class SignMapPagerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<AttendanceRecord> items;
    private Context context;
    private int itemWidth;

    public SignMapPagerAdapter(Context context, LayoutInflater inflater, List<AttendanceRecord> items) {
        this.inflater = inflater;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record; callers that need the record must index
        // items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignMapViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SignMapViewHolder(this);
            convertView = inflater.inflate(R.layout.sign_map_pager_item,
                    null);
            //set the item width to 87% of min(width, height)
            LinearLayout galleryItem = (LinearLayout) convertView.findViewById(R.id.gallery_item);
            // An itemWidth of 0 means not yet measured. For example, a 1080×1920 display gives
            // 1080, and the card width becomes (int)(1080 × 0.87) = 939.
            if (itemWidth == 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                itemWidth = Math.min(dm.widthPixels, dm.heightPixels);
            }
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams((int) (itemWidth * 0.87), DensityUtil2.dp2px(context, 68));
            galleryItem.setLayoutParams(itemParam);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.textview_title);
            viewHolder.subtitleView = (TextView) convertView
                    .findViewById(R.id.textview_subtitle);
            viewHolder.rightTextView = (TextView) convertView
                    .findViewById(R.id.textview_right_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SignMapViewHolder) convertView.getTag();
        }
        // use modulo to make the items display in a loop
        if (items.size() != 0) {
            // Example: with 3 items, position 7 shows items.get(1).
            AttendanceRecord record = items.get(position % items.size());
            viewHolder.titleView.setText(record.getDay());
            // Type "5" appends the chucha string to the description.
            if ("5".equals(record.getType())) {
                viewHolder.subtitleView.setText(record.getDesc() + StringResources.getString(R.string.chucha));
            } else {
                viewHolder.subtitleView.setText(record.getDesc());
            }
            String time = "";
            // A time range appears only when both times are non-null; otherwise the right text is
            // cleared, which matters for recycled views.
            if (record.getSignInTime() != null && record.getSignOutTime() != null) {
                time = record.getSignInTime() + "-" + record.getSignOutTime();
            }
            viewHolder.rightTextView.setText(time);
        }
        return convertView;
    }
}
