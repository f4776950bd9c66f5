/*
 * Sets up the application for the HQWQ product on top of SOSApplication. It passes every launch
 * argument through unchanged, reports WorkTrackItem.HQWQ as the product through an anonymous
 * ProductProvider, and hands the base class the list of module objects that make up the injection
 * setup.
 */
package com.talnodex.hqwq.application;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.talnodex.application.SOSApplication;
import com.talnodex.application.di.module.BaseApplicationModule;
import com.talnodex.application.di.module.BaseInjectListModule;
import com.talnodex.deprecated._customer.di.CustomerModule;
import com.talnodex.product.config.ProductProvider;
import com.talnodex.product.config.WorkTrackItem;
import com.talnodex.hqwq.application.di.module.PresententerModule;
import com.talnodex.visit.di.CrmProjectModule;

import java.util.Arrays;
import java.util.List;

public class ProductApp extends SOSApplication {
    public ProductApp(Application app, int apiVersion, boolean isInDebuggerMode,
                        long processStartTime, long applicationStartTime, Intent launchingIntent,
                        Resources[] allResources, ClassLoader[] classLoaders, AssetManager[] assetManagers) {
        super(app, apiVersion, isInDebuggerMode, processStartTime, applicationStartTime,
                launchingIntent, allResources, classLoaders, assetManagers);
    }

    @Override
    protected ProductProvider getProductProvider() {
        // A new provider object is built on every call, and each one always reports HQWQ.
        return new ProductProvider() {
            @Override
            public WorkTrackItem getProduct() {
                return WorkTrackItem.HQWQ;
            }
        };
    }

    @Override
    protected List<?> getModules() {
        // Arrays.asList returns a fixed-size list, so the base class cannot add to or remove from
        // it. BaseApplicationModule receives this application. PresententerModule names
        // BaseApplicationModule as its addsTo target, and that module is in this same list.
        return Arrays.asList(new BaseApplicationModule(this),
                new BaseInjectListModule(),

                new PresententerModule(),
                new CustomerModule(),

                new CrmProjectModule()
                );
    }

}
