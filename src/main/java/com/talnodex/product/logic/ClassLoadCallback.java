/*
 * Receives the filter groups built by ClassGroupLoader and forwards them to the manager's handler
 * as message 109, with the group list in obj for the receiver to read.
 */
package com.talnodex.product.logic;

import android.os.Message;

import com.talnodex.base.task.ResultCallback;
import com.talnodex.customernew.entity.FilterGroup;

import java.util.List;

class ClassLoadCallback implements ResultCallback<List<FilterGroup>> {
        final ProductClassManager manager;

        ClassLoadCallback(ProductClassManager manager) {
            this.manager = manager;
        }

        @Override
        public void onResult(List<FilterGroup> obj) {
            Message message = new Message();
            message.what = 109;
            message.obj = obj;
            manager.mHandler.sendMessage(message);
        }
    }
