package com.talnodex.fragment;

import android.animation.ValueAnimator;

import com.talnodex.widget.visitlistview.DragFlags;

/**
 * Folds the month grid of the schedule screen to the selected week row and unfolds it again by
 * moving the grid's top and bottom margins. Folded, the top margin is -row * rowHeight and the
 * bottom margin -(5 - row) * rowHeight; unfolded, both are 0.
 */
class VisitScroller {
    final VisitFragment fragment;

    VisitScroller(VisitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Distance the grid is folded now, 0 (whole month) to 5 rows (one week).
     */
    private int folded() {
        return -(fragment.getTopMargin() + fragment.getBottomMargin());
    }

    private int maxFold() {
        return 5 * fragment.rowHeight;
    }

    /**
     * Sets the fold distance, shared between the rows above and below the selected week.
     */
    private void applyFold(int fold) {
        int max = maxFold();
        if (fold < 0) {
            fold = 0;
        } else if (fold > max) {
            fold = max;
        }
        int row = fragment.weekIndex;
        int top = max == 0 ? 0 : -Math.round((float) fold * row / 5);
        int bottom = -fold - top;
        fragment.setTopBottomMargin(top, bottom);
    }

    /**
     * Follows a drag: delta is the distance moved, upwards positive, which folds the grid.
     */
    void scrollBy(int delta) {
        applyFold(folded() + delta);
    }

    /**
     * Ends a drag: folds the grid to the selected week when the drag went up, unfolds it to the
     * whole month otherwise, and sets the drag flags for the new state.
     */
    void animateScroll(final boolean foldUp) {
        int target = foldUp ? maxFold() : 0;
        ValueAnimator animator = ValueAnimator.ofInt(folded(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFold((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        // Folded, the list can be dragged down to open the month; unfolded, dragged up to fold.
        DragFlags.downDragEnabled = foldUp;
        DragFlags.upDragEnabled = !foldUp;
    }
}
