package com.talnodex.duang;

import com.talnodex.StringResources;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.adapter.DuangActionListener;
import com.talnodex.waiqin.R;

/**
 * Forwards adapter row actions to the owning list fragment, which does the actual work for each
 * action.
 */
class DuangItemListener implements DuangActionListener {
    
    final DuangFragment fragment;

    DuangItemListener(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    public void onDuangOpen(Duang duang) {
        // The item is stored before the dialog opens because the fragment itself is the dialog's
        // listener and reads this field when the user answers.
        fragment.selectedDuang = duang;
        com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog.show(fragment.getFragmentManager(),
                StringResources.getString(R.string.shanchu), fragment);
    }

    /**
     * The adapter calls this for a tap on the row, its reply count or its send time: the duang
     * opens.
     */
    @Override
    public void onDuangConfirm(Duang duang) {
        fragment.openDuang(duang);
    }

    /**
     * The adapter calls this for the row's confirm button: receipt is confirmed.
     */
    @Override
    public void onItemClick(Duang duang, int position) {
        fragment.confirmDuang(duang);
    }

    @Override
    public void onDuangRemind(Duang duang) {
        fragment.remindDuang(duang);
    }

    @Override
    public void onDuangDetail(Duang duang) {
        fragment.showDetail(duang);
    }

    @Override
    public void onDuangShare(Duang duang) {
        fragment.shareDuang(duang);
    }
}
