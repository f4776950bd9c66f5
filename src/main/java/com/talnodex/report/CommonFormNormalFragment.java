/*
 * Adds to the base form fragment a handler that receives the table's top headers and content rows
 * and then redraws the form.
 */
package com.talnodex.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public abstract class CommonFormNormalFragment extends CommonFormBaseFragment {

    private ArrayList<String> topHeaders;
    private ArrayList<ArrayList<String>> contentRows;


    /**
     * Message code 1 carries both lists as serializables under "top" and "content". The fields are
     * replaced and refreshView redraws; other codes are ignored.
     */
    protected Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1: {
                    Bundle bundle = message.getData();
                    topHeaders = (ArrayList<String>) bundle.getSerializable("top");
                    contentRows = (ArrayList<ArrayList<String>>) bundle.getSerializable("content");
                    refreshView();
                    break;
                }
            }
        }
    };


}
