/*
 * Receives the tables posted by SignFormDataLoader and pushes them into the fragment's three table
 * views. Only message code 1 is acted on. It reads the header, left-name and content lists from
 * the bundle under "top", "left" and "content", which must match the keys the loader writes.
 */
package com.talnodex.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SignFormHandler extends Handler {

    final SignFormFragment fragment;

    SignFormHandler(SignFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ArrayList<ArrayList<String>> left_names;
        ArrayList<ArrayList<String>> contents;
        switch (msg.what) {
            case 1 :
                Bundle data = msg.getData();
                ArrayList<ArrayList<String>> topTitles = (ArrayList<ArrayList<String>>) data
                        .getSerializable("top");
                left_names = (ArrayList<ArrayList<String>>) data
                        .getSerializable("left");
                contents = (ArrayList<ArrayList<String>>) data
                        .getSerializable("content");

                // All three tables are set from one message, so the header, name column and body
                // always come from the same load.
                fragment.topTitleTable.setData(topTitles);
                fragment.leftTitleTable.setData(left_names);
                fragment.contentTable.setData(contents);

                break;
        }
    }

}
