/*
 * Hosts the customer list fragment declared in the customer_list_activity layout, and passes every
 * activity result on to that fragment by calling its onActivityResult directly.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.waiqin.R;

public class CustomerListActivity extends UserTrackActivity {

    private Fragment customerFragment;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_list_activity);
        // The fragment is looked up once, after setContentView. It is null if the layout holds no
        // fragment with that id, in which case results are not forwarded.
        customerFragment = getSupportFragmentManager().findFragmentById(R.id.customer_fragment);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customerFragment != null) {
            customerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
