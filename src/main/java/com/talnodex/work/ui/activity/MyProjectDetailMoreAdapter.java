/*
 * Grid action callback that runs the base add or remove handling first, then opens the matching
 * member-adding or member-removing flow on MyProjectDetailMoreActivity.
 */
package com.talnodex.work.ui.activity;

import com.talnodex.adapter.GridActionCallback;

class MyProjectDetailMoreAdapter extends GridActionCallback {
    MyProjectDetailMoreAdapter(MyProjectDetailMoreActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        super.onAddClick();
        activity.openAddMembers();
    }

    @Override
    public void onRemoveClick() {
        super.onRemoveClick();
        activity.openRemoveMembers();
    }

    final MyProjectDetailMoreActivity activity;
}
