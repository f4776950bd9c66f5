/*
 * Shows the details of one month's ranking entry, passed as a Serializable HonorItem under
 * "integralCarrier". It shows the rank in highlighted text, the month and a certificate image
 * chosen by rank. The apply button appears only for ranks 1 to 3 whose certificate is not yet
 * received, and it opens HonorCredentialsApplyActivity with the month. The top right button shares
 * a link built from the month parts, the user's name and the rank.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.mime.HonorItem;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

@NickName("ryzsxq")
public class HonorCredentialsDetailActivity extends UserTrackActivity
        implements View.OnClickListener {
    private TextView goBack;
    private TextView applyButton;
    private TextView rankText;
    private TextView timeText;
    private ImageView topImage;
    
    /**
     * Images for ranks 1, 2 and 3 in order, with the fourth image used for every other rank.
     */
    int[] certificateImages = {R.drawable.certificate_first,R.drawable.certificate_second,
    		R.drawable.certificate_third,R.drawable.certificate_fourth};
    
    HonorItem integralCarrier;
    
    /**
     * Highest rank allowed to apply for a certificate; it is used by both the visibility test and
     * the click check.
     */
    int maxApplyRank = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_credentials_detail);
        integralCarrier = (HonorItem) this.getIntent().getSerializableExtra("integralCarrier");
        initViews();
        initData();
    }
    
    private void initViews() {
        goBack = (TextView) findViewById(R.id.go_back);
        goBack.setOnClickListener(this);
        
        applyButton = (TextView) findViewById(R.id.applyPaper);
        applyButton.setOnClickListener(this);
        
        rankText  = (TextView) findViewById(R.id.top_no);
        findViewById(R.id.top_right_btn).setOnClickListener(this);
        rankText.setText(Html.fromHtml(StringResources.getString(R.string.xiaoshoudi__font_) +

        		"<font color='#faff15' size='25'> " + integralCarrier.getRankNum()
				+ " </font>" + StringResources.getString(R.string.xiaoshoudi__font_ming)));
        
        timeText  = (TextView) findViewById(R.id.top_time);
         
        timeText.setText(integralCarrier.getIntegralMm());
        
        
        int integral_rank =  integralCarrier.getRankNum();
        
        topImage =  (ImageView) findViewById(R.id.topimageView);
        
        // Ranks 1 to 3 pick index rank-1, for example rank 2 picks certificate_second. Rank 0, -1
        // or 7 falls back to certificate_fourth.
        topImage.setImageResource(integral_rank >0 && integral_rank <4 ? certificateImages[integral_rank-1] : R.drawable.certificate_fourth);
         
        
        // The button shows only when the rank is between 1 and 3 and the receive flag is not 1.
        // The gallery placeholder, with rank -1 and flag 1, therefore never shows it.
        if(   integralCarrier.getRankNum() >0 && integralCarrier.getRankNum()  <= maxApplyRank && 1 != integralCarrier.getIsReceive() ) {
        	applyButton.setVisibility(View.VISIBLE);
        }else {
        	applyButton.setVisibility(View.GONE);
        }
        
    }
    
    private void initData() {

    }
    
       
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.go_back:
                UserTrack.trackClick("fh");
                HonorCredentialsDetailActivity.this.finish();
                break;
            case R.id.applyPaper:
                UserTrack.trackClick("sqzs");
                // The click path checks only the rank, not the receive flag; the visibility rule
                // above already hides the button for received certificates.
                if(   integralCarrier.getRankNum() >0 && integralCarrier.getRankNum()  <= maxApplyRank ) {
                	 Intent intent =  new Intent(HonorCredentialsDetailActivity.this,HonorCredentialsApplyActivity.class);
                	 intent.putExtra("month", integralCarrier.getIntegralMm());
                	 startActivity(intent);
                }else {
                	 showToast(StringResources.getString(R.string.zhiyouqian3mingcaikeyishenqing));
                }
                break;
            case  R.id.top_right_btn :
            	 UserTrack.trackClick("fxry");
                 String stocker = UserInfo.getUserInfo().getName();
 				 String titleText = integralCarrier.getIntegralMm();
                  
                 // An empty month leaves both parts empty. A non-empty month must contain "-" so
                 // that the split yields the two parts used below.
                 String[] data = new String[] { "",""};
                 if (!"".equals(titleText)) {
                     data = titleText.split("-");
                 }
                 
 				// The share URL is built from the two month parts, the user's name and the rank as
 				// a string.
 				String shareUrl  = ApiConfig.getShareUrl(data[0], data[1], stocker, integralCarrier.getRankNum() + "");
                 StringBuilder sb = new StringBuilder();
                 // The message combines the user's name with "No." and the rank number.
                 sb.append(StringResources.getString(R.string.woshi)).append(stocker)
                         .append("，我在公司销售中排名No." + integralCarrier.getRankNum())
                         .append(StringResources.getString(R.string._kuailaiweiwodianzan_));

                 DensityUtil2.share(HonorCredentialsDetailActivity.this,
                         sb.toString(), shareUrl,
                         StringResources.getString(R.string.tupoziwo_shixianziwo_),
                         shareUrl, "", "", "", shareUrl);
            	
                 break;
            default:
                break;
        }
        
        
    }

    private void showToast(String msg) {
        // Uses a long duration, unlike the short toasts on the other honor screens, and is shown
        // through VdsAgent because makeText always returns a Toast.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

}
