/*
 * Runnable that, when run, asks the product activity's content container to refresh itself
 * automatically.
 */
package com.talnodex.product.activity;

class ProductActivityRunnable implements Runnable {
    final ProductActivity activity;

    ProductActivityRunnable(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentContainer.autoRefresh();
    }
}
