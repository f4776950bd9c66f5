/*
 * Routes load results to the contact-info fragment: code 123 carries a String to showCompany and
 * 124 a String array to showOrganization.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ContactInfoFragmentHandler extends Handler {
    /**
     * Weak, so pending messages do not keep the fragment alive; once it is collected, messages are
     * dropped. Other codes are ignored.
     */
    private WeakReference<ContactInfoFragment> fragmentRef;

    public ContactInfoFragmentHandler(ContactInfoFragment fragment) {
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        ContactInfoFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        switch (msg.what) {
            case 123:
                fragment.showCompany((String)msg.obj);
                break;
            case 124:
                fragment.showOrganization((String[])msg.obj);
                break;
        }
    }
}
