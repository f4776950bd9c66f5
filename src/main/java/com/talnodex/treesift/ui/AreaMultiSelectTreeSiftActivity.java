/*
 * Sets up an activity that only runs the parent's onCreate and then inflates the
 * activity_area_multi_select_tree_sift layout as its content.
 */
package com.talnodex.treesift.ui;

import android.os.Bundle;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.mgm.AppResources;

public class AreaMultiSelectTreeSiftActivity extends UserTrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.activity_area_multi_select_tree_sift);
    }
}
