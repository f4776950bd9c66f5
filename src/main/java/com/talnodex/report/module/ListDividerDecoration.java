/*
 * Draws a line between RecyclerView items, either under each child (orientation 0) or to the right
 * of it (orientation 1). getItemOffsets reserves dividerHeight pixels on that side of every item,
 * and onDraw, which RecyclerView calls before drawing the children, paints into that gap. Two
 * painters can be active together. The theme's listDivider drawable is always loaded by the base
 * constructor, and a solid Paint is added only by the colour constructors. When both exist, the
 * paint rectangle is drawn after the drawable and so covers it.
 */
package com.talnodex.report.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * <p/>
 * RecyclerView 分割线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration
{
    
    /**
     * A single theme attribute, looked up in the constructor; index 0 of the TypedArray refers to
     * it.
     */
    private static final int[] ATTRS = new int[]
            {
                    android.R.attr.listDivider
            };
    
    /**
     * Thickness in pixels of both the reserved offset and the drawn rectangle; the drawable's
     * intrinsic size is not used.
     */
    private int dividerHeight = 2; //分割线高度
    
    private int orientation; //列表的方向：1 时在子项右侧绘制，0 时在子项下方绘制
    
    private Drawable divider;
    
    private Paint dividerPaint;
    
    /**
     * Only drawVertical reads this flag.
     */
    private boolean drawLastDivider = true;
    
    public ListDividerDecoration(Context context, int orientation)
    {
        // Any value other than 0 or 1 is rejected before any field is set.
        if (orientation != 1 && orientation != 0)
        {
            throw new IllegalArgumentException(StringResources.getString(R.string.qingshuruzhengquedecanshu_));
        }
        this.orientation = orientation;
        // The array must be recycled after reading, so the drawable is fetched first. divider may
        // be null if the theme has no listDivider, and the draw methods then skip it.
        final TypedArray array = context.obtainStyledAttributes(ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }
    
    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor)
    {
        // Chains to the base constructor so the drawable is still loaded and the orientation check
        // still runs.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }
    
    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor, boolean drawLastDivider)
    {
        this(context, orientation, dividerHeight, dividerColor);
        this.drawLastDivider = drawLastDivider;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves space at the right of each item for orientation 1 and below it otherwise, even
        // when the last divider is suppressed.
        if (orientation == 1)
        {
            outRect.set(0, 0, dividerHeight, 0);
        }
        else
        {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
        if (orientation == 1)
        {
            drawHorizontal(c, parent);
        }
        else
        {
            drawVertical(c, parent);
        }
    }
    
    
    private void drawVertical(Canvas c, RecyclerView parent)
    {
        // The line spans the parent's content width, inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            //最后一项是否绘制分隔线
            if (i == childCount - 1 && !drawLastDivider)
            {
                break;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The line starts just past the child's bottom margin. A child ending at y=100 with a
            // 4px bottom margin and dividerHeight 2 gets a line from 104 to 106.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            //绘制图片或颜色
            if (null != divider)
            {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != dividerPaint)
            {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
    
    private void drawHorizontal(Canvas c, RecyclerView parent)
    {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        
        final int childCount = parent.getChildCount();
        // Unlike drawVertical, this draws a line for every child; drawLastDivider is not checked.
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // This is the vertical case turned sideways: the line starts at the right edge plus
            // the right margin, is dividerHeight wide and spans the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            //绘制图片或颜色
            if (null != divider)
            {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != dividerPaint)
            {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
    
}
