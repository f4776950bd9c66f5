package com.talnodex.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talnodex.widget.OnRecyclerItemClickListener;

/**
 * Hands the tapped city (an IndexedCustomer, extra "city") back to the screen that asked for one,
 * and closes the list.
 */
class CityItemClickListener implements OnRecyclerItemClickListener {

    final CitySelectActivity activity;

    CityItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecyclerItemClick(RecyclerView recyclerView, int position) {
        Intent data = new Intent();
        data.putExtra("city", activity.adapter.getItem(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
