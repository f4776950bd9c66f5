/*
 * List adapter for org search results in which each row shows an avatar, a name with the matched
 * part highlighted, an optional position line and a checkbox. getView resolves each item's code to
 * a friend record to pick the avatar URL, the default avatar and the position text. It also wires
 * a fresh check listener on each bind that forwards toggles to the adapter's ItemCheckListener.
 */
package com.talnodex.treesift.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.adapter.BaseListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.treesift.listener.ItemCheckListener;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

public class OrgSearchAdapter extends BaseListAdapter<PopMenuItem> {

    /**
     * Package-private so OrgSearchCheckListener can read it at toggle time; when it is null,
     * toggles are not forwarded.
     */
    ItemCheckListener listener;
    /**
     * Foreground color applied to the matched substring of a name.
     */
    private int highlightColor = Color.parseColor("#e15151");

    public OrgSearchAdapter(Context context, List<PopMenuItem> items) {
        super(context, items);
    }

    public void setListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrgSearchViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new OrgSearchViewHolder();
            convertView = getInflater().inflate(R.layout.org_serach_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_sift_org_select);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgView = (TextView) convertView.findViewById(R.id.tv_org);
            convertView.setTag(holder);
        } else {
            holder = (OrgSearchViewHolder) convertView.getTag();
        }

        // Cleared before setChecked below, so rebinding a recycled row does not fire the previous
        // row's listener with the new item's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        PopMenuItem item = getItems().get(position);
        if (item != null) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, item.getCode());
            String picUrl;
            if (friend == null) {
                // Without a friend record, the item's code itself is given to AvatarUrlUtil as the
                // avatar source.
                picUrl = item.getCode();
            } else {
                picUrl = friend.getHeadUrl();
            }
            picUrl = AvatarUrlUtil.getAvatarUrl(picUrl);
            SOSApplication.getGlobalImageLoader().displayImage(picUrl, holder.icon,
                    ImageOptions.create(DensityUtil2.dip2px(getContext(), 40.0F),
                            friend == null ? ImTools.getDefaultAvatarRes(item.getCode()) : ImTools.getDefaultAvatarRes(friend.getLoginId())));

            if (friend == null) {
                holder.orgView.setVisibility(View.GONE);
            } else {
                String postion = friend.getPosition();
                if (TextUtils.isEmpty(postion)) {
                    holder.orgView.setVisibility(View.GONE);
                } else {
                    // A row recycled from a GONE state is set back to VISIBLE here.
                    holder.orgView.setVisibility(View.VISIBLE);
                    holder.orgView.setText(postion);
                }
            }

            // nameView
            if (item.getNameDescSpannable() != null) {
                String name = item.getName();
                String sprStr = item.getNameDescSpannable();
                SpannableString spannable = new SpannableString(name);
                // Only the first occurrence is colored; for name "Sales East" with highlight
                // "East", start is 6 and the span covers indices 6 to 10.
                int start = name.indexOf(sprStr);
                spannable.setSpan(new ForegroundColorSpan(highlightColor), start, start + sprStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.nameView.setText(spannable);
            } else {
                holder.nameView.setText(item.getName());
            }

            holder.checkBox.setChecked(item.isHasChecked());
            // A new listener on each bind captures this row's item and position, so a recycled
            // view does not report a stale item.
            holder.checkBox.setOnCheckedChangeListener(new OrgSearchCheckListener(this, item, position));
        }

        return convertView;
    }

}
