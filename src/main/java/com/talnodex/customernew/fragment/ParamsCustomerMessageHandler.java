/*
 * Posts each result to the fragment's handler as an android.os.Message; results must be Message
 * instances for the cast to succeed.
 */
package com.talnodex.customernew.fragment;

import android.os.Message;

import com.talnodex.server.Callback;

class ParamsCustomerMessageHandler implements Callback {

    final ParamsCustomerFragment fragment;

    ParamsCustomerMessageHandler(ParamsCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T> void onResult(T result) {
        fragment.handler.sendMessage((Message) result);
    }
}
