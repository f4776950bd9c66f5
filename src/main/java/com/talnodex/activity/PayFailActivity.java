/*
 * Payment failure screen that lets the user retry with the payment url received in the url extra,
 * or go back to MainFragmentActivity.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.order.PurchaseActivity;
import com.talnodex.waiqin.R;

@NickName("zfsb")
public class PayFailActivity extends UserTrackActivity {
    String payUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payUrl =(String) getIntent().getSerializableExtra("url");
        setContentView(R.layout.activity_pay_fail);
    }

    /** 再次支付*/
    public void payAgain(View v){
        UserTrack.trackClick("cxzf");
        Intent intent = new Intent(this, PurchaseActivity.class);
        intent.putExtra("url", payUrl);
        // CLEAR_TOP finishes any activities above an existing PurchaseActivity in the task, so the
        // retry does not stack another copy on top.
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
