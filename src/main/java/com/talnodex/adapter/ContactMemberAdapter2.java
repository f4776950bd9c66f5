/*
 * ListView adapter for the letter-indexed contact list. Each row shows a contact's name,
 * department and avatar, a dial button, and either a catalog letter header or a top divider.
 * getView inflates a row or reuses one through the ContactViewHolder2 kept in its tag.
 * isSectionStart then compares the row's catalog with the previous row's to choose between header
 * and divider. setItems only swaps the list; replaceItems also calls notifyDataSetChanged.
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
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录-所有联系人(有字头索引)
 */
public class ContactMemberAdapter2 extends BaseAdapter {
    /**
     * Starts as an empty list, but setItems and replaceItems accept null, which getCount treats as
     * zero rows.
     */
    private List<ContactMember> items = new ArrayList<ContactMember>();
    Context context;

    public ContactMemberAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Does not notify observers, so the caller must refresh the view itself, for example through
     * replaceItems.
     */
    public void setItems(List<ContactMember> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; an out-of-range position still throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactMember item = (ContactMember) getItem(position);
        ContactViewHolder2 holder;
        // The row view and its holder are built once. Recycled convertViews carry their holder in
        // the tag, so the lookups by id run only on inflation.
        if (convertView == null) {
            holder = new ContactViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_member_with_letter_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.departmentView = (TextView) convertView.findViewById(R.id.contact_department);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.contact_head_img);
            holder.dividerView = convertView.findViewById(R.id.top_divider);
            holder.phoneView = (ImageView) convertView.findViewById(R.id.contact_telephone_img);
            // set holder
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder2) convertView.getTag();
        }

        // Both branches set both catalog and divider visibility, because a recycled row may still
        // show the state of the row it held before.
        if (isSectionStart(position)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getCatalog());

            // 隐藏divider
            holder.dividerView.setVisibility(View.GONE);
        } else {
            // 隐藏字母
            holder.catalogView.setVisibility(View.GONE);

            // 显示divider
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(item.getName());
        holder.departmentView.setText(item.getDepartment());

        // The avatar address goes through AvatarUrlUtil. The image options are built from a 40 dp
        // size and the ImTools chat head icon for this contact's uid.
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(item.getHeadImageUrl()),
                                                           holder.headImageView,
                                                           ImageOptions.create(DensityUtil2.dip2px(context, 40),
                                                                                      ImTools.getChatHeadIcon(item.getUid())));

        final String phone = item.getPhone();
        // A new listener is made on each bind, so the dial button of a reused row holds the phone
        // of the contact it now shows.
        holder.phoneView.setOnClickListener(new PhoneDialListener(ContactMemberAdapter2.this, phone));
        return convertView;
    }

    /** 判断是否是新分组 */
    private boolean isSectionStart(int position) {
        // Example: catalogs A, A, B give a header at row 0 (the first row always starts a
        // section), none at row 1 and a header at row 2. A missing item, or an empty catalog on
        // either side, counts as no new section, so that row shows a divider.
        if (position < 0) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        ContactMember currentItem = (ContactMember) getItem(position);
        ContactMember preItem = (ContactMember) getItem(position - 1);

        if (currentItem == null || preItem == null) {
            return false;
        } else {
            String currentCatalog = currentItem.getCatalog();
            String preCatalog = preItem.getCatalog();

            if (TextUtils.isEmpty(currentCatalog) || TextUtils.isEmpty(preCatalog)) {
                return false;
            } else {
                return !currentCatalog.equals(preCatalog);
            }
        }
    }

    /**
     * Unlike setItems, this refreshes the list view at once.
     */
    public void replaceItems(List<ContactMember> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

}
