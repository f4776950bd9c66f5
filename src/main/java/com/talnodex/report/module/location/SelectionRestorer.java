/*
 * Runnable that scrolls the fragment's list back to the position stored as an Integer in the
 * list's tag.
 */
package com.talnodex.report.module.location;

class SelectionRestorer implements Runnable {
    final LocationFragment fragment;
    SelectionRestorer(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection((Integer) fragment.listView.getTag());
    }
}
