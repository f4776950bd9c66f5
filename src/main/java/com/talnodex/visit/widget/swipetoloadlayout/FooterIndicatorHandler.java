/*
 * Passes the swipe layout's footer callbacks on to its footer view. Each callback acts only when
 * footerView is non-null and implements the needed interface. Except for onReset, the layout's
 * status must also match the callback. onLoadMore also notifies the layout's load-more listener
 * once the footer has been told.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

import android.view.View;

class FooterIndicatorHandler extends FooterIndicatorBase {
    final SwipeToLoadLayout swipeLayout2;

    FooterIndicatorHandler(SwipeToLoadLayout layout) {
        super(layout);
        this.swipeLayout2 = layout;
    }

    public void onShow() {
        if (this.swipeLayout2.footerView != null && this.swipeLayout2.footerView instanceof Indicator && SwipeStatus.isDefault(this.swipeLayout2.status)) {
            // The view is shown before onShow, so the indicator is on screen
            // when it is told.
            this.swipeLayout2.footerView.setVisibility(View.VISIBLE);
            ((Indicator)this.swipeLayout2.footerView).onShow();
        }

    }

    public void onScroll(int offset, boolean released, boolean automatic) {
        if (this.swipeLayout2.footerView != null && this.swipeLayout2.footerView instanceof Indicator && SwipeStatus.isSwipingToLoadMore(this.swipeLayout2.status)) {
            // 0 is View.VISIBLE, so a hidden or gone footer becomes visible on the first scroll
            // step it receives.
            if (this.swipeLayout2.footerView.getVisibility() != 0) {
                this.swipeLayout2.footerView.setVisibility(View.VISIBLE);
            }

            ((Indicator)this.swipeLayout2.footerView).onScroll(offset, released, automatic);
        }

    }

    public void onTrigger() {
        // Forwarded only while the status is release-to-load-more.
        if (this.swipeLayout2.footerView != null && this.swipeLayout2.footerView instanceof Indicator && SwipeStatus.isReleaseToLoadMore(this.swipeLayout2.status)) {
            ((Indicator)this.swipeLayout2.footerView).onTrigger();
        }

    }

    public void onLoadMore() {
        // There is no Indicator check here. The footer gets onLoadMore only if it is a
        // LoadMoreFooter, but the listener runs whenever the status is loading more, even if the
        // footer implements neither interface.
        if (this.swipeLayout2.footerView != null && SwipeStatus.isLoadingMore(this.swipeLayout2.status)) {
            if (this.swipeLayout2.footerView instanceof LoadMoreFooter) {
                ((LoadMoreFooter)this.swipeLayout2.footerView).onLoadMore();
            }

            if (this.swipeLayout2.loadMoreListener != null) {
                this.swipeLayout2.loadMoreListener.onLoadMore();
            }
        }

    }

    public void onReset() {
        // Reset is forwarded in any status.
        if (this.swipeLayout2.footerView != null && this.swipeLayout2.footerView instanceof Indicator) {
            ((Indicator)this.swipeLayout2.footerView).onReset();
        }

    }

    public void onHide() {
        if (this.swipeLayout2.footerView != null && this.swipeLayout2.footerView instanceof Indicator && SwipeStatus.isDefault(this.swipeLayout2.status)) {
            ((Indicator)this.swipeLayout2.footerView).onHide();
            // The footer is hidden after its own onHide has run.
            this.swipeLayout2.footerView.setVisibility(View.GONE);
        }

    }
}
