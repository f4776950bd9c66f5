/*
 * Lists work templates to pick from, showing each one's icon, name and description, with a check
 * mark on the selected template. filter narrows the shown rows by substring match on the template
 * name, searching a private copy of the full list, then refreshes the view. getView binds whatever
 * rows are currently visible.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {

    private Context context;
    private String selectedId;
    private List<WorkTemplate> visibleItems;
    private final List<WorkTemplate> allItems;

    /**
     * allItems is a copy taken once here, but visibleItems is the caller's own list, so filter
     * clears and refills that list as well.
     */
    public ChooseItemAdapter(Context context, List<WorkTemplate> items, String id) {
        this.context = context;
        allItems = new ArrayList<>(items.size());
        allItems.addAll(items);
        visibleItems = items;
        selectedId = id;
    }

    public void filter(CharSequence constraint) {
        visibleItems.clear();
        // An empty constraint that is not a String fails this equals test, but contains with an
        // empty sequence matches every name, so all items still show. Matching is case-sensitive.
        if (constraint == null || "".equals(constraint)) {
            visibleItems.addAll(allItems);
        } else {
            for (WorkTemplate template : allItems) {
                final String name = template.getTemplateName();
                if (name.contains(constraint)) {
                    visibleItems.add(template);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseItemViewHolder holder;
        // 可重用convertView
        if (convertView == null) {
            holder = new ChooseItemViewHolder(this);
            convertView = View
                    .inflate(context, R.layout.choose_schedule_adapter, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_header);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose_icon);

            // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(holder);
        } else {
            // 因为每一个convertView都有一个tag,这个tag就是缓存的holder
            holder = (ChooseItemViewHolder) convertView.getTag();
        }
        WorkTemplate model = visibleItems.get(position);
        // The icon URL is the legacy server URL with the template's icon path appended, and
        // work_approval_leave is passed as the default image.
        SOSApplication.getGlobalImageLoader().displayImage(ApiConfig.getLegacyServerUrl() + model.getTemplateIcon(), holder.avatarView,
                ImageOptions.withDefaultImage(R.drawable.work_approval_leave));
        holder.titleView.setText(model.getTemplateName());
        holder.subtitleView.setText(model.getTemplateDesc());

        // With no selected id, the first visible row gets the check mark, so after filtering it
        // marks whichever template comes first. Otherwise only the row whose template id equals
        // selectedId is marked, and none is if that template is filtered out. Both branches set
        // visibility explicitly because rows are recycled.
        if (selectedId.isEmpty()) {
            if (position == 0) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
        } else {
            if (selectedId.equals(model.getTemplateId())) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
