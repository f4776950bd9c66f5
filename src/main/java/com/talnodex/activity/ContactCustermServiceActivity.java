/*
 * Shows a contact dialog with two phone text views: tapping either one records a tracking click,
 * opens the dialer with that view's number filled in, and closes the screen. The views are looked
 * up and given this activity as their click listener in onCreate, after super.onCreate has run.
 * initView and initData have empty bodies here, so all of the wiring happens in onCreate.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

@NickName(value = "lxkf")
public class ContactCustermServiceActivity extends BaseActivity implements View.OnClickListener{

    private TextView phone1View;
    private TextView phone2View;

    @Override
    public int getLayout() {
        return R.layout.activity_contact_custermer_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone1View = (TextView) findViewById(R.id.tvPhone1);
        phone2View = (TextView) findViewById(R.id.tvPhone2);
        phone1View.setOnClickListener(this);
        phone2View.setOnClickListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Every click is reported to the instrumentation agent first, before the switch on the
        // view id picks an action.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvPhone1:
                UserTrack.trackClick("ywzx");
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // has to place the call, so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000001")));

                // Finishing right after startActivity means that returning from the dialer does
                // not show this dialog again.
                ContactCustermServiceActivity.this.finish();
                break;
            case R.id.tvPhone2:
                UserTrack.trackClick("kfrx");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000002")));
                ContactCustermServiceActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
