/*
 * Background job that fetches the groups from the presenter's data source, marks as checked every
 * group item equal by type and value to a selected item, and returns that same group list.
 */
package com.talnodex.sifting.presenter;

import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;

import java.util.List;
import java.util.concurrent.Callable;

class SiftLoadCallable implements Callable {
    final SiftLoadPresenter presenter;
    SiftLoadCallable(SiftLoadPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object call() {
        return computeResult();
    }

    /**
     * Loops over selected items, then groups, then group items. A selected item that matches
     * options in several groups checks each of them, and nothing is ever unchecked here.
     */
    public List<SiftGroup> computeResult(){
        List<SiftGroup> groups=presenter.view.getGroups();
        for(SiftItem item:presenter.view.getSelectedItems()){
            for(SiftGroup group:groups) {
                for (SiftItem groupitem : group.getSiftItems()) {
                    if (item.equals(groupitem)) {
                        groupitem.setCheck(true);
                    }
                }
            }
        }
        return groups;
    }
}
