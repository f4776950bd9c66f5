/*
 * Shows a list of MemberItem contacts, each row with a name, department, category heading and
 * avatar loaded through the global image loader. setItems replaces the list and refreshes the
 * view, and until it is called the count is zero. getView reuses rows through a ContactViewHolder
 * kept as the row's tag. For each row, isSectionStart compares the category with the previous
 * row's to choose between showing the category heading and showing a top divider.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.report.model.MemberItem;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

public class ContactMemberAdapter extends BaseAdapter {
    private List<MemberItem> items;
    private LayoutInflater inflater;
    private Context context;

    public ContactMemberAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (null == convertView) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.contact_member_with_letter_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.departmentView = (TextView) convertView.findViewById(R.id.contact_department);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            holder.headImage = (ImageView) convertView.findViewById(R.id.contact_head_img);
            // The phone icon and not-active label are hidden once, when the row is inflated;
            // recycled rows keep them hidden because nothing here shows them again.
            convertView.findViewById(R.id.contact_telephone_img).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_not_active).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        MemberItem item = items.get(position);
        // The span name is preferred when present, and the plain name is the fallback.
        if (item.getSpanName() != null) {
            holder.nameView.setText(item.getSpanName());
        } else {
            holder.nameView.setText(item.getName());
        }
        holder.departmentView.setText(item.getDepartment());
        holder.catalogView.setText(item.getCategory());
        // Both branches set the heading and divider visibility because a recycled row may still
        // carry the opposite state from an earlier position.
        if (isSectionStart(position)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getCategory());
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.catalogView.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        // The placeholder icon is picked from the member id by ImTools.getChatHeadIcon, and the
        // image size is 40dp converted to pixels for this context.
        SOSApplication.getGlobalImageLoader().displayImage(
                AvatarUrlUtil.getAvatarUrl(item.getHeadUrl()),
                holder.headImage,
                ImageOptions.create(DensityUtil2.dip2px(context, 40f), ImTools.getChatHeadIcon(item.getId())));
        return convertView;
    }

    public void setItems(List<MemberItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns true for row 0 and for any row whose category differs from the previous row's. A
     * missing item, or an empty or null category on either side, gives false, so that row shows
     * the divider instead of a heading. Example: with categories A, A, B, row 1 gives false (same
     * as A) and row 2 gives true (B differs from A).
     */
    private boolean isSectionStart(int position){
        if(position < 0){
            return false;
        }
        if(position == 0){
            return true;
        }
        MemberItem item = (MemberItem) getItem(position);
        MemberItem lastItem = (MemberItem) getItem(position-1);
        if(item == null || lastItem == null){
            return false;
        }else{
            String thisCatalog = item.getCategory();
            String lastCatalog = lastItem.getCategory();
            return  !TextUtils.isEmpty(thisCatalog) && !TextUtils.isEmpty(lastCatalog)
                    && !thisCatalog.equals(lastCatalog);
        }
    }
}
