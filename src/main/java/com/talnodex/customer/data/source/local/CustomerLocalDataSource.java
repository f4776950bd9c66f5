package com.talnodex.customer.data.source.local;

import android.content.Context;

/**
 * The device-side customer data source, bound to the application context; CustomerDataSource2
 * keeps it beside the remote source.
 */
public class CustomerLocalDataSource {
    private final Context context;

    public CustomerLocalDataSource(Context context) {
        this.context = context.getApplicationContext();
    }
}
