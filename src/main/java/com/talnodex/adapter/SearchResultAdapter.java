/*
 * Flattens search results grouped by section name into one list for a ListView. The sections keyed
 * by R.string.tongxunlu, qunliao and kehu are added in that order, each optionally preceded by a
 * header item of type 0. Header and result rows use different layouts and report two view types,
 * so recycled views always match the row kind. Result rows show a name and description, plus
 * either a group head view for IMGroup data or an avatar image with a placeholder icon from
 * ImTools. setGroupedData rebuilds the flat list and refreshes the view.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.entity.ListItem;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.widget.groupview.IMGroupHeadView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultAdapter extends BaseAdapter {

	/**
	 * Index 0 is the header view type and index 1 the result view type; the array length gives
	 * getViewTypeCount.
	 */
	public static final int[] viewTypes = { 0, 1 };

	private ArrayList<ListItem> items;
	private HashMap<String, ArrayList<ListItem>> groupedData;
	private Context context;
	private boolean showTitles = true;
	private LayoutInflater inflater;

	public SearchResultAdapter(Context context, HashMap<String, ArrayList<ListItem>> groupedData) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groupedData = groupedData;
		loadItems();
	}

    public SearchResultAdapter(Context context, HashMap<String, ArrayList<ListItem>> groupedData, boolean showTitles) {
        this.showTitles = showTitles;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupedData = groupedData;
        loadItems();
    }


	/**
	 * Rebuilds items from scratch in a fixed section order. Keys in groupedData other than these
	 * three are never shown, and a missing key adds nothing.
	 */
	private void loadItems() {
		
		items = new ArrayList<ListItem>();

		addSection(items,StringResources.getString(R.string.tongxunlu));
		addSection(items,StringResources.getString(R.string.qunliao));
		addSection(items,StringResources.getString(R.string.kehu));
	}

	private void addSection(ArrayList<ListItem> items, String key) {
		// A key that is present must map to a non-null list, since ArrayList.addAll throws on
		// null.
		if (groupedData.containsKey(key)) {
			// type 0 marks a section header
			ListItem header = new ListItem(0, key);
            // With showTitles false the header is built but not added, so items holds only result
            // rows and every row uses view type 1.
            if(showTitles){
                items.add(header);
            }
			items.addAll(groupedData.get(key));
		}
	}

	@Override
	public int getViewTypeCount() {
		return viewTypes.length;
	}

	@Override
	public int getItemViewType(int position) {
		// Any non-zero type maps to 1, matching the two entries of viewTypes.
		return items.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int random = 0;
		ListItem item = items.get(position);
		SearchViewHolder holder;
		// The holder fills only the views of the layout inflated here. A reused view matches the
		// row kind because getItemViewType keeps header and result rows apart.
		if (null == convertView) {
			holder = new SearchViewHolder();

			if (item.getType() == 0) {
				convertView = inflater.inflate(R.layout.search_list_type, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			} else {
				convertView = inflater.inflate(R.layout.search_list_item, parent, false);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_title);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.groupHeadView = (IMGroupHeadView)convertView.findViewById(R.id.iv_group);
				convertView.setTag(holder);
			}

		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		if (item.getType() == 0) {
			holder.titleView.setText(item.getName());
		} else {
			// Visibility is reset on every bind because a recycled row may still show a group head
			// from an earlier IMGroup item.
			holder.iconView.setVisibility(View.VISIBLE);
			holder.groupHeadView.setVisibility(View.GONE);
			if (item.getSpName() != null) {
				holder.nameView.setText(item.getSpName());
			} else {
				holder.nameView.setText(item.getName());
			}
			// The description falls back from span text to plain text; with neither, the view is
			// hidden so the row has no empty line.
			if (item.getSpDesc() != null) {
				holder.descView.setText(item.getSpDesc());
				holder.descView.setVisibility(View.VISIBLE);
			}
			else if(item.getDesc() != null){
				holder.descView.setText(item.getDesc());
				holder.descView.setVisibility(View.VISIBLE);
			}else {
				holder.descView.setVisibility(View.GONE);
			}

			// IMGroup rows draw their head through IMGroupHeadView from the group id and skip the
			// image loader. All other rows load item.getIcon(), with a placeholder chosen from the
			// customer code, the friend login id, or the item name.
			boolean isLocalUrl = true;
			if (item.getData() instanceof  IMGroup) {
				holder.iconView.setVisibility(View.GONE);
				holder.groupHeadView.setVisibility(View.VISIBLE);
				IMGroup group = (IMGroup)item.getData();
				holder.groupHeadView.setGroupImage(group.getImGroupId());
				isLocalUrl = false;
			}else if (item.getData() instanceof CustomerConversation) {
				random = ImTools.getCustomerHeadIcon(((CustomerConversation)item.getData()).getCustomerCode());
			} else if (item.getData() != null && item.getData() instanceof IMFriend) {
				random = ImTools.getChatHeadIcon(((IMFriend)item.getData()).getLoginId());
			} else {
				random = ImTools.getChatHeadIcon(item.getName());
			}
			if (isLocalUrl) {
				SOSApplication.getGlobalImageLoader().displayImage(
						AvatarUrlUtil.getAvatarUrl(item.getIcon()),
						holder.iconView,
						ImageOptions.create(DensityUtil2.dip2px(context, 40f), random));
			}
		}
		return convertView;
	}

	/**
	 * New results appear only through this call, because items is a separate flattened list built
	 * by loadItems.
	 */
	public void setGroupedData(HashMap<String, ArrayList<ListItem>> groupedData) {
		this.groupedData = groupedData;
		loadItems();
		this.notifyDataSetChanged();
	}
}
