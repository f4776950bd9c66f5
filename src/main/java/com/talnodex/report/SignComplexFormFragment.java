/*
 * Declares an abstract form fragment that receives refreshed header titles and employee rows
 * through a Handler and then redraws via refreshView.
 */
package com.talnodex.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talnodex.report.entity.ReportEmployee;

import java.util.ArrayList;

/**
 * 签到统计表
 */

public abstract class SignComplexFormFragment extends CommonFormBaseFragment {


    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. The bundle must hold ArrayLists under "top" and "content"
            // or the casts fail, and other codes are ignored.
            switch (msg.what) {
                case 1:
                    //刷新
                    Bundle bundle = msg.getData();
                    topTitles = (ArrayList<String>) bundle.getSerializable("top");
                    contentEmployees = (ArrayList) bundle.getSerializable("content");
                    refreshView();
                    break;
                default:
                    break;
            }
        }
    };
    private ArrayList<ReportEmployee> contentEmployees;
    private ArrayList<String> topTitles;

}
