/*
 * Shows one achievement module as a full-screen popup with its icon, title, description, optional
 * reward points and count, plus a share button. onCreate reads the values from the intent extras
 * before initViews fills the views and builds the share text from the moduleId range. The back
 * key, a touch no view handles and the close button all go through closeDialog, which finishes
 * with a fade.
 */
package com.talnodex.userdefined.myachievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

@NickName("wdxz")
public class AchievementDialogActivity extends UserTrackActivity {

    Context context;

    private Intent intent;
    private View rootView; // 视图
    int moduleId = 0;
    String title = "";
    String description = "";
    int credit = 0;
    String countsText = "";
    RelativeLayout centerLayout;
    ImageView moduleIcon;
    TextView titleView;
    TextView descriptionView;
    TextView creditView;
    TextView countsView;
    TextView closeButton;
    TextView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.achievement_alert_window, null);
        this.setContentView(rootView);
        context = getApplicationContext();
        intent = this.getIntent();
        // Callers must pass these extras; a missing int key reads as 0 and a missing string as
        // null.
        Bundle bundle = intent.getExtras();
        moduleId = bundle.getInt("moduleId");
        credit = bundle.getInt("credit");
        title = bundle.getString("title");
        description = bundle.getString("description");
        countsText = bundle.getString("countsText");
        initViews();
    }

    private void initViews(){

        centerLayout = (RelativeLayout) rootView.findViewById(R.id.centerLayout);
        moduleIcon = (ImageView)rootView.findViewById(R.id.module_icon);
        titleView = (TextView)rootView.findViewById(R.id.module_title);
        descriptionView = (TextView)rootView.findViewById(R.id.module_description);
        creditView = (TextView)rootView.findViewById(R.id.credit);
        countsView = (TextView)rootView.findViewById(R.id.counts);
        closeButton = (TextView)rootView.findViewById(R.id.btn_close);
        shareButton = (TextView)rootView.findViewById(R.id.btn_share);
        Drawable drawable = AchievementHelper.getModuleDrawable(context, moduleId, true);
        moduleIcon.setImageDrawable(drawable);
        titleView.setText(title);
        descriptionView.setText(description);
        // Stays empty when credit is 0 or less, so the share text then carries no points.
        String creditText = "";
        if(credit > 0){
            creditText = " 奖励积分: " + credit;
            creditView.setText(creditText);
            creditView.setVisibility(View.VISIBLE);
        }else{
            creditView.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(countsText)){
            countsView.setVisibility(View.GONE);
        }else{
            countsView.setText(countsText);
            countsView.setVisibility(View.VISIBLE);
        }

        closeButton.setOnClickListener(new AchievementDialogCloseListener(this));
        StringBuilder shareContentBuilder = new StringBuilder();
        // Ids above 2000 use the completed-achievement template without points. Ids 1001-1999 use
        // the level template for 1004 and the medal template otherwise. Ids up to 1000, and
        // exactly 2000, leave the share text empty.
        if(moduleId > 2000){
            shareContentBuilder.append(StringResources.getString(R.string.woyiwanchenghongquanchengjiu__));
            shareContentBuilder.append(title);
            shareContentBuilder.append("'");
            shareContentBuilder.append(countsText);
            shareContentBuilder.append(", 为自己加油!");
        }else if(moduleId > 1000 && moduleId < 2000){
            if(moduleId == 1004){
                shareContentBuilder.append(StringResources.getString(R.string.wodehongquandengjishengzhi));
                shareContentBuilder.append(countsText);
                shareContentBuilder.append(creditText);
                shareContentBuilder.append(", 为自己加油!");
            }else{
                shareContentBuilder.append(StringResources.getString(R.string.woyiyongyouhongquanxunzhang__));
                shareContentBuilder.append(title);
                shareContentBuilder.append("'");
                shareContentBuilder.append(countsText);
                shareContentBuilder.append(creditText);
                shareContentBuilder.append(", 为自己加油!");
            }
        }
        shareButton.setOnClickListener(new ShareClickListener(this,shareContentBuilder));
        // A no-op listener on the content makes taps inside it count as clicks there, so only taps
        // on the backdrop reach rootView's listener.
        centerLayout.setOnClickListener(new NoOpClickListener(this));
        rootView.setOnClickListener(new DialogBackListener(this));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is consumed; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity gets this event only for touches that no view consumed.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            closeDialog();
        }
        return super.onTouchEvent(event);
    }

    final void closeDialog() {
        finish();
        // Called right after finish so the fade replaces the default exit animation.
        AchievementDialogActivity.this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
