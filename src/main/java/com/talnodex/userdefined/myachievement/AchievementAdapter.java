/*
 * Feeds the first achievement grid. The constructor pads the list to an even size and publishes it
 * as activity.firstList. getView then inflates or reuses an achievement_item row, and bindView
 * fills it. Each cell shows a module icon and a two-line title in the top text, and a styled value
 * and unit in the bottom text; the activity's spannable helpers build both texts.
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

class AchievementAdapter extends BaseAdapter {

    final AchievementActivity activity;

    List<AchievementItem> items;

    int count = 0;

    /**
     * Converted from 50dp in the constructor, so at density 2.0 it is 100 pixels.
     */
    int iconSize;//图标宽高

    String textColor = "#000000";

    String subTextColor = "#808080";

    int titleSize = 16;

    int subTitleSize = 12;

    int valueSize = 30;

    int unitSize = 12;

    /**
     * The list is not copied: items and activity.firstList are the same object, so the padding
     * item appended below also appears in firstList.
     */
    public AchievementAdapter(AchievementActivity activity, List list) {
        this.activity = activity;
        this.items = list;
        this.activity.firstList = list;

        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.displayMetrics);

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
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.achievement_item, null);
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
        // here or the icon would not get this size.
        drawable.setBounds(0, 0, iconSize, iconSize);
        tvTop.setCompoundDrawables(drawable, null, null, null);
        tvTop.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.displayMetrics));

        //绑定模块标题
        String title = item.getTitle();
        String label = item.getLabel();
        String value = String.valueOf(item.getValue());
        String unit = item.getUnit();

        //设置标题
        tvTop.setText(activity.buildTitleSpannable(title + "\n" + label, textColor, subTextColor, titleSize, subTitleSize));

        //该类型的单位放在数值前面
        if (item.getType() == activity.moduleIds[3]) {
            value = unit + value;
            unit = "";
        }

        //设置业绩的值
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
