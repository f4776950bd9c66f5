/*
 * Two-choice menu screen: scanCard returns result 200 and handPutin returns 201, each with a
 * matching "type" extra, and any touch that reaches the activity closes it without setting a
 * result.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

public class ContactMenuActivity extends BaseActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.contact_menu;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Only touches that no child view consumes get here, so tapping a menu item does not close the
     * screen this way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.finish();
        return true;
    }

    /**
     * 200 is the code ContactListActivity treats as a card scan.
     */
    public void scanCard(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "scanCard");
        this.setResult(200, intent);
        ContactMenuActivity.this.finish();
    }

    /**
     * 201 is the code ContactListActivity treats as manual entry.
     */
    public void handPutin(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "handPutin");
        this.setResult(201, intent);
        ContactMenuActivity.this.finish();
    }

}
