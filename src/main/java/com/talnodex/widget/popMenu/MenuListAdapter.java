/*
 * Fills the rows of the simple popup menu from the fragment's menuList, one im_simple_popmenu_item
 * view per string. Rows are recycled through a MenuViewHolder stored as the view's tag. The row
 * whose text equals the fragment's selectedItem is drawn with a colored span; every other row gets
 * plain text.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class MenuListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	
	/**
	 * menuList and selectedItem are read from the fragment on every call, so changes there show up
	 * on the next layout pass.
	 */
	final IMSimplePopMenu.MenuFragment fragment;

	public MenuListAdapter(IMSimplePopMenu.MenuFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null menuList counts as an empty list, so the list shows no rows.
		return null == fragment.menuList ? 0 : fragment.menuList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end, or any position while menuList is null, yield null instead
		// of throwing.
		return fragment.menuList != null && position < fragment.menuList.size() ? fragment.menuList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String name = ((String) getItem(position));

		MenuViewHolder menuViewHolder;

		// Only freshly inflated rows look up item_name. Recycled rows reuse the TextView cached in
		// the tag.
		if (null == convertView) {

			convertView = inflater.inflate(R.layout.im_simple_popmenu_item,
					parent, false);

			menuViewHolder = new MenuViewHolder(this);
			menuViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);

			convertView.setTag(menuViewHolder);

		} else {

			menuViewHolder = (MenuViewHolder) convertView.getTag();

		}

		// Both branches call setText, so a recycled row that was highlighted before is reset to
		// plain text. An empty or null selectedItem highlights nothing. The span runs from 0 to
		// the full length, so the whole name takes the constant ARGB color.
		if (!TextUtils.isEmpty(fragment.selectedItem)
				&& name.equals(fragment.selectedItem)) {
			SpannableString menuName = new SpannableString(name);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					0xFFE15151);
			menuName.setSpan(colorSpan, 0, menuName.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			menuViewHolder.nameView.setText(menuName);
		} else
			menuViewHolder.nameView.setText(name);

		return convertView;
	}

}
