/*
 * Payment success screen whose two handlers each record a click under their own tag, then return
 * to MainFragmentActivity with NEW_TASK and CLEAR_TOP.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

@NickName("zfcg")
public class PaySuccessActivity extends UserTrackActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
    }

    /** 回到首页*/
    public void backSettingCenter(View v){
        UserTrack.trackClick("fh");
        // Despite its name this opens the same MainFragmentActivity as backHome; only the tracked
        // tag differs.
        Intent intent = new Intent(this, MainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /** 回到首页*/
    public void backHome(View v){
        UserTrack.trackClick("fhzym");
        Intent intent = new Intent(this, MainFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
