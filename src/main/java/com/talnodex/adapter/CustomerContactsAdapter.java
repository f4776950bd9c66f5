/*
 * Lists customer Contact items grouped by a leading letter. A letter header is drawn above the
 * first contact of each group, and a divider above the others. To place headers, each row's
 * position is compared with getPositionForSection for that row's first char, so items must already
 * be sorted with each group contiguous. A dial icon appears only for contacts with a phone number.
 * The context, the items and getItem come from BaseListAdapter.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.config.AppConstants;
import com.talnodex.db.entity.Contact;
import com.talnodex.waiqin.R;

import java.util.List;

public class CustomerContactsAdapter extends BaseListAdapter<Contact> {

    public CustomerContactsAdapter(Context context,
                                          List<Contact> items
    ) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params of the item layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_member_with_letter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Contact mContent = getItem(position);
        // For a null item, the row is returned as it was last bound.
        if (mContent != null) {
            // Example: for sorted items A at 0, A at 1 and B at 2, the section of row 2 maps to
            // position 2, so row 2 gets a header; row 1 maps to 0, so it gets none.
            int section = getFirstCharAt(position);
            int position_1 = getPositionForSection(section);
            // 判断一组的第一个元素来自定义listView的分组和是否分组的显示
            if (position == position_1) {
                holder.catalog.setVisibility(View.VISIBLE);
                String firstChar;
                // The header text falls back to AppConstants.qunliaoTitle when the sort letter is
                // empty or null.
                if (TextUtils.isEmpty(mContent.getSortLetter())) {
                    firstChar = AppConstants.qunliaoTitle;
                } else {
                    firstChar = mContent.getSortLetter();
                }

                holder.catalog.setText(firstChar);
                // The header takes the place of the top divider, so each row shows exactly one of
                // the two.
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.catalog.setVisibility(View.GONE);
                holder.topDivider.setVisibility(View.VISIBLE);
            }

            holder.contactName.setText(mContent.getName());
            holder.contactDepartment.setText(mContent.getCustomerName());
            if (!TextUtils.isEmpty(mContent.getPhone())) {
                // A new listener is set on each bind and given this contact, so the icon acts on
                // the contact at the current position.
                holder.contactTelephoneImg.setOnClickListener(new DialClickListener(this, mContent));

                holder.contactTelephoneImg.setVisibility(View.VISIBLE);
            } else {
                holder.contactTelephoneImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returns the item's first char as an int code; it throws for a position outside the item
     * list.
     */
    public int getFirstCharAt(int position) {
        return getItems().get(position).getFirstChar();
    }

    /**
     * This is a linear scan over all items, so a header check costs O(n) per row. It returns the
     * first index whose first char or sort-letter char equals the section, or -1 if none matches.
     * An empty or null sort letter only matches through the first-char test.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            Contact item = getItems().get(i);
            String sortStr = item.getSortLetter();
            if (item.getFirstChar() == section
                    || (!TextUtils.isEmpty(sortStr) && section == sortStr.charAt(0))) {
                return i;
            }
        }

        return -1;
    }

    static class ViewHolder {

        @BindView(R.id.catalog)
        TextView catalog;
        @BindView(R.id.top_divider)
        View topDivider;
        @BindView(R.id.contact_head_img)
        ImageView contactHeadImg;
        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_department)
        TextView contactDepartment;
        @BindView(R.id.contact_telephone_img)
        ImageView contactTelephoneImg;

        /**
         * Binds the six views with ButterKnife and hides the head image once, at creation; nothing
         * in getView shows it again.
         */
        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);

            contactHeadImg.setVisibility(View.GONE);
        }
    }
}
