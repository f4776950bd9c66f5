/*
 * Dialog without a title bar that inflates a given layout and sends clicks on each listed view id
 * to one OnDialogButtonClickListener. The layout and the ids are only read in onCreate, so they
 * take effect when the dialog is first created.
 */
package com.talnodex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Timer;

public class ButtonDialog extends Dialog implements View.OnClickListener {

	private final int resourceId = 0;

	private int layoutId;
	private int[] viewIds;

	private OnDialogButtonClickListener listener;
	private Handler handler = new Handler();
	Timer timer;
	int tickCount;

	public ButtonDialog(Context context, int layoutId, int[] resId, int theme) {
		super(context, theme);
		this.layoutId = layoutId;
		this.viewIds = resId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		// A null id array leaves every view without a click handler; each listed id must exist in
		// the layout, or findViewById returns null.
		for (int index = 0; viewIds != null && index < viewIds.length; index++) {
			findViewById(viewIds[index]).setOnClickListener(this);
		}
	}

	public void setListener(OnDialogButtonClickListener listener) {
		this.listener = listener;
	}

	public void setWindowAnimation(int animations) {
		this.getWindow().setWindowAnimations(animations);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The listener is called directly, so setListener must run before any listed view can be
		// clicked.
		listener.onButtonClick(v);
	}
}
