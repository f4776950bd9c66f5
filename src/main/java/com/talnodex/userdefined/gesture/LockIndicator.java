/*
 * Draws a small 3x3 preview of a gesture pattern: a node shows the pressed drawable when its id
 * digit appears anywhere in path, and the normal one otherwise. Node size and spacing come from
 * the pressed drawable's intrinsic size in the (Context, AttributeSet) constructor. The
 * one-argument constructor loads no drawables, so that view draws nothing and measures by the
 * default rules. setPath stores the pattern and invalidates.
 */
package com.talnodex.userdefined.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.waiqin.R;

public class LockIndicator extends View
{
	private int rows = 3;
	private int columns = 3;
	private int nodeWidth = 40;
	private int nodeHeight = 40;
	private int spacingX = 5;
	private int spacingY = 5;
	private Paint paint;
	private int strokeWidth = 3;
	private Drawable normalDrawable = null;
	private Drawable pressedDrawable = null;
	private String path;

	public LockIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStrokeWidth(this.strokeWidth);
		this.paint.setStyle(Paint.Style.STROKE);
		this.normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
		this.pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
		if (null != this.pressedDrawable)
		{
			this.nodeWidth = this.pressedDrawable.getIntrinsicWidth();
			this.nodeHeight = this.pressedDrawable.getIntrinsicHeight();
			// Spacing is a quarter of the node size, so 40 px nodes get 10 px gaps.
			this.spacingX = (this.nodeWidth / 4);
			this.spacingY = (this.nodeHeight / 4);
			this.pressedDrawable.setBounds(0, 0, this.nodeWidth, this.nodeHeight);
			this.normalDrawable.setBounds(0, 0, this.nodeWidth, this.nodeHeight);
		}
		
	}

	public LockIndicator(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if ((null == this.pressedDrawable)
				|| (null == this.normalDrawable))
		{
			return ;
		}
		for (int row = 0;row < this.rows;++row)
		{
			for (int column = 0;column < this.columns;++column)
			{
				this.paint.setColor(Color.BLACK);
				int x = this.spacingY * column + column * this.nodeHeight;
				int y = this.spacingX * row + row * this.nodeWidth;
				// The canvas is moved to each cell's top-left and restored afterwards, so the
				// drawable bounds can stay at 0,0.
				canvas.save();
				canvas.translate(x, y);
				// Ids run 1 to 9 row by row; each is one digit, so indexOf matches any path that
				// contains it, regardless of order.
				String id = String.valueOf(this.columns * row
						+ (column + 1));
				if(!TextUtils.isEmpty(path)){
					if (path.indexOf(id) == -1)
					{
						this.normalDrawable.draw(canvas);
					}
					else 
					{
						this.pressedDrawable.draw(canvas);
					}
					
				}else{
					this.normalDrawable.draw(canvas);
				}
				
				canvas.restore();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Three nodes plus two gaps per axis: with 40 px nodes, 3*40 + 2*10 = 140 px square.
		if (null != this.pressedDrawable)
			setMeasuredDimension(this.spacingY * (this.columns - 1) + this.columns
					* this.nodeHeight, this.spacingX * (this.rows - 1) + this.rows
					* this.nodeWidth);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setPath(String path){
		this.path = path;
		invalidate();
	}
}
