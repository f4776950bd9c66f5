/*
 * Sync result whose data list holds ProjectEntity rows beside SyncResult's fields.
 */
package com.talnodex.sync.result;

import com.talnodex.db.entity.ProjectEntity;

import java.util.List;

public class ProjectSyncResult extends SyncResult {
    public List<ProjectEntity> data ;
}
