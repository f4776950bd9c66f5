/*
 * Adapter that shows WorkExecuteInfo items as rows. With more than one item it reports
 * Integer.MAX_VALUE rows and maps each position back with modulo, so the items repeat without end.
 * Each row shows the organization name found for the item's employee code, the chain of that
 * organization's parents as a department path, and the item's total count. All of these are
 * resolved through OrganizationDao lookups when the row is bound. Clicking a row's left area
 * passes the item to the listener given to setListener.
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

/**
 * 地点执行情况的适配器
 *
 */
public class WorkLocationAdapter extends BaseAdapter {

    private Context context;
    //列表数据
    private List<WorkExecuteInfo> items;

    private LayoutInflater inflater;

    /**
     * Package-visible so WorkItemClickListener can read it. While it is null, clicks are ignored.
     */
    WorkItemSelectListener listener;

    private OrganizationDao organizationDao;

    /**
     * Smaller of the screen's width and height in pixels, measured when the first row is inflated
     * and then reused. Zero means not yet measured.
     */
    private int screenSize;

    public WorkLocationAdapter(Context context, LayoutInflater inflater, List<WorkExecuteInfo> items) {
        this.inflater = inflater;
        this.context = context;
        this.items = items;

        organizationDao = new OrganizationDao(context);
    }

    public List<WorkExecuteInfo> getItems() {
        return items;
    }

    public void setItems(List<WorkExecuteInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Example: with 3 items the count is Integer.MAX_VALUE, and position 7 shows items.get(7 % 3),
     * the second item. A single item gives exactly one row, so it is not repeated.
     */
    @Override
    public int getCount() {

        // An empty list reports no rows.
        if(items.size() == 0) {
            return 0;
        } else if(items.size() != 1) {

            return Integer.MAX_VALUE;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the WorkExecuteInfo. The data is reachable through
        // getItems().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WorkLocationViewHolder vh;

        if (convertView == null) {

            vh = new WorkLocationViewHolder(this);

            convertView = inflater.inflate(R.layout.location_pager_item, null);

            LinearLayout gallery = (LinearLayout) convertView.findViewById(R.id.gallery_item);
            // The smaller screen side gives the same row width in either orientation. Rows are 87%
            // of it wide and 100dp high; for example, 1080 px gives 939 px.
            if(screenSize == 0) {

                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(screenSize*0.87),
                                                                                   DensityUtil2.dip2px(context, 100));
            gallery.setLayoutParams(layoutParams);

            vh.titleView = (TextView) convertView.findViewById(R.id.textview_title);
            vh.subtitleView = (TextView) convertView.findViewById(R.id.textview_subtitle);
            vh.rightTextView = (TextView) convertView.findViewById(R.id.textview_right_text);

            TextView rightBottomTv = (TextView) convertView.findViewById(R.id.textview_right_bottom_text);
            rightBottomTv.setText(R.string.report_work_execute_num);

            vh.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_ll);
            vh.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_ll);
            // The right layout is hidden on every newly inflated row and never shown again here.
            vh.rightLayout.setVisibility(View.GONE);

            convertView.setTag(vh);
        } else {
            vh = (WorkLocationViewHolder) convertView.getTag();
        }

        // Keeps the modulo below from dividing by zero when the list is empty.
        if(items.size() != 0) {

            final WorkExecuteInfo item = items.get(position % items.size());

            vh.titleView.setText(getTitleText(item));
            vh.subtitleView.setText(getDepartmentPath(item));
            vh.rightTextView.setText(getRightText(item));
            // A fresh listener is attached on every bind, so a recycled row clicks through to the
            // item it currently shows.
            vh.leftLayout.setOnClickListener(new WorkItemClickListener(this, item));
        }

        return convertView;
    }

    /**
     * Returns an empty string when no organization matches the employee code.
     */
    private String getTitleText(final WorkExecuteInfo item) {
        String title = "";
        Organization org = organizationDao.findByCode(item.getEmployeeCode());
        if(null != org) {
            title = org.getName();
        }
        return title;
    }

    /**
     * Walks upward from the parent of the employee's organization, collecting names until a lookup
     * returns null. It then appends them root first after the bumen_ prefix: a chain Team, Branch,
     * HQ gives the prefix followed by "HQ/Branch/Team". The employee's own organization is not
     * part of the path.
     */
    private String getDepartmentPath(final WorkExecuteInfo item) {
        String departmentPath = "";
        Organization org = organizationDao.findByCode(item.getEmployeeCode());
        if(null != org) {
            Organization parentOrg = organizationDao.findByCode(org.getParentCode());
            List<String> orgNameList = new ArrayList<String>();
            while (null != parentOrg) {
                orgNameList.add(parentOrg.getName());
                parentOrg = new OrganizationDao(context).findByCode(parentOrg.getParentCode());
            }

            StringBuilder temp = new StringBuilder(StringResources.getString(R.string.bumen_));
            // Iterating backwards turns the child-to-root list into root-first order. The slash
            // goes before every name except the first one appended.
            for (int i = orgNameList.size() - 1; i >= 0; i--) {
                if (i != orgNameList.size() - 1) {
                    temp.append("/");
                }
                temp.append(orgNameList.get(i));
            }
            departmentPath = temp.toString().toString();
        }

        return departmentPath;
    }

    /**
     * A null item shows "0".
     */
    private String getRightText(final WorkExecuteInfo item) {
        String execteNum = "0";
        if(item != null) {
            execteNum = String.valueOf(item.getTotalNum());
        }
        return execteNum;
    }

    void setListener(WorkItemSelectListener listener) {
        this.listener = listener;
    }
}
