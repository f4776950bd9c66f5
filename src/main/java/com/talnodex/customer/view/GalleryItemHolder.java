/*
 * Caches one gallery item's title, subtitle and visit text views; CustomerGalleryAdapter stores it
 * as the item view's tag.
 */
package com.talnodex.customer.view;

import android.widget.TextView;

class GalleryItemHolder {
    final CustomerGalleryAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    TextView visitView;

    GalleryItemHolder(CustomerGalleryAdapter adapter1) {
        this.adapter = adapter1;
    }
}
