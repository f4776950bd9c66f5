package com.talnodex.widget.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnodex.waiqin.R;

/**
 * Builds the divider decoration of a vertical list: a line of the given colour and thickness
 * below every row (below the last one too unless {@link #showLastDivider(boolean)} turns it off).
 * With a {@link #visibilityProvider(IndicatorLineProvider)} each row's line (colour and thickness)
 * comes from the provider instead, the selected one for a selected row.
 */
public class DividerBuilder {

    private final Context context;

    private int colorResId = R.color.divider_line;

    /**
     * Thickness in pixels.
     */
    private int size = 1;

    private IndicatorLineProvider provider;

    private boolean showLastDivider = true;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder colorResId(int colorResId) {
        this.colorResId = colorResId;
        return this;
    }

    public DividerBuilder sizeResId(int sizeResId) {
        this.size = context.getResources().getDimensionPixelSize(sizeResId);
        return this;
    }

    /**
     * Thickness in pixels.
     */
    public DividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    public DividerBuilder visibilityProvider(IndicatorLineProvider provider) {
        this.provider = provider;
        return this;
    }

    public DividerBuilder showLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        return new Divider(context, context.getResources().getColor(colorResId), size, provider, showLastDivider);
    }

    /**
     * The decoration built: room below each row and the line painted in it.
     */
    private static class Divider extends RecyclerView.ItemDecoration {

        private final Context context;

        private final int color;

        private final int size;

        private final IndicatorLineProvider provider;

        private final boolean showLastDivider;

        private final Paint paint = new Paint();

        Divider(Context context, int color, int size, IndicatorLineProvider provider, boolean showLastDivider) {
            this.context = context;
            this.color = color;
            this.size = size;
            this.provider = provider;
            this.showLastDivider = showLastDivider;
            paint.setStyle(Paint.Style.FILL);
        }

        private boolean isLast(int position, RecyclerView parent) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            return adapter != null && position == adapter.getItemCount() - 1;
        }

        private IndicatorLine lineOf(View child, int position, RecyclerView parent) {
            if (provider == null) {
                return null;
            }
            return child.isSelected() ? provider.getSelectedIndicator(position, parent)
                    : provider.getNormalIndicator(position, parent);
        }

        private int sizeOf(IndicatorLine line) {
            return line != null ? context.getResources().getDimensionPixelSize(line.getSizeResId()) : size;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || (!showLastDivider && isLast(position, parent))) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(0, 0, 0, sizeOf(lineOf(view, position, parent)));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || (!showLastDivider && isLast(position, parent))) {
                    continue;
                }
                IndicatorLine line = lineOf(child, position, parent);
                paint.setColor(line != null ? context.getResources().getColor(line.getColorResId()) : color);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + sizeOf(line), paint);
            }
        }
    }
}
