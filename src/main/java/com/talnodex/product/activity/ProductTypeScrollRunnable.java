/*
 * Scrolls the type picker's breadcrumb row to its last crumb; ProductTypeItemClickListener posts
 * it after appending a crumb.
 */
package com.talnodex.product.activity;

class ProductTypeScrollRunnable implements Runnable {
    final ProductTypeItemClickListener itemClickListener;

    ProductTypeScrollRunnable(ProductTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        itemClickListener.activity.parentRecyclerView.smoothScrollToPosition(itemClickListener.activity.parentAdapter.getItemCount() - 1);
    }
}
