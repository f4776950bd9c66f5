/*
 * Makes a Button act as a drop-down list. A click builds a SpinnerPopup on first use and shows it
 * as a drop-down from the button. Its ListView shows the strings in data, and a tapped row is
 * reported to the item-selected listener before the popup closes. The button keeps the text it had
 * at construction, and clicks and showing go through the GrowingIO VdsAgent hooks.
 */
package com.talnodex.widget.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;

import java.util.ArrayList;

public class SpinnerEx extends Button {
	private Context context = null;
	private AdapterView.OnItemSelectedListener itemSelectedListener = null;
	private String defaultText;
	private ArrayList<String> data = null;
	private SpinnerPopup popupWindow = null;

	public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SpinnerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// defaultText is the text the button had at construction, and it is what the button shows
		// again after every selection.
		this.defaultText = getText().toString();
		setText(defaultText);
		data = new ArrayList<String>();
		setOnClickListener(new OpenPopupListener());
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	class OpenPopupListener implements OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			if (popupWindow == null) {
				// The popup is created once and reused, so its width is fixed from the button's
				// layout width at the first click.
				popupWindow = new SpinnerPopup(context);
			}

			// Clicking while the popup is already visible does nothing.
			if (!popupWindow.isShowing()) {
				VdsAgent.showAsDropDown(popupWindow, SpinnerEx.this);
			}
		}
	}

	class SpinnerPopup extends PopupWindow {
		private LayoutInflater inflater = null;
		private ListView listView = null;
		private PopupAdapter adapter = null;

		public SpinnerPopup(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
			adapter = new PopupAdapter();
			View view = inflater.inflate(AppResources.LayoutRes.spinnerex, null);
			listView = (ListView) view.findViewById(AppResources.IdRes.my_spinner_list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickHandler());

			setWidth(SpinnerEx.this.getLayoutParams().width);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A transparent background drawable together with setOutsideTouchable lets a touch
			// outside the popup dismiss it; setFocusable lets the popup take key input such as
			// Back.
			setBackgroundDrawable(new ColorDrawable(0));
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
		}

		@Override
		public void showAsDropDown(View anchor) {
			VdsAgent.showAsDropDown(this, anchor, 0, 0);
			update();
		}

		class ItemClickHandler implements AdapterView.OnItemClickListener {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				TextView textView = (TextView) view.findViewById(AppResources.IdRes.my_spinner_item_text);
				String text = textView.getText().toString();
				if (text.length() > 3) {
					text = text.substring(0, 3) + "...";
				}
				setText(defaultText);
				// setOnItemSelectedListener must be called before any row is tapped, since the
				// listener is used here without a null check.
				itemSelectedListener.onItemSelected(parent, view, position, id);
				SpinnerPopup.this.dismiss();
			}

		}

		private final class PopupAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				// The adapter reads the outer data field on every call, so a list passed to
				// setData is picked up the next time the list view queries the adapter.
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Rows are recycled: a new row is inflated only when convertView is null, and its
				// TextView is cached in a ViewHolder tag for reuse.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(AppResources.LayoutRes.spinnerex_item, null);
					holder.textView = (TextView) convertView.findViewById(AppResources.IdRes.my_spinner_item_text);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.textView.setText(data.get(position));
				return convertView;
			}

			private final class ViewHolder {
				TextView textView;
			}
		}
	}
	
	public void setData(ArrayList<String> data) {
		this.data = data;
	}
}
