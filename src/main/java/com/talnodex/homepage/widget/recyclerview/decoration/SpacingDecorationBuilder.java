package com.talnodex.homepage.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the rows of a list or grid: each row gets the spacing below it and, in a grid
 * of several columns, between the columns. The setters return the decoration itself, so it is
 * built and added in one expression.
 */
public class SpacingDecorationBuilder extends RecyclerView.ItemDecoration {

    private int spacing;
    private int columnCount = 1;

    public SpacingDecorationBuilder setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    /** Same as {@link #setSpacing(int)}. */
    public SpacingDecorationBuilder setSpace(int space) {
        return setSpacing(space);
    }

    public SpacingDecorationBuilder setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    /** 1: a vertical list (one column). */
    public SpacingDecorationBuilder setOrientation(int orientation) {
        if (orientation == 1) {
            columnCount = 1;
        }
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = spacing;
        if (columnCount > 1 && position >= 0) {
            int column = position % columnCount;
            outRect.left = column * spacing / columnCount;
            outRect.right = spacing - (column + 1) * spacing / columnCount;
        }
    }
}
