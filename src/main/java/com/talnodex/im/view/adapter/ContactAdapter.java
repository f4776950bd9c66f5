/*
 * Renders contact rows in a ListView with a name, a description, an avatar, a phone icon and a
 * not-active marker. getView reuses convertView with a MediaViewHolder stored as its tag, so view
 * lookups happen only when a row is first inflated. On every bind it resets each view's text,
 * image, click listener and visibility, so a recycled row never shows state from the contact it
 * showed before. Avatars go through the application-wide image loader, with options built from a
 * 40dp size and an icon that ImTools picks from the contact id.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
    /**
     * Kept as the caller's list; getCount, getItem and getView all index into it directly.
     */
    private List<ContactItem> contacts;
    Context context;

    public ContactAdapter(Context context, List<ContactItem> mContents) {
        this.context = context;
        this.contacts = mContents;
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot in the list rather than to a
        // contact.
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder;
        ContactItem entity = this.contacts.get(position);
        if (convertView == null) {
            holder = new MediaViewHolder();
            // The holder is filled once here: linkView shows the contact name, nameView the
            // description, fileIcon is the phone icon, pictureView the avatar and detailView the
            // not-active marker.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.contact_item, parent, false);
            holder.linkView = (TextView) convertView.findViewById(R.id.contact_name);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_department);
            holder.fileIcon = (ImageView) convertView.findViewById(R.id.contact_telephone_img);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.contact_head_img);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_not_active);
            convertView.setTag(holder);
        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }
        holder.linkView.setText(entity.getName());
        holder.nameView.setText(entity.getDesc());
        // DensityUtil2.dip2px turns 40dp into pixels for the image options, and the icon from
        // ImTools is keyed by the contact id.
        SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(entity.getIcon()), holder.pictureView,
                ImageOptions.create(DensityUtil2.dip2px(this.context, 40.0f), ImTools.getChatHeadIcon(entity.getId())));
        // Only type 0 contacts get a dial listener; other types have any listener from a recycled
        // row cleared.
        if (entity.getType() == 0) {
            holder.fileIcon.setOnClickListener(new DialClickListener(this, entity));
        } else {
            holder.fileIcon.setOnClickListener(null);
        }
        // The phone icon is shown unless telStatus is exactly "1", and it is also shown when
        // telStatus is null. INVISIBLE keeps the icon's space, so the row layout does not shift.
        if (entity.telStatus == null || !entity.telStatus.equals("1")) {
            holder.fileIcon.setVisibility(View.VISIBLE);
        } else {
            holder.fileIcon.setVisibility(View.INVISIBLE);
        }
        // Putting the constant first makes a null activeState compare as not equal, so the
        // not-active marker is hidden only for "1".
        if ("1".equals(entity.activeState)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
