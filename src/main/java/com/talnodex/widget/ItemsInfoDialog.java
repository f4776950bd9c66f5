/*
 * Shows a dialog with no title and a transparent background that lists the string entries passed
 * to newInstance as a column of centered rows, with a thin divider between neighbouring rows.
 * newInstance stores the list in the arguments bundle under "title", onCreate reads it back, and
 * onCreateView turns each entry into a clickable row tagged with its index. A click dismisses the
 * dialog and passes that index to the listener from setOnItemClickListener, which onDismiss
 * clears.
 */
package com.talnodex.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.hyphenate.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 无标题弹框
 */
public class ItemsInfoDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Entries read from the arguments in onCreate; stays null when no arguments were set, and then
	 * no rows are built.
	 */
	private List<String> titles;

	private IndexChangeListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Uses the same "title" key that newInstance writes; a missing key leaves the list
			// null.
			titles = bundle.getStringArrayList("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both calls go through getDialog(), so they rely on the dialog already existing when the
		// content view is created.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 列表容器
		LinearLayout parentView = (LinearLayout) inflater.inflate(R.layout.items_parent_view,
				container, false);
		// Rows are 250dp wide by 55dp tall; h is then reused for the 0.5dp divider height,
		// converted to pixels the same way.
		int h = DensityUtil.dip2px(getActivity(), 55);
		int pW = DensityUtil.dip2px(getActivity(), 250);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pW, h);
		h = DensityUtil.dip2px(getActivity(), 0.5f);
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(pW, h);
		// 创建每一个列表项
		if (titles != null) {
			for (int i = 0; i < titles.size(); i++) {
				TextView txt = new TextView(getActivity());
				txt.setGravity(Gravity.CENTER);
				String title = titles.get(i);
				// Titles that begin with the shanchu string get the red color; empty or null
				// titles and all others use the dark text color.
				if (!TextUtils.isEmpty(title) && title.startsWith(StringResources.getString(R.string.shanchu))) {
				    txt.setTextColor(getResources().getColor(R.color.main_red));
                } else {
                    txt.setTextColor(getResources().getColor(R.color.light_black));
                }
				// The index is stored as a string tag so that onClick can turn it back into a
				// number with Integer.parseInt.
				txt.setTag("" + i);
				txt.setText(titles.get(i));
				txt.setOnClickListener(this);

				parentView.addView(txt, params);
				// Dividers go only between rows: with three titles the container holds row, line,
				// row, line, row.
				if (i != titles.size() - 1) {
					View view = new View(getActivity());
					view.setBackgroundColor(getActivity().getResources().getColor(
							R.color.divider_line));
					parentView.addView(view, lineParams);
				}
			}
		}

		return parentView;
	}

	public static ItemsInfoDialog newInstance(ArrayList<String> title) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("title", title);
		ItemsInfoDialog dialog = new ItemsInfoDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		try {
			dismiss();
			// Any exception from reading the tag, parsing it or calling the listener is caught and
			// printed, so it does not leave the click handler.
			String index = (String) v.getTag();
			if (listener != null) {
				listener.onIndexChanged(Integer.parseInt(index));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置每一项的点击事件
	 */
	public void setOnItemClickListener(IndexChangeListener listener){
		this.listener = listener;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Dropping the listener here releases the caller's object once the dialog is gone; a
		// shown-again instance needs a new listener.
		this.listener = null;
	}

}
