/*
 * Keeps one list row in step with a confirm request: onStart sets IsMyNoEnt to "0", refreshes the
 * row and lowers the unread count by one, while onProgress undoes both changes by restoring "1"
 * and adding one back, and also shows the confirm error toast.
 */
package com.talnodex.duang;

import com.talnodex.db.entity.Duang;
import com.talnodex.duang.util.DuangDetailListener;
import com.talnodex.duang.util.DuangUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

class DuangConfirmCallback implements DuangDetailListener {
    
    final Duang duang;
    final DuangFragment fragment;

    DuangConfirmCallback(DuangFragment duangFragment, Duang duang) {
        fragment = duangFragment;
        this.duang = duang;
    }

    @Override
    public void onStart() {
        this.duang.setIsMyNoEnt("0");
        fragment.adapter.updateItem(this.duang);
        DuangUtils.setUnreadCount(-1 + DuangUtils.getUnreadCount(), true);
    }

    /**
     * The row is replaced only when a duang is returned; a null result leaves the row as onStart
     * set it.
     */
    @Override
    public void onComplete(Duang duang) {
        if (duang != null) {
            fragment.adapter.updateItem(duang);
        }
    }

    @Override
    public void onProgress(Duang duang) {
        duang.setIsMyNoEnt("1");
        fragment.adapter.updateItem(duang);
        ToastUtil.showShortToastRes(fragment.getActivity(), R.string.duang_confirm_error);
        DuangUtils.setUnreadCount(1 + DuangUtils.getUnreadCount(), true);
    }
}
