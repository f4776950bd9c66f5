/*
 * Debounced click handler, built with a view binding and its activity, that forwards each click
 * ButterKnife lets through to flSelectOrgClick on the activity.
 */
package com.talnodex.treesift.ui;

import android.view.View;

class OrgnazationIndexClickListener extends butterknife.internal.DebouncingOnClickListener {

    final OrgnazationIndexSiftActivity_ViewBinding binder;
    final OrgnazationIndexSiftActivity activity;

    OrgnazationIndexClickListener(OrgnazationIndexSiftActivity_ViewBinding binder, OrgnazationIndexSiftActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.flSelectOrgClick(view);
    }
}
