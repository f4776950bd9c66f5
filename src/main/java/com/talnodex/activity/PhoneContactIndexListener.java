package com.talnodex.activity;

import com.talnodex.widget.SideBarListener;

class PhoneContactIndexListener implements SideBarListener {

    final PhoneContactImportActivity activity;

    PhoneContactIndexListener(PhoneContactImportActivity activity){
        this.activity = activity;
    }


    @Override
    public void onLetterSelected(String letter) {

        // The arrow entry jumps to the top; other letters jump to their first row and are ignored
        // when absent.
        if (letter.equals("↑")) {
            activity.listView.setSelection(0);
        }else {
            int i = activity.adapter.positionOfId(letter.charAt(0));
            if (i != -1) {
                activity.listView.setSelection(i);
            }
        }
    }
}
