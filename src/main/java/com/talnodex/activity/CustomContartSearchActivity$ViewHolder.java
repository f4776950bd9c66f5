/*
 * Caches the views of one contact search result row and hides its photo and phone icon, leaving
 * only name and description visible.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class CustomContartSearchActivity$ViewHolder {
    final CustomContartSearchActivity activity;

    @BindView(R.id.contact_head_img)
    ImageView pic;

    @BindView(R.id.contact_name)
    TextView name;
    @BindView(R.id.contact_department)
    TextView desc;

    @BindView(R.id.contact_telephone_img)
    ImageView phone;

    public CustomContartSearchActivity$ViewHolder(CustomContartSearchActivity activity, View view) {
        this.activity = activity;
        ButterKnife.bind(this, view);
        // Both views are hidden at construction, so every row built by this holder shows text
        // only.
        phone.setVisibility(View.GONE);
        pic.setVisibility(View.GONE);
    }
}
