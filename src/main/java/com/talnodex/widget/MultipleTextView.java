/*
 * Flow layout built on a RelativeLayout. setTexts creates one single-line TextView per string,
 * measures its natural width, and places it using left and top margins, wrapping to a new row when
 * the next item would pass maxLineWidth. Views are grouped by row in a SparseArray and added to
 * the layout once all positions are known. Each item carries its index as a tag and a
 * TagClickListener constructed with this view.
 */
package com.talnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以根据内容自动换行的textview
 */
public class MultipleTextView extends RelativeLayout {

	// 默认text大小
	private float textSize = 13f;
	private int textColor = Color.BLACK;
	/**
	 * The constructor overwrites both spacings with this value converted from dp, so the 17
	 * defaults never reach the layout.
	 */
	private int textSpacingDp = 14;
	// 文本间隔距离
	private int horizontalSpacing = 17;
	private int verticalSpacing = 17;

	// 一行文本控件实际最大宽度，已除去左右外边距
	private int maxLineWidth;
	// 点击接口
	OnViewTagClickListener listener;

	private Context context;

	private int textBackground = R.drawable.frame_search_history;
	private int textHeight;

	private int textPadding;

	/**
	 * 构造器
	 */
	public MultipleTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		// Only indices 2, 4 and 5 of this attribute array are read: layout_width and the two side
		// margins.
		int[] framework = new int[] { android.R.attr.id,
				android.R.attr.background, android.R.attr.layout_width,
				android.R.attr.layout_height, android.R.attr.layout_marginLeft,
				android.R.attr.layout_marginRight };
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				framework);
		int leftMargin = typedArray.getDimensionPixelSize(4, 0);
		int rightMargin = typedArray.getDimensionPixelSize(5, 0);
		try {
			// When layout_width is not a dimension, such as match_parent, the lookup throws and
			// the screen width is used instead; an absent width yields -1.
			maxLineWidth = typedArray.getDimensionPixelSize(2, -1);
		} catch (Exception e) {
			maxLineWidth = getResources().getDisplayMetrics().widthPixels;
		}
		typedArray.recycle();
		// Example: a layout_width of 360px with 10px margins on each side leaves 340px for one
		// row.
		maxLineWidth = maxLineWidth - leftMargin - rightMargin;
		// 获取dp对应的像素
		horizontalSpacing = dpToPx(context, textSpacingDp);
		verticalSpacing = dpToPx(context, textSpacingDp);
		 
	}

	public void setTextBackground(int textBackground) {
		this.textBackground = textBackground;
	}	

	public void setTextHeight(int textHeight) {
		this.textHeight = textHeight;
	}

	public void setTextLeftRightPadding(int padding) {
		this.textPadding = padding;
	}

	public void setOnMultipleTVItemClickListener(OnViewTagClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置多个文本
	 */
	public void setTexts(List<String> texts, boolean useTips) {
		// 边界值判断
		if (texts == null || texts.size() == 0) {
			// Null or empty input returns before removeAllViews, so the previous items stay.
			return;
		}
		// 如果包含子view则先移除子view
		if (getChildCount() > 0) {
			removeAllViews();
		}

		// row是行号，line是当前行已占用的像素，top是当前行的上边距
		int row = 0, line = 0, top = 0;

		// 行数据数组, key 为其属于的行号
		SparseArray<List<TextView>> rowDataArray = new SparseArray<List<TextView>>();
		// 初始化第一行数据
		rowDataArray.put(row, new ArrayList<TextView>());

		// 依序添加文本布局
		for (int i = 0; i < texts.size(); i++) {
			// 获取相应的计数索引的元素
			String text = texts.get(i);
			// 构造文本
			TextView textView = new TextView(context);
			textView.setBackgroundResource(textBackground);
			
			textView.setGravity(Gravity.CENTER);
			// textHeight is treated as dp and converted, while textPadding is applied as raw
			// pixels.
			if (textHeight != 0) {
				textView.setHeight(dpToPx(context, textHeight));
			}
			if (textPadding != 0) {
				textView.setPadding(textPadding, 0, textPadding, 0);
			}
			textView.setSingleLine();			
			textView.setTextSize(textSize);
			if (useTips) {
				// Tips mode uses grey text and the normal mode uses black; the field keeps
				// whichever color was applied last.
				textColor = 0xff5e5e5e;
			} else {
				textColor = 0xff000000;
			}
			textView.setTextColor(textColor);
			textView.setText(text);
			textView.setTag(i);
			
			textView.setOnClickListener(new TagClickListener(this));

			// 测量文本控件大小
			textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// 获取文本控件宽高
			int childWidth = textView.getMeasuredWidth();
			int childHeight = textView.getMeasuredHeight();

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			// Example with maxLineWidth 340, spacing 20 and items 150 wide: the first goes at 0
			// and line becomes 170; the second fits (170+150=320) and line becomes 340; the third
			// fails (340+150>340), so it moves down to a new row at left 0.
			if (line + childWidth > maxLineWidth) {
				// 换行
				top = verticalSpacing + (childHeight + top);
				row++;
				rowDataArray.put(row, new ArrayList<TextView>());
				line = 0;
			}
			params.leftMargin = line;
			params.topMargin = top;
			line = horizontalSpacing + (line + childWidth);

			textView.setLayoutParams(params);
			// 添加到相应的行中，根据行数获取
			rowDataArray.get(row).add(textView);
		}

		// 添加子布局至布局中
		for (int i = 0; i <= row; i++) {
			// Every row list was filled in input order, so the children end up in the same order
			// as texts.
			for (int j = 0; j < rowDataArray.get(i).size(); j++) {
				addView(rowDataArray.get(i).get(j));
			}
		}
	}

	/**
	 * Get size (in pixels) for specified dimension in dp
	 * 
	 * @param context
	 *            Context
	 * @param dip
	 *            dimension in dp
	 */
	public static int dpToPx(Context context, float dip) {
		// Rounds to the nearest pixel: 13dp at density 1.5 gives 19.5 + 0.5 = 20 pixels.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
