/*
 * Closes the select dialog held by the given item-click listener. It is posted 200 ms after a row
 * is picked.
 */
package com.talnodex.exreport.widget;

class DialogDismissRunnable implements Runnable {
    final SingleSelectItemClickListener itemClickListener;

    DialogDismissRunnable(SingleSelectItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        this.itemClickListener.dialog.dismiss();
    }
}
