package com.talnodex.provider;

import android.content.Context;

import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;

/**
 * Hands out the one customer data source of the app: the server source with the device's local
 * source beside it, made on first use from the application context.
 */
public class DataSourceProvider {
    private static CustomerDataSource2 customerDataSource;

    private DataSourceProvider() {
    }

    public static synchronized CustomerDataSource2 getCustomerDataSource(Context context) {
        if (customerDataSource == null) {
            customerDataSource = new CustomerDataSource2(new CustomerRemoteDataSource(),
                    new CustomerLocalDataSource(context.getApplicationContext()));
        }
        return customerDataSource;
    }
}
