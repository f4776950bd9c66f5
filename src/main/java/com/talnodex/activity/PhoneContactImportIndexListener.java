/*
 * Scrolls the import contact list when a side-bar entry is chosen. The arrow entry goes to the
 * top, and any other letter goes to the first row starting with it.
 */
package com.talnodex.activity;

import com.talnodex.widget.SideBarListener;

class PhoneContactImportIndexListener implements SideBarListener {

    final PhoneContactImportActivity activity;

    PhoneContactImportIndexListener(PhoneContactImportActivity activity){
        this.activity = activity;
    }


    @Override
    public void onTextSelected(String letter) {

        if (letter.equals("↑")) {
            activity.contactList.setSelection(0);
        }else {
            int i = activity.adapter.positionOfId(letter.charAt(0));
            // A letter with no contacts gives -1 and leaves the list where it is.
            if (i != -1) {
                activity.contactList.setSelection(i);
            }
        }
    }
}
