/*
 * Debounced click adapter from ServerExpireActivity's binding. Rapid repeat clicks are dropped by
 * the base class, and accepted ones are passed to the activity's onClick.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ServerExpireClickListenerB extends DebouncingOnClickListener {
    final ServerExpireActivity_ViewBinding binder;
    final ServerExpireActivity activity;

    ServerExpireClickListenerB(ServerExpireActivity_ViewBinding binder,ServerExpireActivity activity){
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
