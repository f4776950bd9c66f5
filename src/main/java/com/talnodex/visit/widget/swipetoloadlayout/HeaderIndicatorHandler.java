/*
 * Passes the swipe layout's header callbacks on to its header view. Each callback acts only when
 * headerView is non-null and implements the needed interface. Except for onReset, the layout's
 * status must also match the callback. onRefresh also notifies the layout's refresh listener once
 * the header has been told.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

import android.view.View;

class HeaderIndicatorHandler extends HeaderIndicatorBase {
    final SwipeToLoadLayout swipeLayout3;

    HeaderIndicatorHandler(SwipeToLoadLayout layout) {
        super(layout);
        this.swipeLayout3 = layout;
    }

    public void onShow() {
        if (this.swipeLayout3.headerView != null && this.swipeLayout3.headerView instanceof Indicator && SwipeStatus.isDefault(this.swipeLayout3.status)) {
            // The view is shown before onShow, so the indicator is on screen
            // when it is told.
            this.swipeLayout3.headerView.setVisibility(View.VISIBLE);
            ((Indicator)this.swipeLayout3.headerView).onShow();
        }

    }

    public void onScroll(int offset, boolean released, boolean automatic) {
        if (this.swipeLayout3.headerView != null && this.swipeLayout3.headerView instanceof Indicator && SwipeStatus.isSwipingToRefresh(this.swipeLayout3.status)) {
            // 0 is View.VISIBLE, so a hidden or gone header becomes visible on the first scroll
            // step it receives.
            if (this.swipeLayout3.headerView.getVisibility() != 0) {
                this.swipeLayout3.headerView.setVisibility(View.VISIBLE);
            }

            ((Indicator)this.swipeLayout3.headerView).onScroll(offset, released, automatic);
        }

    }

    public void onTrigger() {
        // Forwarded only while the status is release-to-refresh.
        if (this.swipeLayout3.headerView != null && this.swipeLayout3.headerView instanceof Indicator && SwipeStatus.isReleaseToRefresh(this.swipeLayout3.status)) {
            ((Indicator)this.swipeLayout3.headerView).onTrigger();
        }

    }

    public void onRefresh() {
        // There is no Indicator check here. The header gets onRefresh only if it is a
        // RefreshHeader, but the listener runs whenever the status is refreshing, even if the
        // header implements neither interface.
        if (this.swipeLayout3.headerView != null && SwipeStatus.isRefreshing(this.swipeLayout3.status)) {
            if (this.swipeLayout3.headerView instanceof RefreshHeader) {
                ((RefreshHeader)this.swipeLayout3.headerView).onRefresh();
            }

            if (this.swipeLayout3.refreshListener != null) {
                this.swipeLayout3.refreshListener.onRefresh();
            }
        }

    }

    public void onReset() {
        // Reset is forwarded in any status.
        if (this.swipeLayout3.headerView != null && this.swipeLayout3.headerView instanceof Indicator) {
            ((Indicator)this.swipeLayout3.headerView).onReset();
        }

    }

    public void onHide() {
        if (this.swipeLayout3.headerView != null && this.swipeLayout3.headerView instanceof Indicator && SwipeStatus.isDefault(this.swipeLayout3.status)) {
            ((Indicator)this.swipeLayout3.headerView).onHide();
            // The header is hidden after its own onHide has run.
            this.swipeLayout3.headerView.setVisibility(View.GONE);
        }

    }
}
