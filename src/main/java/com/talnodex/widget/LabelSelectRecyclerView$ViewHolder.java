/*
 * Base row holder that binds its tv_label TextView with ButterKnife in the constructor and lets
 * subclasses either show that label with new text or drop it from the layout.
 */
package com.talnodex.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public abstract class LabelSelectRecyclerView$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_label)
    TextView tvLabel;

    public LabelSelectRecyclerView$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void showLabel(String label) {
        tvLabel.setText(label);
        tvLabel.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label takes no space in the row.
     */
    void hideLabel() {
        tvLabel.setVisibility(View.GONE);
    }

}
