/*
 * Receives the table data built by the form builder and applies it to the fragment's three tables
 * on the thread of the Looper this handler was created on. For message code 1 it reads the header,
 * left column, body and body colours back under the same bundle keys the builder wrote; any other
 * code is ignored.
 */
package com.talnodex.report.module.location;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class FormMessageHandler extends Handler {
    final LocationFenceFormFragment fragment;

    FormMessageHandler(LocationFenceFormFragment host) {
        super();
        this.fragment = host;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                Bundle data = message.getData();
                ArrayList topRows = (ArrayList)data.getSerializable("top");
                ArrayList leftRows = (ArrayList)data.getSerializable("left");
                ArrayList contentRows = (ArrayList)data.getSerializable("content");
                ArrayList contentColors = (ArrayList)data.getSerializable("contentcolor");
                this.fragment.topTitleTable.setData(topRows);
                this.fragment.leftTitleTable.setData(leftRows);
                this.fragment.contentTable.setData(contentRows, contentColors);
        }
    }
}
