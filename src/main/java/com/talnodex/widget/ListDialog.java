/*
 * Dialog without a title bar that shows a ListView from a given layout and passes each item click
 * to an OnItemSelectedListener. The adapter and tag value are only applied in onCreate, so
 * setAdapter and setTagValue must be called before the dialog is first created.
 */
package com.talnodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener {

	private OnItemSelectedListener listener;
	private BaseAdapter adapter;
	private ListView listView;
	private int tagValue;
	private int layoutId, listViewId;

	public ListDialog(Context context, int layoutId, int listViewId) {
		super(context);
		this.layoutId = layoutId;
		this.listViewId = listViewId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		listView = (ListView) findViewById(listViewId);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// getSelectedTag reads this tag back, so it returns the value set before creation and
		// needs onCreate to have run, since listView is only assigned here.
		listView.setTag(tagValue);
	}

	public void setTagValue(int tagValue) {
		this.tagValue = tagValue;
	}

	public int getSelectedTag() {
		return (Integer) listView.getTag();
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
		VdsAgent.onItemClick(this, parent, view, location, id);
		// The listener must be set before a click arrives, since it is called directly.
		listener.onItemSelected(parent, view, location, id);
	}
}
