/*
 * Forwards a click on an emoji grid cell to an OnExpressionSelectedListener, passing the cell's
 * position and the key the adapter holds at that position.
 */
package com.talnodex.im.utils;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.view.adapter.ExpressionAdapter;

/**
 * 表情点击监听
 */
final class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	final ExpressionAdapter adapter;
	final OnExpressionSelectedListener listener;
	 
	ExpressionItemClickListener(ExpressionAdapter adapter,
		OnExpressionSelectedListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		// The click is reported to VdsAgent even when no listener is set; with a null listener,
		// the click does nothing else.
		VdsAgent.onItemClick(this, parent, view, position, id);
		final String expression = adapter.getItem(position);
		if (listener != null)
			listener.onExpressionSelected(position, expression);
	}
}
