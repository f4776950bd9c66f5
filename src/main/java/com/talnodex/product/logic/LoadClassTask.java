/*
 * Callable that ProductItemDataManager.loadClass submits to executeWithMessage with code 10; when
 * called it returns the local row whose code equals the given value, or whatever findByCode
 * returns when none matches.
 */
package com.talnodex.product.logic;

import com.talnodex.db.entity.ProductEntity;

import java.util.concurrent.Callable;

class LoadClassTask implements Callable {
        final ProductItemDataManager dataManager;
        final String classId;

        LoadClassTask(ProductItemDataManager dataManager,
                      String classId) {
            this.dataManager = dataManager;
            this.classId = classId;
        }

        @Override
        public Object call() {
            return queryClass();
        }

        public ProductEntity queryClass() {
            return dataManager.productDao.findByCode(classId);
        }
    }
