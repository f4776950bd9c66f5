/*
 * Fetch callback that adds a loaded duang to the list fragment's adapter; onStart does nothing and
 * a null result is ignored.
 */
package com.talnodex.duang;

import com.talnodex.db.entity.Duang;
import com.talnodex.duang.util.DuangFetchListener;

class DuangSelectListener implements DuangFetchListener {
    
    final DuangFragment fragment;

    DuangSelectListener(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDuangLoaded(Duang duang) {
        if (duang != null) {
            this.fragment.adapter.addItem(duang);
        }
    }
}
