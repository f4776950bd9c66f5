/*
 * Binds a list of Organization objects to a ListView. Each row shows a name, a value, a
 * three-state check icon, an arrow when the organization has children, and a divider on every row
 * except the last. A tap on the check icon goes to an OrganizationItemClickListener. That listener
 * reports the row position to the select listener only while clickEnabled is set.
 */
package com.talnodex.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.dao.Organization;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<Organization> organizations;

	private boolean selectMode;

	public OrganizationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		organizations = new ArrayList<>();
	}

	/**
	 * Read by OrganizationItemClickListener; it is false until set, so taps on check icons are
	 * ignored by default.
	 */
	boolean clickEnabled;
	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public List<Organization> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(List<Organization> organizations) {
		this.organizations = organizations;
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	public Organization getItemAt(int index) {
		return organizations.get(index);
	}

	@Override
	public Organization getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Package-private so the click listener can read it; while it is null, taps do nothing.
	 */
	OrganizationItemSelectListener listener;

	public void setItemSelectListener(OrganizationItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrganizationViewHolder holder;
		if (view == null) {
			holder = new OrganizationViewHolder(this);
			view = inflater.inflate(R.layout.filter_org_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.tv_sift_org_item);
			holder.checkView = (ImageView) view.findViewById(R.id.cb_sift_org_select);
			holder.arrowView = (ImageView) view.findViewById(R.id.iv_sift_org_to);
			holder.valueView = (TextView) view.findViewById(R.id.tv_sift_org_value);
			holder.divider = view.findViewById(R.id.fuck_divider);
			view.setTag(holder);
		} else {
			holder = (OrganizationViewHolder) view.getTag();
		}
		holder.nameView.setText(organizations.get(position).getName());
		holder.checkView.setImageResource(getCheckIcon(organizations.get(position)));
		if (organizations.get(position).isHasChild()) {
			holder.arrowView.setVisibility(View.VISIBLE);
		} else {
			holder.arrowView.setVisibility(View.GONE);
		}
		holder.valueView.setText(organizations.get(position).getValue());
		// Only the last row hides its divider. A recycled row may come back with a hidden divider,
		// so the else branch makes it visible again.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		holder.checkView.setOnClickListener(new OrganizationItemClickListener(this, position));
		return view;
	}

	/**
	 * Chooses the icon in priority order. A checked organization gets the full icon. An unchecked
	 * one with any checked descendant gets the partial icon. Otherwise it gets the empty icon. For
	 * example, an unchecked parent whose grandchild is checked shows the partial icon.
	 */
	private int getCheckIcon(Organization org) {
		if (org.isHasChecked()) {
			return R.drawable.checkbox_org;
		} else {
			if (org.isHasChild() && hasCheckedChild(org)) {
				return R.drawable.checkbox_org_noall;
			} else {
				return R.drawable.checkbox__org_hl;
			}
		}
	}

	// Searches the whole subtree for any checked organization
	private boolean hasCheckedChild(Organization org) {
		for (Organization item : org.getChildOrgItems()) {
			if (item.isHasChecked()) {
				return true;
			}
			if (item.isHasChild() && hasCheckedChild(item)) {
				return true;
			}
		}
		return false;
	}

}
