/*
 * Forwards the built category groups to the filter presenter's handler as a message with what set
 * to 11 and the list itself in obj, so whoever handles 11 receives the full list.
 */
package com.talnodex.customernew.customer;

import android.os.Message;

import com.talnodex.base.task.ResultCallback;
import com.talnodex.customernew.entity.FilterGroup;

import java.util.List;

class CategoryResultCallback implements ResultCallback<List<FilterGroup>> {
    final CustomerFilterPresenter presenter;

    CategoryResultCallback(CustomerFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onResult(List<FilterGroup> result) {
        Message msg = new Message();
        msg.what = 11;
        msg.obj = result;
        presenter.mHandler.sendMessage(msg);
    }
}
