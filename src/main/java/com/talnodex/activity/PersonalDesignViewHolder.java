/*
 * Looks up a row's title and check views once and attaches itself to the row as its tag, so the
 * adapter can fetch it from a recycled view.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.waiqin.R;

class PersonalDesignViewHolder {
    final PersonalDesignDetailActivity activity;

    public TextView titleView;
    public ImageView checkView;

    public PersonalDesignViewHolder(PersonalDesignDetailActivity activity, View view) {
        this.activity = activity;

        titleView = (TextView) view.findViewById(R.id.text);
        checkView = (ImageView) view.findViewById(R.id.image);

        view.setTag(this);
    }
}
