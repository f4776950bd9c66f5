/*
 * Runnable that ItemCheckedListener posts to redraw the whole vertical list of the OrgSiftView it
 * belongs to.
 */
package com.talnodex.widget.popMenu;

class RefreshRunnable implements Runnable
{
    final ItemCheckedListener owner;

    RefreshRunnable(ItemCheckedListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.verticalAdapter.notifyDataSetChanged();
    }
}
