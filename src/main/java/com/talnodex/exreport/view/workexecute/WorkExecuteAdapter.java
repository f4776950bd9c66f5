/*
 * Supplies employee work-execution cards to a scrolling view that never ends: with exactly one
 * item the count is 1, and otherwise positions repeat the list cyclically. Each card shows the
 * employee's organisation name, the path of departments above it and the total work count. A
 * card's left half forwards taps through DetailClickListener and its right half through
 * TrackClickListener. Both go to the ItemClickCallback given to setListener.
 */
package com.talnodex.exreport.view.workexecute;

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
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.sync.OrganizationDao;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class WorkExecuteAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;
    private List<WorkExecuteInfo> items;
    /**
     * Package-visible so the click listeners can read it when a tap happens. May be null.
     */
    ItemClickCallback listener;
    private OrganizationDao organizationDao;

    private int screenWidth;

    public WorkExecuteAdapter(Context context, LayoutInflater inflater,
                              List<WorkExecuteInfo> items) {
        this.inflater = inflater;
        this.context = context;
        this.items = items;
        this.organizationDao = new OrganizationDao(context);
    }

    public List<WorkExecuteInfo> getItems() {
        return items;
    }

    public void setItems(List<WorkExecuteInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 3 items give Integer.MAX_VALUE positions, and position 7 binds items.get(7 %
        // 3), the second item. An empty list also reports Integer.MAX_VALUE, but getView then
        // leaves the rows unbound.
        return items.size() != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not a WorkExecuteInfo. The item at a position is
        // items.get(position % items.size()), as getView computes it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkExecuteViewHolder holder = null;
        if (convertView == null) {
            holder = new WorkExecuteViewHolder(this);
            convertView = inflater.inflate(R.layout.location_pager_item, null);

            LinearLayout itemContainer = (LinearLayout) convertView
                    .findViewById(R.id.gallery_item);
            // The width is read once and cached, using the shorter screen side so the card size
            // does not depend on orientation.
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
            }
            // Cards are 87% of that side wide and 100 dp high. A 1080 x 1920 screen gives 1080 *
            // 0.87 = 939.6, truncated to 939 px.
            itemContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    (int)(screenWidth * 0.87), DensityUtil2.dip2px(
                    context, 100)));
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.textview_title);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.textview_subtitle);
            holder.rightTextView = (TextView) convertView
                    .findViewById(R.id.textview_right_text);
            TextView rightBottomTextView = (TextView) convertView
                    .findViewById(R.id.textview_right_bottom_text);
            rightBottomTextView.setText(R.string.report_work_execute_num);

            holder.leftLayout = (LinearLayout) convertView
                    .findViewById(R.id.left_ll);
            holder.rightLayout = (LinearLayout) convertView
                    .findViewById(R.id.right_ll);

            convertView.setTag(holder);
        } else {
            holder = (WorkExecuteViewHolder) convertView.getTag();
        }

        // Guards the modulo below against division by zero when the list is empty.
        if (items.size() != 0) {
            WorkExecuteInfo info = items.get(position % items.size());

            holder.titleView.setText(getTitle(info));
            holder.subtitleView.setText(getSubtitle(info));
            holder.rightTextView.setText(getRightText(info));

            // set click listener
            holder.leftLayout.setOnClickListener(new DetailClickListener(this,
                    info));
            holder.rightLayout.setOnClickListener(new TrackClickListener(this,
                    info));
        }
        return convertView;
    }

    void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    private String getTitle(WorkExecuteInfo item) {
        String empCode = item.getEmployeeCode();
        Organization currentOrganization = organizationDao.findByCode(empCode);

        // An employee code with no matching organisation shows an empty title.
        return (null == currentOrganization) ? "" : currentOrganization.getName();

    }

    private String getSubtitle(WorkExecuteInfo item) {
        String rs ="";
        String empCode = item.getEmployeeCode();
        Organization currentOrganization = organizationDao.findByCode(empCode);
        if (null == currentOrganization) {
            return rs;
        }

        // The walk starts at the parent of the employee's own organisation and ends when a lookup
        // finds no organisation. Names are collected nearest first.
        Organization suborg = organizationDao.findByCode(currentOrganization.getParentCode());

        ArrayList<String> orgNameList = new ArrayList<>();
        while (null != suborg) {
            orgNameList.add(suborg.getName());
            suborg = new OrganizationDao(context).findByCode(suborg.getParentCode());
        }
        StringBuilder path = new StringBuilder(StringResources.getString(R.string.bumen_));

        // The list is read backwards so the path runs from the top down. Example: parents Sales,
        // East, HQ give the prefix followed by "HQ/East/Sales".
        for (int i = orgNameList.size() - 1; i >= 0; i--) {
            if(i != orgNameList.size() - 1){
                path.append("/");
            }
            path.append(orgNameList.get(i));
        }

        return path.toString().toString();
    }


    /**
     * A null item shows "0".
     */
    private String getRightText(WorkExecuteInfo item) {
        String rs ="0";
        if (null != item) {
            rs = String.valueOf(item.getTotalNum());
        }
        return rs;
    }
}
