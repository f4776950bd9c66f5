/*
 * A horizontal header of sort buttons. A click clears every other button and selects the clicked
 * one. The button's position, whether it was already selected and its toggle status are then
 * turned into an action code for the listener. setTexts relabels the first three buttons from a
 * comma-separated string.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class ListHeaderView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private ArrayList<ButtonEx> buttons = new ArrayList<ButtonEx>();
	private OnSelectListener sequenceChangeListener = null;

	/**
	 * The last action code: button 0 gives 0 or 1, button 1 gives 2 or 3, and button 2 gives 4 or
	 * 5.
	 */
	private int action = 0;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public ListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Clicks are expected only from ButtonEx children; any other view fails this cast.
		ButtonEx btn = (ButtonEx) view;
		int index = btn.getIndex();
		// 首先取消全选或其他按钮状态
		boolean clicked = false;
		int toggleStatus = 0;
		for (int i = 0; i < buttons.size(); i++) {
			// 应把未选中的按钮取消
			if (buttons.get(i).getIndex() != index) {
				buttons.get(i).updateSelection(false);
				// 如果有一个已经选中，即认为是切换操作
			} else {
				// Read before updateSelection(true), so it tells whether the button was selected
				// before this click.
				clicked = buttons.get(i).isSortSelected();
				buttons.get(i).updateSelection(true);
				toggleStatus = buttons.get(i).getToggleStatus();
			}
		}

		// The odd code needs a repeat click with a non-zero toggle status. For example, clicking
		// button 1 again with status 1 gives 3, while a first click gives 2. Any other index keeps
		// the previous action.
		switch (index) {
		case 0:
			if (!clicked) {
				action = 0;
			} else {
				if (toggleStatus == 0) {
					action = 0;
				} else {
					action = 1;
				}
			}
			break;
		case 1:
			if (!clicked) {
				action = 2;
			} else {
				if (toggleStatus == 0) {
					action = 2;
				} else {
					action = 3;
				}
			}
			break;
		case 2:
			if (!clicked) {
				action = 4;
			} else {
				if (toggleStatus == 0) {
					action = 4;
				} else {
					action = 5;
				}
			}
			break;
		default:
			break;
		}

		// A listener must be set before the first click; otherwise this call fails on null.
		sequenceChangeListener.onSelect(action);
	}

	public void setTexts(String texts) {
		String[] headers = texts.split(",");
		// Needs at least three comma-separated parts, one per button: fewer changes nothing, and
		// with four or more only the first three are used.
		if (headers.length >= 3) {
			for (int i = 0; i < buttons.size(); i++) {
				ButtonEx btn = buttons.get(i);
				if (i == 0) {
					btn.setText(headers[0]);
				}
				if (i == 1) {
					btn.setText(headers[1]);
				}

				if (i == 2) {
					btn.setText(headers[2]);
				}
			}
		}
	}

	public void setOnSequenceChangeListener(
			OnSelectListener sequenceChangeListener) {
		this.sequenceChangeListener = sequenceChangeListener;
	}
}
