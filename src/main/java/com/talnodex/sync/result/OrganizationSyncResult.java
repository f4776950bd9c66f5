/*
 * Sync result whose data list holds EmployeeInfo rows for the organization.
 */
package com.talnodex.sync.result;

import com.talnodex.db.entity.EmployeeInfo;

import java.util.List;

public class OrganizationSyncResult extends SyncResult {
    public List<EmployeeInfo> data;
}
