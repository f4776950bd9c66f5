/*
 * Adapts the fragment's listData of NameCount items to two-column list rows. Each row view is
 * inflated from visitrank_form_item, and its TextViews are cached in a FormViewHolder stored as
 * the view tag. The list is read from the fragment on every call, so getCount and getView reflect
 * its current contents once notifyDataSetChanged is called.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.report.model.NameCount;
import com.talnodex.waiqin.R;

class VisitRankFormAdapter extends BaseAdapter {
	final VisitRankFormFragment fragment;

	VisitRankFormAdapter(VisitRankFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Object getItem(int position) {
		return getFormItem(position);
	}

	@Override
	public int getCount() {
		return fragment.listData.size();
	}

	public NameCount getFormItem(int position) {
		return fragment.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FormViewHolder holder = null;
		// Recycled views already carry their holder in the tag, so inflation and lookups happen
		// only for new views.
		if (convertView == null) {
			holder = new FormViewHolder();
			convertView = View.inflate(fragment.getActivity(),
					R.layout.visitrank_form_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (FormViewHolder) convertView.getTag();
		}

		NameCount item = fragment.listData.get(position);
		// A null item leaves a recycled view showing its previous text.
		if (item != null) {
			holder.titleView.setText(item.getName());
			// The content background alternates by position: odd positions use report_form_bg_0
			// and even positions use report_form_bg_1.
			if (position % 2 == 1) {
				holder.contentView.setBackgroundColor(fragment.getActivity()
						.getResources().getColor(R.color.report_form_bg_0));
			} else {
				holder.contentView.setBackgroundColor(fragment.getActivity()
						.getResources().getColor(R.color.report_form_bg_1));
			}
			holder.contentView.setText(item.getNum());
		}
		return convertView;
	}
}
