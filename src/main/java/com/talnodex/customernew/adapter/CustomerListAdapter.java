/*
 * ListView adapter for the customer list that also acts as a SectionIndexer keyed on each
 * customer's letter. getView fills a recycled row with the pinned icon, name, address line and
 * icon, level, visited badge and up to three follower names. It then sets the records line by
 * mode: hidden, distance, creation time or latest activity. Relative times come from formatTime,
 * which works like CustomerHistoryAdapter's except for a separate result for negative times.
 * Section lookups compare the upper-cased first character of getLetter with the section number,
 * and getSections returns null.
 */
package com.talnodex.customernew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: CustomerListAdapter
 * @Description: (客户列表适配器)
 */
public class CustomerListAdapter extends BaseAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    private Context context;
    private List<CustomerModle> customers = null;
    /**
     * Selects the records line in getView: 2 hides it, 3 shows distance, 4 and 5 show creation
     * time, and any other value shows the latest activity. It starts at 2.
     */
    private int mode = 2;

    public CustomerListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        customers = new ArrayList<>();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<CustomerModle> getCustomers() {
        return customers;
    }

    /**
     * Swaps the reference without notifying; getCount and getView dereference it, so it must not
     * be null.
     */
    public void setCustomers(List<CustomerModle> customers) {
        this.customers = customers;
    }

    /**
     * Appends in place to the current list, which after setCustomers is the caller's own list.
     */
    public void addCustomers(List<CustomerModle> items) {
        this.customers.addAll(items);
    }

    @Override
    public int getCount() {
        return customers.size();
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    public CustomerModle getCustomer(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customer_item_adapter, null);
            holder = new CustomerItemHolder(this);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_customer_address);
            holder.recordsText = (TextView) convertView.findViewById(R.id.tv_customer_records);
            holder.levelText = (TextView) convertView.findViewById(R.id.tv_levels);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            holder.followText = (TextView) convertView.findViewById(R.id.tv_customer_follo);
            holder.visitingText = (TextView) convertView.findViewById(R.id.tv_visiting);
            convertView.setTag(holder);
        } else {
            holder = (CustomerItemHolder) convertView.getTag();
        }
        // Each view state is set in both branches because a recycled row keeps whatever the
        // previous customer left.
        if (customers.get(position).isTop()) {
            holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topIcon.setVisibility(View.GONE);
        }
        holder.nameText.setText(customers.get(position).getName());
        String locDesc = customers.get(position).getLocDesc();
        // The location icon is the default and stays in use when the customer has a marked
        // location.
        Drawable drawable = context.getResources().getDrawable(R.drawable.work_icon_location);
        // An empty or "0" isLabel means no marked location. In that case the typed address, or the
        // weitianxiedizhi placeholder when it is empty, is shown with the handwrite icon.
        // Otherwise locDesc is shown, or empty text when it is null.
        if (TextUtils.isEmpty(customers.get(position).getIsLabel()) || "0".equals(customers.get(position).getIsLabel())) { // 客户地址
            if (!TextUtils.isEmpty(customers.get(position).getAddress())) {
                holder.addressText.setText(customers.get(position).getAddress());
            } else {
                holder.addressText.setText(StringResources.getString(R.string.weitianxiedizhi));
            }
            drawable = context.getResources().getDrawable(R.drawable.loc_icon_handwrite);
        } else {
            holder.addressText.setText(null != locDesc ? locDesc : "");
        }
        // setCompoundDrawables draws only drawables that already have bounds, so each one is first
        // sized to its own minimum width and height.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        holder.addressText.setCompoundDrawables(drawable, null, null, null);
        holder.levelText.setText(customers.get(position).getLevel());
        if (customers.get(position).isVisiting()) {
            holder.visitingText.setVisibility(View.VISIBLE);
        } else {
            holder.visitingText.setVisibility(View.GONE);
        }
        // getEmployeeList must not be null, since joinNames iterates it directly.
        holder.followText.setText(joinNames(customers.get(position).getEmployeeList()));
        // 默认显示
        holder.recordsText.setVisibility(View.VISIBLE);
        // The icon is cleared and then set to the clock icon, so a row recycled from mode 3 does
        // not keep the distance icon.
        holder.recordsText.setCompoundDrawables(null, null, null, null);
        //客户列表 单独显示 时间
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.customer_item_time);
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        holder.recordsText.setCompoundDrawables(drawable1, null, null, null);
        switch (mode) {
            case 2:
                // Mode 2 hides the line, even though it was already given the clock icon above.
                holder.recordsText.setVisibility(View.GONE);
                break;
            case 3:
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.customer_item_distance);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                }
                // Mode 3 replaces the clock icon with the distance icon and prints the formatted
                // distance.
                holder.recordsText.setCompoundDrawables(drawable2, null, null, null);
                holder.recordsText.setText(formatDistance(customers.get(position).getDistance()));
                break;
            case 4:
            case 5:
                // Modes 4 and 5 print the relative creation time followed by the chuangjian
                // string.
                holder.recordsText.setText(formatTime(customers.get(position).getCreateon()) + StringResources.getString(R.string.chuangjian));
                break;
            default:
                // Any other mode shows the latest activity built from the dynamic fields.
                holder.recordsText.setText(buildRecordText(customers.get(position).getDynamicCreateon(),
                        customers.get(position).getDynamicType(), customers.get(position).getDynamicEmpName()));
                break;
        }
        return convertView;
    }


    /**
     * Joins at most the first three names with " , " separators. For more than three names it
     * appends the total count between the deng and ren strings. Example: [A, B, C, D] builds "A ,
     * B , C , ", cuts at the last comma to "A , B , C ", then adds the deng string, 4 and the ren
     * string. An empty list gives an empty string.
     */
    private String joinNames(List<String> users){
        String fellowNames = "";
        int i = 0;
        for (String str : users) {
            if (i < 3) {
                fellowNames += str + " , ";
            }
            i++;
        }
        if (fellowNames.length() > 0) {
            fellowNames = fellowNames.substring(0, fellowNames.lastIndexOf(","));
        }
        return users.size() > 3 ? (fellowNames += StringResources.getString(R.string.deng) + users.size() + StringResources.getString(R.string.ren)) : fellowNames;
    }

    /**
     * 构建跟进记录内容
     *
     * @param createon 时间戳
     * @param type     动态类型 =201:提交了拜访记录 =202:提交了任务记录 =203:提交了会议记录 =204:提交了培训记录 =205:提交了跟进记录
     * @param empName  员工name
     */
    public String buildRecordText(String createon, String type, String empName) {
        // The wugongzuojilu string is returned when the timestamp is 0 or the type or employee
        // name is empty. createon is parsed before these checks, so null or non-numeric text
        // throws. Otherwise the relative time, the employee name and the phrase for types 201-205
        // are concatenated without spaces, and any other type gives an empty string.
        String result = null;
        if (Long.parseLong(createon) == 0 || TextUtils.isEmpty(type) || TextUtils.isEmpty(empName)) {
            result = StringResources.getString(R.string.wugongzuojilu);
        } else {
            String timestr = formatTime(Long.parseLong(createon));
            if (timestr == null || type == null) {
                result = null;
            } else if (type.equals("201")) {
                result = timestr + empName + StringResources.getString(R.string.tijiaolebaifangjilu);
            } else if (type.equals("202")) {
                result = timestr + empName + StringResources.getString(R.string.tijiaolerenwujilu);
            } else if (type.equals("203")) {
                result = timestr + empName + StringResources.getString(R.string.tijiaolehuiyijilu);
            } else if (type.equals("204")) {
                result = timestr + empName + StringResources.getString(R.string.tijiaolepeixunjilu);
            } else if (type.equals("205")) {
                result = timestr + empName + StringResources.getString(R.string.tijiaolegenjinjilu);
            } else {
                result = "";
            }
        }
        return result;
    }

    private String formatDistance(String string) {
        // Null or empty input returns this empty string.
        String result = "";
        if (TextUtils.isEmpty(string)) {
        } else {
            // The value is metres as text; non-numeric text throws from parseLong.
            long distance = Long.parseLong(string);
            // Only values strictly above 1000 switch to km with one decimal: "1200" gives 1.2km,
            // while "1000" stays 1000m.
            if (distance > 1000) {
                // 保留一位小数
                result = new DecimalFormat("0.0").format((double) distance / 1000) + "km";
            } else {
                result = distance + "m";
            }
        }
        return result;
    }

    /**
     * @param time
     * @return 未来：未来
     * 今天：刚刚、X分钟前、HH:mm
     * 近七天：昨天、周几
     * 超过7天： 2012-02-11
     */
    private String formatTime(long time) {
        String result = "";
        // Negative times return the weilai string before any date math is done.
        if (time < 0) {
            result = StringResources.getString(R.string.weilai);
            return result;
        }
        long todayStart = DateFormatHelper.getTodayStartMillis();

        // 当天
        if (todayStart - time <= 0) {
            long now = new Date().getTime();
            long second = (now - time) / 1000;

            if (second < 60) {
                result = StringResources.getString(R.string.ganggang);
            } else if (second >= 60 && second < 3600) {
                // Example: 600 seconds ago gives 600 / 60 = 10 followed by the fenzhongqian
                // string.
                result = second / 60 + StringResources.getString(R.string.fenzhongqian);
            } else {
                result = DateFormatHelper.formatTimestamp(time, "HH:mm");
            }
        }
        // 今天之前
        else {
            // Whole days before today's start, truncated: under 24 hours gives 0 (yesterday), 1 to
            // 7 gives a weekday name, and 8 or more gives the full date.
            long durationDay = (todayStart - time) / (1000 * 60 * 60 * 24);

            if (durationDay == 0) {
                result = StringResources.getString(R.string.zuotian);
            } else if (durationDay > 7) {
                result = DateFormatHelper.formatTimestamp(time, "yyyy-MM-dd");
            } else {
                result = DateFormatHelper.getWeekdayName(DateFormatHelper.formatTimestamp(time, "yyyy-MM-dd"));
            }
        }
        return result;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            int sortStr = firstLetter(customers.get(i).getLetter());
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 取首字母（大写）
     */
    public char firstLetter(String name) {
        // A null or empty name gives the NUL character, so such rows report section 0.
        char result = '\0';
        if (!TextUtils.isEmpty(name)) {
            char firstChar = name.toUpperCase().charAt(0);
            result = firstChar;
        }
        return result;
    }

    /**
     * Returns the char code itself as the section number, the same value getPositionForSection
     * compares against.
     */
    @Override
    public int getSectionForPosition(int position) {
        int sortStr = firstLetter(customers.get(position).getLetter());
        return sortStr;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
