/*
 * A button that acts as a drop-down picker: tapping it opens a popup list of strings beneath it,
 * and picking a row updates the button's label and reports the choice. The label is always the
 * button's original text plus a colon and a suffix, which starts as a fixed default. The string
 * list is a field shared by setData, setSelectedItem and the popup's adapter, which reads it on
 * each call. The popup is created on the first tap and reused after that.
 */
package com.talnodex.deprecated._customer.widget;

import android.content.Context;
import android.graphics.Color;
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

	/**
	 * The text the button had when it was constructed, kept as the label prefix for every later
	 * setText.
	 */
	private String defaultText;

	private ArrayList<String> items = null;
	private DropDownPopup dropDownPopup = null;

	public SpinnerEx(Context context) {
		this(context, null);
	}

	public SpinnerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		// Read before setText, so the prefix comes from the XML or default text and not from the
		// suffixed label.
		defaultText = getText().toString();
		setText(defaultText + ":全部");

		items = new ArrayList<String>();
		setOnClickListener(new ToggleDropDownClickListener());
	}

	public void setOnItemSelectedListener(
			AdapterView.OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	public void setData(ArrayList<String> items) {
		// Only replaces the list reference; the adapter reads items on each call, so the popup
		// picks up the new list the next time it asks for rows.
		this.items = items;
	}

	public void setSelectedItem(ArrayList<String> items, int position) {
		this.items = items;
		// position must be a valid index into items. The full item text is shown here, whereas a
		// pick from the popup is truncated.
		setText(defaultText + ":" + items.get(position));
	}

	class ToggleDropDownClickListener implements OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// The popup is built on the first tap, when layout params exist for its width, and is
			// reused afterwards.
			if (dropDownPopup == null) {
				dropDownPopup = new DropDownPopup(context);
			}
			if (!dropDownPopup.isShowing()) {
				DropDownPopup popup = dropDownPopup;
				// DropDownPopup extends PopupWindow, so this check always holds and the popup is
				// shown through VdsAgent.showAsDropDown.
				if (!(popup instanceof PopupWindow)) {
					popup.showAsDropDown(SpinnerEx.this);
				} else {
					VdsAgent.showAsDropDown(popup, SpinnerEx.this);
				}
			}
		}
	}

	class DropDownPopup extends PopupWindow {

		private LayoutInflater inflater = null;
		private ListView listView = null;
		private DropDownItemAdapter adapter = null;

		public DropDownPopup(Context context) {
			super(context);

			inflater = LayoutInflater.from(context);
			adapter = new DropDownItemAdapter();
			View view = inflater.inflate(AppResources.LayoutRes2.spinnerex, null);
			listView = (ListView) view
					.findViewById(AppResources.IdRes.my_spinner_list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new DropDownItemClickListener());

			// The width copies the button's layout width, which may be an exact size or the
			// MATCH_PARENT or WRAP_CONTENT constant.
			setWidth(SpinnerEx.this.getLayoutParams().width);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A non-null background, together with focusable and outside-touchable, lets a tap
			// outside the popup dismiss it.
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
		}

		@Override
		public void showAsDropDown(View anchor) {
			// As above, this check always holds, so the popup is shown with zero offsets through
			// VdsAgent; update() then applies the current settings.
			if (!(this instanceof PopupWindow)) {
				showAsDropDown(anchor, 0, 0);
			} else {
				VdsAgent.showAsDropDown(this, anchor, 0, 0);
			}
			this.update();
		}

		class DropDownItemClickListener implements AdapterView.OnItemClickListener {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The text is read from the tapped row's view, not from items.
				TextView text = (TextView) view
						.findViewById(AppResources.IdRes.my_spinner_item_text);
				String msg = text.getText().toString();
				// Text longer than three characters is cut to three plus an ellipsis: "Shanghai"
				// becomes "Sha...", while "Ali" stays as it is.
				msg = msg.length() > 3 ? msg.substring(0, 3) + "..." : msg;
				// This setText resolves to the enclosing SpinnerEx, since PopupWindow has no such
				// method.
				setText(defaultText + ":" + msg);
				itemSelectedListener.onItemSelected(parent, view, position, id);
				// Closes the popup; the next tap reopens the same instance.
				dismiss();
			}

		}

		private final class DropDownItemAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				// The count and the rows always come from the current items field.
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
			public View getView(int position, View convertView,
					ViewGroup parent) {
				DropDownItemViewHolder holder = null;
				// Rows are recycled: a new view is inflated only when none is offered, and its
				// holder is kept in the tag so reuse skips findViewById.
				if (convertView == null) {
					holder = new DropDownItemViewHolder();
					convertView = inflater.inflate(
							AppResources.LayoutRes2.spinnerex_item, null);
					holder.nameText = (TextView) convertView
							.findViewById(AppResources.IdRes.my_spinner_item_text);
					convertView.setTag(holder);
				} else {
					holder = (DropDownItemViewHolder) convertView.getTag();
				}
				holder.nameText.setText(items.get(position));
				return convertView;
			}

		}

		private final class DropDownItemViewHolder {
			TextView nameText;
		}

	}

}
