/*
 * A row view that inflates a layout with a title, content and icon into itself and exposes setters
 * for each. Every constructor ends in the three-argument one, which inflates the layout and looks
 * up the three child views. The title-and-content constructor then fills in both texts and hides
 * the icon.
 */
package com.talnodex.deprecated._customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.mgm.AppResources;

public class SimpleTitleContentIconItemView extends FrameLayout {

	private TextView titleView;
	private TextView contentView;
	private ImageView iconView;

	public SimpleTitleContentIconItemView(Context context) {
		// Passes a null AttributeSet down the chain, which ends with defStyle -1.
		this(context, null);
	}

	public SimpleTitleContentIconItemView(Context context, String title, String content) {
		this(context);

		// Each lookup is null-checked here, so a layout that lacks a child still constructs.
		if (titleView != null) {
			titleView.setText(title);
		}

		if (contentView != null) {
			contentView.setText(content);
		}

		if (iconView != null) {
			iconView.setVisibility(View.GONE);
		}
	}

	public SimpleTitleContentIconItemView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SimpleTitleContentIconItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Inflating with this as the root attaches the layout's views directly to the FrameLayout,
		// so the returned view is this container and the lookups search its children.
		View view = View.inflate(context,
				AppResources.LayoutRes2.view_simple_title_content_icon_item, this);
		titleView = (TextView) view.findViewById(AppResources.IdRes.tv_title);
		contentView = (TextView) view.findViewById(AppResources.IdRes.tv_content);
		iconView = (ImageView) view.findViewById(AppResources.IdRes.iv_icon);
	}

	void setTitle(String title) {
		titleView.setText(title);
	}

	void setContent(String content) {
		contentView.setText(content);
	}

	void setIconResId(int resId) {
		iconView.setImageResource(resId);
	}
}
