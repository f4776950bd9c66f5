/*
 * Binds a list of PopMenuItem entries into checkable rows, with a letter header on the first row
 * of each letter group. Entries are either departments or members. getView reuses each row's
 * ContactViewHolder through the view tag and sets the header, check state, name, description and
 * avatar. It then attaches a fresh ContactClickListener, which reports taps to the listener given
 * to setListener. Header placement comes from comparing a row's position with
 * getPositionForSection for that row's first char.
 */
package com.talnodex.duang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.adapter.BaseListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

public class ContactSelectAdapter extends BaseListAdapter<PopMenuItem> {
    public ContactSelectAdapter(Context context, List<PopMenuItem> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ContactViewHolder holder = null;
        PopMenuItem item = getItem(position);

        // A new row is inflated and its child views are cached in a holder stored as the tag. A
        // recycled row gets its holder back from the tag, so the findViewById calls run once per
        // row view.
        if (null == v) {
            holder = new ContactViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.adapter_selected_receivers, null);
            holder.pressLayout = (RelativeLayout) v.findViewById(R.id.rl_press);
            holder.checkBox = (CheckBox) v.findViewById(R.id.cb_sift_select);
            holder.nameText = (TextView) v.findViewById(R.id.tv_name);
            holder.descText = (TextView) v.findViewById(R.id.tv_desc);
            holder.catalogText = (TextView) v.findViewById(R.id.catalog);
            holder.topDivider = v.findViewById(R.id.top_divider);
            holder.headImage = (ImageView) v.findViewById(R.id.contact_head_img);
            v.setTag(holder);
        } else {
            holder = (ContactViewHolder) v.getTag();
        }

        // Cleared before setChecked below, so restoring this item's state cannot fire a check
        // listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        // 首字母显示
        if (position == getPositionForSection(getFirstCharAt(position))) {
            // The header shows only on the first row with a given letter. With first chars A, A,
            // B, rows 0 and 2 get a header. Row 1 gets 0 back from getPositionForSection, so it
            // shows the top divider instead.
            holder.catalogText.setVisibility(View.VISIBLE);
            holder.catalogText.setText(item.getSortLetter());
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.catalogText.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setChecked(item.isHasChecked());
        holder.nameText.setText(item.getName());

        // Items with children show a member count with the R.string.ren suffix and a fixed icon.
        // Other items are looked up as members by their code.
        if (item.isHasChild()) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(item.getChildCount() + StringResources.getString(R.string.ren));
            holder.headImage.setImageResource(R.drawable.dept_icon);
        } else {
            // When no friend comes back, the item code is used for the avatar URL and the fallback
            // icon, and the description stays hidden.
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
            SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(friend == null ? item.getCode() : friend.getHeadUrl()), holder.headImage,
                    ImageOptions.create(DensityUtil2.dip2px(getContext(), 40.0f), ImTools.getChatHeadIcon(friend == null ? item.getCode() : friend.getLoginId())));

            if (null == friend) {
                holder.descText.setVisibility(View.GONE);
            } else {
                String jobTitle = friend.getPosition();
                if (TextUtils.isEmpty(jobTitle)) {
                    holder.descText.setVisibility(View.GONE);
                } else {
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.descText.setText(jobTitle);
                }
            }
        }

        // A new listener is made on every bind so it captures this row's current item and
        // position, replacing the one from the row's earlier use.
        holder.pressLayout.setOnClickListener(new ContactClickListener(this, holder, item, position));

        return v;
    }

    /**
     * Returns the first char of the item at pos as an int; pos must be a valid index into
     * getItems().
     */
    public int getFirstCharAt(int pos) {
        return getItems().get(pos).getFirstChar();
    }

    /**
     * Scans linearly for the first item whose first char, or the first char of its sort letter,
     * equals section, and returns -1 when none matches. Each call is O(n), and getView makes one
     * call per bind.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); ++i) {
            PopMenuItem item = getItems().get(i);
            if (item.getFirstChar() == section || section == item.getSortLetter().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Package-private so ContactClickListener can read it; while it is null, a tap only toggles
     * the check box.
     */
    ContactSelectListener listener;

    public void setListener(ContactSelectListener listener) {
        this.listener = listener;
    }

}
