/*
 * Binds integral reward records to list rows, grouped under date headers. Each row shows its date,
 * time, description and reward amount. The date header is shown only when a row's create date
 * differs from the row above. addItems appends to the same list the adapter reads from.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.entity.IntegralReward;
import com.talnodex.waiqin.R;

import java.util.List;

public class IntegralRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;

	private List<IntegralReward> items ;
	private Context context ;

	public IntegralRecordAdapter(Context context,List<IntegralReward> items) {
        this.inflater = LayoutInflater.from(context) ;
		this.items = items;
		this.context = context ;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// There is no bounds or null check here, unlike getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemHolder holder;
		IntegralReward IntegralReward = null;
		String lastDate = null ;

		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.adapter_integral_record_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_tab);
			holder.titleView  = (TextView) convertView.findViewById(R.id.tv_date);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.detailView = (TextView) convertView.findViewById(R.id.integral_content);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The previous item is read only from position 1 onward. Row 0 therefore always keeps its
		// header visible.
		IntegralReward curItem = items.get(position) ;
		if(position >= 1){
			IntegralReward = items.get(position - 1);
			lastDate =  IntegralReward.getCreateDate();
		}
		// The header is hidden when this date equals the previous row's date. For example, dates
		// A, A, B give a visible header, then a hidden one, then a visible one. Both branches set
		// visibility, because recycled rows keep their old state.
		if(IntegralReward != null && curItem.getCreateDate().equals(lastDate)){
			holder.container.setVisibility(View.GONE);
		}else{
			holder.container.setVisibility(View.VISIBLE);
		}
		holder.titleView.setText(curItem.getCreateDate());
		holder.dateView.setText(curItem.getCreateDateTime());
		holder.subtitleView.setText(curItem.getDesc());
		// The reward label is a resource string followed by the integral number.
		holder.detailView .setText(StringResources.getString(R.string.jianglijifen_) + curItem.getIntegralNumber());
		return convertView;
	}

	class ItemHolder {
		TextView titleView ;
		TextView dateView ;
		TextView subtitleView ;
		TextView detailView ;
		LinearLayout container ;
	}

	/**
	 * New items are appended to the list passed to the constructor. The adapter does not notify
	 * itself, so callers must call notifyDataSetChanged afterwards.
	 */
	public void addItems(List<IntegralReward> items) {
		this.items.addAll(items);
	}
}
