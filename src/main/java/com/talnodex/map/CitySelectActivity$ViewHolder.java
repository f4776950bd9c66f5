/*
 * Row holder for the city list. Its tvCity text view is bound from R.id.tv_city, and the
 * constructor just passes the row view up.
 */
package com.talnodex.map;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talnodex.waiqin.R;
import com.talnodex.widget.LabelSelectRecyclerView$ViewHolder;

class CitySelectActivity$ViewHolder extends LabelSelectRecyclerView$ViewHolder {
    @BindView(R.id.tv_city)
    TextView tvCity;
    CitySelectActivity$ViewHolder(View itemView) {
        super(itemView);
    }
}
