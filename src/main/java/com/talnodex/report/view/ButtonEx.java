/*
 * A horizontal sort button holding a label followed by an arrow icon, switching between a normal
 * look and a selected look whose arrow shows ascending or descending order. updateSelection(true)
 * selects it and, if it was already selected, flips toggleStatus between 0 and 1.
 * updateSelection(false) restores the normal look and status 0.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

// 副分类的排序按钮
public class ButtonEx extends LinearLayout {
	private ImageView iconView;
	private boolean selected = false;
	/**
	 * The constructor adds textView and then iconView as this layout's children.
	 */
	public View getTextView() {
		return textView;
	}

	private TextView textView;

	public ButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		textView = new TextView(context);
		addView(textView);
		iconView = new ImageView(context);
		addView(iconView);
	}

	/**
	 * A status of 0 shows the up arrow in the selected look, and any other value shows the down
	 * arrow.
	 */
	private int toggleStatus;

	public void setToggleStatus(int status){
		toggleStatus = status;
	}

	public int getToggleStatus(){
		return toggleStatus;
	}

	// 被选中时，要更新箭头和状态
	public void updateSelection(boolean longClick) {
		if (longClick) {
			// Only a second selection of an already selected button flips the order; the first
			// selection keeps the current status.
			if (selected) {
				if (getToggleStatus() == 0) {
					setToggleStatus(1);
				} else {
					setToggleStatus(0);
				}
			}

			this.setBackgroundResource(R.drawable.tab_sub_bottom_click);
			((TextView) getTextView()).setTextColor(getContext().getResources()
					.getColor(R.color.ffrs_text_w));

			if (getToggleStatus() == 0) {
				iconView.setImageResource(R.drawable.ffrs_asc_up_blue);
			} else {
				iconView.setImageResource(R.drawable.ffrs_desc_down_blue);
			}
			selected = true;
		} else {
			// 默认回到升序
			setToggleStatus(0);
			this.setBackgroundResource(R.drawable.tab_sub_bottom_normal);
			((TextView) getTextView()).setTextColor(getContext().getResources()
					.getColor(R.color.ffrs_text_bg));
			iconView.setImageResource(R.drawable.ffrs_asc_up);
			selected = false;
		}
	}

	public void setText(String string) {
		textView.setText(string);
	}

	public Object getText() {
		return textView.getText();
	}

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isSortSelected() {
		return selected;
	}

	/**
	 * Sets only the flag and leaves background, colours and icon unchanged, so it only decides
	 * whether the next updateSelection(true) flips the order.
	 */
	public void setFocus(boolean select) {
		this.selected = select;
	}

}
