/*
 * Unregisters the owning widget from the event bus when the garbage collector finalizes this
 * object.
 */
package com.talnodex.customwidget.widget;

class PerformWorkReleaser {

    final PerformWorkWidget owner;

    PerformWorkReleaser(PerformWorkWidget owner) {
        this.owner = owner;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        owner.unregister();
    }

}
