/*
 * Caches the icon and name views of one product row in ProductSelectAdapter; it is stored in the
 * row's tag.
 */
package com.talnodex.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    final ProductSelectAdapter adapter;
    ImageView iconView;
    TextView nameView;
    GroupViewHolder(ProductSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
