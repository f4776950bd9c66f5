/*
 * Caches the icon and name views of one specification row in ProductSelectAdapter; it is stored in
 * the row's tag.
 */
package com.talnodex.product.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class  ChildViewHolder{
    final ProductSelectAdapter adapter;
    ImageView iconView;
    TextView nameView;



   ChildViewHolder(ProductSelectAdapter adapter) {
        this.adapter = adapter;
    }


}
