/*
 * Reads every organization from OrganizationDao on the thread it runs on and stores the list in
 * the application's organizations field in one assignment, as loadOrganizations does on the
 * caller's thread.
 */
package com.talnodex.application;

import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.sync.OrganizationDao;

import java.util.ArrayList;

 class OrganizationLoadRunnable implements Runnable {
    final SOSApplication application;

    OrganizationLoadRunnable(SOSApplication application) {
        this.application=application;
    }

    @Override
    public void run() {
        OrganizationDao dao=new OrganizationDao(SOSApplication.getAppContext());
        ArrayList<Organization> org= dao.findAll();
        application.organizations =org;

    }

 }
