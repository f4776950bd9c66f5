/*
 * Feeds the organization list in the popup's left column, one row per group, drawn as a tree
 * through indentation. Each row shows the group name and the size of the staff list at the same
 * position in popup.staffsByGroup, so both lists must stay index-aligned. The row at the static
 * OrganizationPopupWindow.selectedGroupIndex is highlighted. GroupItemClickListener changes that
 * index and calls notifyDataSetChanged to redraw.
 */
package com.talnodex.exreport.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.exreport.dao.Organization;
import com.talnodex.waiqin.R;

import java.util.List;

class GroupAdapter extends BaseAdapter {
    final OrganizationPopupWindow popup;
    Context context;
    LayoutInflater inflater;
    GroupViewHolder holder;
    List<Organization> organizations;

    public GroupAdapter(final OrganizationPopupWindow popup, Context context,
                        List organizations) {
        this.popup = popup;
        this.context = context;
        this.organizations = organizations;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows instead of failing.
        return organizations == null ? 0 : organizations.size();
    }

    @Override
    public Object getItem(int position) {

        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a new view gets a fresh holder stored as its tag, and a recycled view
        // reuses its tag. The styling below is reapplied because a recycled view keeps whatever
        // the previous row set.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.report_location_group_item,
                    null);

            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.report_linearlayout_group);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.tree_view_item_icon);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tree_view_item_title);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // For example, a group named Sales whose staff list holds 4 entries reads "Sales(4)".
        holder.title.setText(organizations.get(position).getName() + "("
                + popup.staffsByGroup.get(position).size() + ")");

        // The selected row gets white text on the highlight drawable. Other rows get black text
        // with the background cleared, which matters when a recycled highlighted row is reused.
        if (OrganizationPopupWindow.selectedGroupIndex == position) {
            holder.title.setTextColor(context.getResources().getColor(
                    R.color.white));
            holder.layout.setBackgroundDrawable(context
                    .getResources().getDrawable(
                            R.drawable.organizaton_list_bg));
        } else {
            holder.title.setTextColor(context.getResources()
                    .getColor(R.color.black));
            holder.layout.setBackgroundDrawable(null);
        }

        // Depth sets the icon colour, indent and text size. Level 0 indents 30 at size 17, level 1
        // indents 60 at size 16, and levels 2 to 4 indent 90, 120 and 150 at size 15, so the
        // indent is 30 per level plus 30. A level outside 0 to 4 matches no branch, which leaves
        // the icon, margin and size as the inflated or recycled view had them.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
        if (organizations.get(position).getLevel() == 0) {
            holder.icon.setImageResource(R.drawable.red);
            param.leftMargin = 30;
            holder.title.setTextSize(17);
        }
        if (organizations.get(position).getLevel() == 1) {
            holder.icon.setImageResource(R.drawable.yellow);
            param.leftMargin = 60;
            holder.title.setTextSize(16);
        }
        if (organizations.get(position).getLevel() == 2) {
            holder.icon.setImageResource(R.drawable.green);
            param.leftMargin = 90;
            holder.title.setTextSize(15);
        }
        if (organizations.get(position).getLevel() == 3) {
            holder.icon.setImageResource(R.drawable.blue);
            param.leftMargin = 120;
            holder.title.setTextSize(15);
        }
        if (organizations.get(position).getLevel() == 4) {
            holder.icon.setImageResource(R.drawable.gray);
            param.leftMargin = 150;
            holder.title.setTextSize(15);
        }

        return convertView;
    }
}
