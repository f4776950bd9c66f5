/*
 * Sync result whose data list holds ProductEntity rows beside SyncResult's fields.
 */
package com.talnodex.sync.result;

import com.talnodex.db.entity.ProductEntity;

import java.util.List;

public class ProductSyncResult extends SyncResult {
    public List<ProductEntity> data ;
}
