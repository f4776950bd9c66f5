/*
 * Keeps two id collections of SendReceiverActivity in step with its selection UI. Group selections
 * go to selectedGroupIds and candidate selections to selectedMemberIds. Each change is then
 * forwarded to addSelected or removeSelected with the same id and name, so both paths share one
 * display of selected entries.
 */
package com.talnodex.im.view;

import com.talnodex.im.view.adapter.SelectionListener;

class MemberSelectionHandler implements SelectionListener {
    final SendReceiverActivity activity;

    MemberSelectionHandler(SendReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddSelected(String id, String name) {
        activity.selectedGroupIds.add(id);
        activity.addSelected(id, name);
    }

    @Override
    public void onRemoveSelected(String id, String name) {
        activity.selectedGroupIds.remove(id);
        activity.removeSelected(id, name);
    }

    @Override
    public void onAddCandidate(String id, String name) {
        activity.selectedMemberIds.add(id);
        activity.addSelected(id, name);
    }

    @Override
    public void onRemoveCandidate(String id, String name) {
        activity.selectedMemberIds.remove(id);
        activity.removeSelected(id, name);
    }
}
