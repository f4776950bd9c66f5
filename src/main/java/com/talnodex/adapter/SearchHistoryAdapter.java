/*
 * Lists search-history strings, one text row each. Every row carries its string under the
 * R.id.data tag and shares one click listener set through setClickListener, so the listener can
 * read which entry was tapped from the clicked view.
 */
package com.talnodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.util.ViewUtil;
import com.talnodex.waiqin.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context					context;
	private List<String>			history;
	private LayoutInflater			inflater;
	private View.OnClickListener	clickListener;

	public SearchHistoryAdapter(Context context, List<String> history) {
		this.context = context;
		this.history = history;

		initInflater();
	}

	private void initInflater() {
		inflater = LayoutInflater.from(context);
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflating with a null parent means layout params declared on the XML root are not
			// applied to the row.
			convertView = inflater.inflate(R.layout.item_seach_history, null);
		}
		TextView tv = (TextView) ViewUtil.findView(R.id.view, convertView, R.id.name);
		// Out-of-range positions and null entries return the row as it is, so a recycled row keeps
		// the text and tag it last had.
		if (null == history || position < 0 || position >= history.size()) {
			return convertView;
		}
		String input = history.get(position);
		if (null == input)
			return convertView;

		if (!TextUtils.isEmpty(input))
			tv.setText(input);
		else
			tv.setText("");
		convertView.setTag(R.id.data, input);
		// The listener is attached on each bind, so rows built before setClickListener get the new
		// listener only when they are bound again.
		convertView.setOnClickListener(clickListener);

		return convertView;
	}

}
