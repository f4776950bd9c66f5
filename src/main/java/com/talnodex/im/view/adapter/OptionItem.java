package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnodex.im.b.LinkActionListener;

/**
 * Taps on the links found in a text message: a phone number opens the call/copy dialog of the
 * chat, a web address opens in the browser (a scheme-less address as http).
 */
class OptionItem implements LinkActionListener {

    final ChatAdapter chat;

    OptionItem(ChatAdapter chat) {
        this.chat = chat;
    }

    @Override
    public void onPhone(String phoneNumber) {
        chat.showPhoneDialog(phoneNumber);
    }

    @Override
    public void onLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse("http://" + link);
        }
        try {
            chat.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            // no browser on the device: nothing opens
        }
    }
}
