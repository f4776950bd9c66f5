/*
 * Supplies the rows of a looping gallery of work-track entries. Each row shows an employee's name,
 * looked up by the item's user code, the employee's department chain from the top level down, and
 * a count. getCount reports a huge size unless the list holds exactly one item, and getView wraps
 * each virtual position back onto the list with a modulo. Rows are inflated once and reused
 * through ViewHolder, which applies authority checks to the left panel. Clicks on that panel are
 * passed to the listener set by setOnItemClickListener.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.data.employee.EmployeeField;
import com.talnodex.data.employee.EmployeeManager;
import com.talnodex.db.entity.Department;
import com.talnodex.db.entity.Employee;
import com.talnodex.lib.authority.annotation.AuthorityPage;
import com.talnodex.lib.authority.binding.AuthorityBinder;
import com.talnodex.lib.authority.binding.AuthorityHandler;
import com.talnodex.lib.authority.provider.AuthorityContext;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class WorkTrackGalleryAdapter extends BaseAdapter {

    private Context  context;
    private LayoutInflater inflater;
    private List<WorkTrackItem> items;
    /**
     * Cached shorter side of the display in pixels. It stays 0 until the first row is inflated.
     */
    private int screenWidth;
    /**
     * Taken from AuthorityContext for this context and given to every ViewHolder so that its
     * annotated views can be bound.
     */
    private AuthorityHandler authorityHandler;

    private OnItemClickListener onItemClickListener;

    public WorkTrackGalleryAdapter(Context context, LayoutInflater inflater, List<WorkTrackItem> items) {
        this.inflater = inflater;
        this.context = context;
        this.items = items;
        authorityHandler = AuthorityContext.getHandler(context);
    }

    public List<WorkTrackItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference and redraws, so later changes to that list show up at
     * the next redraw.
     */
    public void setItems(List<WorkTrackItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    //不止一项时返回极大值，使列表可循环滚动
    @Override
    public int getCount() {
        // Any size other than one, including zero, gives Integer.MAX_VALUE. getView handles the
        // empty case by returning an unfilled row.
        return items.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the virtual position, not a WorkTrackItem, so callers must apply position % size
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are ignored. The card's
            // size is set explicitly below.
            convertView = inflater.inflate(AppResources.LayoutRes2.location_pager_item, null);
            viewHolder = new ViewHolder(convertView, authorityHandler);
            LinearLayout galleryItem = (LinearLayout) convertView.findViewById(AppResources.IdRes.gallery_item);
            if (screenWidth == 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                // Using the shorter side keeps the card the same width in portrait and landscape.
                // For example, a 1080x1920 display gives 1080, and the card becomes (int)(1080 *
                // 0.87) = 939 px wide.
                screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            }
            // The height is 100dp converted to pixels for this display.
            galleryItem.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.87), DensityUtil2.dip2px(context, 100.0F)));
            TextView rightBottomText = (TextView) convertView.findViewById(AppResources.IdRes.textview_right_bottom_text);
            rightBottomText.setText(AppResources.StringIds.report_work_execute_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Without this check, the modulo below would divide by zero.
        if (items.size() == 0)
            return convertView;
        // Maps the virtual position onto the list. With 3 items, position 7 shows item 1.
        final WorkTrackItem item = items.get(position % items.size());
        viewHolder.titleView.setText(getEmployeeName(item));
        viewHolder.subtitleView.setText(getDepartmentPath(item));
        viewHolder.rightTextView.setText(getCountText(item));
        // The listener is set again on every bind so that a recycled row reports its current item
        // rather than the item it first showed.
        viewHolder.leftLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO agent before the adapter's own listener runs.
                // Nothing happens if no listener is set.
                VdsAgent.onClick(this, v);
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(item);
            }
        });

        return convertView;
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(WorkTrackItem item);
    }

    private String getEmployeeName(WorkTrackItem item) {
        // Returns an empty string when no employee matches the user code.
        Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, item.getUserCode());
        return employee == null ? "" : employee.getName();
    }

    /**
     * Walks from the employee's department up through its parents, then writes the names top-down
     * after the bumen_ prefix, separated by "/". For example, Sales under HQ gives the prefix +
     * "HQ/Sales". It returns an empty string when no employee is found, and the prefix alone when
     * the employee has no department.
     */
    private String getDepartmentPath(WorkTrackItem item) {
        String path = "";
        Employee employee = EmployeeManager.getInstance().getEmployee(EmployeeField.USER_CODE, item.getUserCode());
        if (employee == null)
            return path;
        Department department = employee.getDepartment();
        List<String> list = new ArrayList<>();
        while (department != null) {
            list.add(department.getName());
            department = department.getParentDepartment();
        }
        StringBuilder builder = new StringBuilder(ResourceUtils.getString(AppResources.StringIds.bumen_));
        for (int i = list.size() - 1; i >= 0; i--) {
            // Puts a slash before every name except the top-level one, which is appended first.
            if (i != list.size() - 1)
                builder.append("/");
            builder.append(list.get(i));
        }
        return builder.toString().toString();
    }

    private String getCountText(WorkTrackItem item) {
        if (item == null)
            return "0";
        return String.valueOf(item.getCount());
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView rightTextView;
        LinearLayout rightLinearLayout;
        @AuthorityPage("com.talnodex.im.view.ChatActivity")
        LinearLayout leftLinearLayout;

        public ViewHolder(View view, AuthorityHandler authorityHandler) {
            titleView = (TextView) view.findViewById(AppResources.IdRes.textview_title);
            subtitleView = (TextView) view.findViewById(AppResources.IdRes.textview_subtitle);
            rightTextView = (TextView) view.findViewById(AppResources.IdRes.textview_right_text);
            leftLinearLayout = (LinearLayout) view.findViewById(AppResources.IdRes.left_ll);
            rightLinearLayout = (LinearLayout) view.findViewById(AppResources.IdRes.right_ll);
            rightLinearLayout.setVisibility(View.GONE);
            AuthorityBinder.bind(this, authorityHandler);
        }
    }
}
