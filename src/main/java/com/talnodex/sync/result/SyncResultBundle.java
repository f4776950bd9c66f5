/*
 * Groups four typed sync results in package-private fields named like m60SyncProduct. Outside the
 * package they are read only through the getters, each returning one field unchanged, possibly
 * null.
 */
package com.talnodex.sync.result;

import com.talnodex.util.NoProguard;

@NoProguard
public class SyncResultBundle {


     ProductSyncResult m60SyncProduct ;
     OrganizationSyncResult m60SyncAllOrganization ;
     ProjectSyncResult m60SyncProjects ;
     CustomerContactsSyncResult m60SyncCustomerContacts ;

    public CustomerContactsSyncResult getCustomerContacts(){
        return m60SyncCustomerContacts ;
    }

    public OrganizationSyncResult getOrganization(){
        return m60SyncAllOrganization ;
    }

    public ProductSyncResult getProduct(){
        return m60SyncProduct ;
    }

    public ProjectSyncResult getProjects(){
        return m60SyncProjects ;
    }
}
