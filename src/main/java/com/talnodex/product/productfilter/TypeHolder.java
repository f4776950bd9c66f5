/*
 * View holder for one group row; TypeAdapter sets nameView and divider right after construction.
 */
package com.talnodex.product.productfilter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class TypeHolder extends RecyclerView.ViewHolder {
    View divider;
    TextView nameView;
    final TypeAdapter adapter;

    public TypeHolder(TypeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
