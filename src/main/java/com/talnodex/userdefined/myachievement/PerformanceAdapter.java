/*
 * Feeds the second grid the same way as AchievementAdapter, but publishes its list as
 * activity.secondList and inflates performence_item rows. Each cell shows a 15dp module icon
 * beside a plain title, and a styled value with its unit after it. There is no label line, and the
 * unit is never moved in front.
 */
package com.talnodex.userdefined.myachievement;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;

class PerformanceAdapter extends BaseAdapter {

    final AchievementActivity activity;

    List<AchievementItem> items;

    int count = 0;

    int iconSize;

    String textColor = "#333333";

    int valueSize = 30;

    int unitSize = 12;

    public PerformanceAdapter(AchievementActivity activity, List list) {
        this.activity = activity;
        // items and activity.secondList are the same list object, so the padding item added below
        // is in both.
        this.items = list;
        this.activity.secondList = list;

        // 15dp becomes 45 pixels at density 3.0.
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.displayMetrics);

        this.count = items.size();
        //数量为奇数时补一个不可见的条目
        if (count % 2 != 0) {
            AchievementItem fakeItem = new AchievementItem();
            AchievementItem item = items.get(count - 1);
            fakeItem.setType(-1);
            fakeItem.setTitle(item.getTitle());
            fakeItem.setLabel(item.getLabel());
            fakeItem.setUnit(item.getUnit());
            fakeItem.setValue(item.getValue());
            this.items.add(fakeItem);
            count++;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.performence_item, null);
        }

        AchievementItem item = items.get(position);
        bindView(convertView, item);
        return convertView;
    }

    private void bindView(View view, AchievementItem item) {
        TextView tvTop = (TextView) view.findViewById(R.id.topText);
        TextView tvBottom = (TextView) view.findViewById(R.id.bottomText);

        //设置模块图标
        Drawable drawable = AchievementHelper.getModuleDrawable(activity.context, item.getType(), false);
        // setCompoundDrawables draws the drawable at the bounds it is given, so they must be set
        // before it.
        drawable.setBounds(0, 0, iconSize, iconSize);
        tvTop.setCompoundDrawables(drawable, null, null, null);
        tvTop.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.displayMetrics));

        //绑定模块标题
        String title = item.getTitle();
        String value = String.valueOf(item.getValue());
        String unit = item.getUnit();
        //设置标题
        tvTop.setText(title);
        tvBottom.setText(activity.buildCountSpannable(value, unit, valueSize, unitSize, textColor, textColor));

        //假图标
        if (item.getType() == -1) {
            tvTop.setVisibility(View.INVISIBLE);
            tvBottom.setVisibility(View.INVISIBLE);
        } else {
            tvTop.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
        }
    }
}
