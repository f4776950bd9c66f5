/*
 * Callable that ProductClassManager.loadClasses passes to executeWithCallback together with
 * ClassLoadCallback; when called it builds the category filter groups for the given selected ids
 * and returns them as the task result.
 */
package com.talnodex.product.logic;

import com.talnodex.customernew.entity.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ClassGroupLoader implements Callable {
        final ProductClassManager manager;
        /**
         * Raw list of selected category ids, passed unchanged to buildClassGroups.
         */
        final ArrayList list;

        ClassGroupLoader(ProductClassManager manager, ArrayList list) {
            this.manager = manager;
            this.list = list;
        }

        @Override
        public Object call() {
            return loadClassGroups();
        }

        public List<FilterGroup> loadClassGroups() {
            return manager.buildClassGroups(list);
        }
    }
