/*
 * Lays out nine node images in a 3x3 square grid sized from the adjusted screen width, and pairs
 * them with a GesturePathView that tracks touches and draws the lines. The GestureNode objects
 * built here carry the same bounds the children get in onLayout, so hit testing in the path view
 * matches what is drawn. setParentView must be called to put both views into a parent.
 */
package com.talnodex.userdefined.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends ViewGroup {
	private List<GestureNode> nodes;
	private int cellSize;
	private int[] screenSize;
	private int margin = 6;
	private Context context;
	private boolean verifyMode;
	private GesturePathView pathView;

	public GestureLockView(Context context, boolean verifyMode,
			String expectedPath, GestureCallback callback) {
		super(context);
		screenSize = GesturePathView.getScreenSize(context);
		// For a 1080 px wide screen: adjusted width 945, cellSize 315, inset 315/6 = 52, so the
		// first node spans 52..263 on both axes.
		cellSize = screenSize[0] / 3;
		this.nodes = new ArrayList<GestureNode>();

		this.context = context;
		this.verifyMode = verifyMode;
		createNodes();
		pathView = new GesturePathView(context, this.nodes, verifyMode,
				expectedPath, callback);
	}

	private void createNodes() {
		for (int i = 0; i < 9; i++) {
			ImageView node = new ImageView(context);
			node.setBackgroundResource(R.drawable.gesture_node_normal);

			this.addView(node);
			invalidate();

			// 计算第n个node的[leftX, rightX, topY, bottomY]
			int n = i / 3;
			int m = i % 3;
			int leftX = m * cellSize + cellSize / margin;
			int topY = n * cellSize + cellSize / margin;
			int rightX = m * cellSize + cellSize - cellSize / margin;
			int bottomY = n * cellSize + cellSize - cellSize / margin;
			GestureNode point = new GestureNode(leftX, rightX, topY, bottomY,
					node, i + 1);
			nodes.add(point);
		}
	}

	public void setParentView(ViewGroup view) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenSize[0],
				screenSize[0]);
		this.setLayoutParams(lp);
		pathView.setLayoutParams(lp);

		// pathView is added first, so the node images are drawn over the lines.
		view.addView(pathView);
		view.addView(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int n = i / 3;
			int m = i % 3;
			getChildAt(i).layout(m * cellSize + cellSize / margin,
					n * cellSize + cellSize / margin,
					m * cellSize + cellSize - cellSize / margin,
					n * cellSize + cellSize - cellSize / margin);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void resetWithDelay(long delayMillis) {
		pathView.resetWithDelay(delayMillis);
	}
}
