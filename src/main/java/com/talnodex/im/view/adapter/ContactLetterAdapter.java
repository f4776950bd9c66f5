/*
 * List adapter for contacts grouped under letter headers, with a dial icon and an inactive label
 * on each row. getView reuses rows through a ContactViewHolder stored as the view tag. It decides
 * whether a row gets a header by taking the row's section from getSectionForPosition, then asking
 * getPositionForSection for the first row with that character; only that first row shows the
 * letter. Both section methods read the list in its given order, so rows sharing a letter must be
 * adjacent for each letter to get a single header above its group.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.AppConstants;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;

import java.util.List;

public class ContactLetterAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Backing list, held by reference as passed in; its order decides which row carries each
	 * letter header.
	 */
	private List<ContactItem> contacts = null;
	/**
	 * 0 is the only mode in which the dial icon can be VISIBLE, and then only when telStatus
	 * allows it; any other value keeps the icon INVISIBLE.
	 */
	private int viewMode;

	/**
	 * Used to inflate rows and to size avatars, and ContactDialClickListener uses it to start the
	 * dialer.
	 */
	Context context;
	public ContactLetterAdapter(Context context, List<ContactItem> list, int mode) {
		this.context = context;
		this.contacts = list;
		this.viewMode = mode;
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ContactItem mContent = contacts.get(position);
		ContactViewHolder holder;
		// A recycled view already carries its holder as the tag, so the findViewById lookups run
		// once per inflated row.
		if (view == null) {
			holder = new ContactViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.contact_member_with_letter_item, arg2, false);
			holder.nameView = (TextView) view.findViewById(R.id.contact_name);
			holder.departmentView = (TextView) view.findViewById(R.id.contact_department);
			holder.catalogView = (TextView) view.findViewById(R.id.catalog);
			holder.dividerView = view.findViewById(R.id.top_divider);
			holder.telephoneIcon = (ImageView) view.findViewById(R.id.contact_telephone_img);
			holder.avatarView = (ImageView) view.findViewById(R.id.contact_head_img);
			holder.inactiveView = (TextView) view.findViewById(R.id.tv_not_active);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		// Hiding here is kept below, because the telStatus check only shows the icon in mode 0.
		if (viewMode != 0) {//非选人模式不显示拨号
			// INVISIBLE still takes up layout space, unlike GONE, so the row keeps the same shape
			// in every mode.
			holder.telephoneIcon.setVisibility(View.INVISIBLE);
		}

		//显示字母头
		int section = getSectionForPosition(position);
		// Example: rows with first chars A, A, B give sections 65, 65, 66.
		// getPositionForSection(65) returns 0, so row 0 shows the A header and row 1 shows the
		// divider instead.
		if (position == getPositionForSection(section)) {
			holder.catalogView.setVisibility(View.VISIBLE);
			// An empty sort letter falls back to AppConstants.qunliaoTitle as the header text.
			String letter = TextUtils.isEmpty(mContent.getSortLetter()) ? AppConstants.qunliaoTitle : mContent.getSortLetter();
			holder.catalogView.setText(letter);
			holder.dividerView.setVisibility(View.GONE);
		} else {
			// Both branches set both views because a recycled row may still be in the other state.
			holder.catalogView.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		holder.nameView.setText(contacts.get(position).getName());
		holder.departmentView.setText(contacts.get(position).getDesc());
		// The avatar is requested at 40dp converted to pixels, with a placeholder that ImTools
		// picks from the contact id.
		SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(mContent.getIcon()),
                holder.avatarView, ImageOptions.create(DensityUtil2.dpToPx(context, 40),ImTools.getAvatarPlaceholder(mContent.getId())));
		//拨打电话
		if (mContent.getType() == 0) {
			// Only type 0 contacts get a dial listener; other contacts have it cleared.
			holder.telephoneIcon.setOnClickListener(new ContactDialClickListener(this, mContent));
		} else {
			// Without this reset, a recycled icon would keep the listener of the contact it showed
			// before.
			holder.telephoneIcon.setOnClickListener(null);
		}

		// 电话隐藏：1-为隐藏
		if (mContent.telStatus != null && mContent.telStatus.equals("1")) {
			holder.telephoneIcon.setVisibility(View.INVISIBLE);
		} else if (viewMode == 0) {
			holder.telephoneIcon.setVisibility(View.VISIBLE);
		}

		// 在职为1
        if ("1".equals(mContent.activeState)) {
            holder.inactiveView.setVisibility(View.GONE);
        } else {
            // Any activeState other than exactly "1", null included, shows the inactive label.
            holder.inactiveView.setVisibility(View.VISIBLE);
        }
        return view;
	}


	@Override
	public int getSectionForPosition(int position) {
		// Stays 0 if the lookup throws, for example on an out-of-range position; the error is
		// logged and 0 becomes the section.
		char firstChar = 0;
		try {
			firstChar = contacts.get(position).getFirstChar();
		} catch (Exception e) {
			//捕获异常，计入日志
			Logger.error("imcontact_adapter", Log.getStackTraceString(e));
		}

		// The char widens to int, so the section number is its UTF-16 code; for example, 'A' gives
		// 65.
		return firstChar;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan from the top, so the first matching row wins. getView calls this once per
		// bound row, so its cost grows with the list size.
		for (int i = 0; i < getCount(); i++) {
			ContactItem contactItem = contacts.get(i);
			char firstChar = contactItem.getFirstChar();

			// A row matches on its first char, or on the first char of its sort letter when that
			// letter is not empty.
			if (firstChar == section || (!TextUtils.isEmpty(contactItem.getSortLetter()) && section == contactItem.getSortLetter().charAt(0))) {
				return i;
			}
		}
		// No row matched. Positions start at 0, so getView's comparison fails and no header is
		// shown.
		return -1;
	}

	@Override
	public Object[] getSections() {
		// No section labels are supplied; header letters come from the rows themselves in getView.
		return null;
	}
}
