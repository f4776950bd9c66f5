/*
 * Shows a full-screen explanation card for one of four notice types, chosen by the int extra
 * "noticedialogactivity_type". onCreate inflates the layout, reads the type and fills the views
 * before installing the layout. bindContentByType builds one text in which each status label is
 * followed by its description, and only the labels are colored. The back key and any touch that no
 * view consumes both leave through closeDialog. The root view and the sure button get listener
 * objects built from this activity.
 */
package com.talnodex.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

/**
 * 实时位置、电子围栏的说明弹窗
 */
@NickName("tcc")
public class NoticeDialogActivity extends UserTrackActivity {
	
	
	private View contentView;
	private Context appContext;
	private Intent intent;
	private int noticeType;
	private ImageView iconView;
	private TextView titleText;
	private TextView contentText;
	private TextView contentText2;
	RelativeLayout centerLayout;
	TextView sureButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Inflated without a parent so initViews can fill it before setContentView installs it.
		 contentView = LayoutInflater.from(this).inflate(R.layout.dialog_location_fence_notice, null);
		 appContext=getApplicationContext();
		 intent =getIntent();
		 // A missing key reads as 0, which matches no case in bindContentByType, so the card keeps
		 // the layout's own icon and text.
		 noticeType=intent.getExtras().getInt("noticedialogactivity_type");
		 initViews();
		 setContentView(contentView);
	}
	
	private void initViews(){
		centerLayout = (RelativeLayout) contentView.findViewById(R.id.centerLayout);
		contentView.setOnClickListener(new NoticeDialogCloseListener(this));
		
		sureButton = (TextView) contentView.findViewById(R.id.sure_button);
		sureButton.setOnClickListener(new NoticeDialogDismissListener(this));
		
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		titleText = (TextView) contentView.findViewById(R.id.title);
		
		contentText = (TextView) contentView.findViewById(R.id.content);
		contentText2 = (TextView) contentView.findViewById(R.id.content2);
		bindContentByType();
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		        // Only the first back-key event is handled: a held key repeats with a nonzero
		        // count, so the card closes once. Returning true stops the default back handling.
		        if (keyCode == KeyEvent.KEYCODE_BACK
		                && event.getRepeatCount() == 0) {
		        			closeDialog();
		        			return true;
		        }
		        return super.onKeyDown(keyCode, event);
	    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// The activity's onTouchEvent only receives touches that no view consumed. The card closes
		// on the press, and the event still goes on to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			closeDialog();
		}
		return super.onTouchEvent(event);
	}
	 
	final void closeDialog() {
		UserTrack.trackClick("fh");
	    // The fade transition is set after finish so that it applies to this activity's exit.
	    finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	 }
	
	private void bindContentByType(){
		// Each case joins label and description pairs into one string and colors each label by
		// offset: a label starts at the summed length of everything before it. For example, with
		// 3-character labels and 10-character descriptions, the second label spans 13 to 16 and
		// the third spans 26 to 29.
		switch(noticeType){
			case 3: 
				iconView.setImageResource(R.drawable.fence_card);
				titleText.setText(R.string.contact_location_ontime);
				String wl = SOSApplication.getAppContext().getString(R.string.weilannei);
				String wlContent = SOSApplication.getAppContext().getString(R.string.weilannei_content);
				String wwl = SOSApplication.getAppContext().getString(R.string.weilanwai);
				String wwlContent = SOSApplication.getAppContext().getString(R.string.weilanwai_content);
				String sl = SOSApplication.getAppContext().getString(R.string.shilian);
				String slContent = SOSApplication.getAppContext().getString(R.string.shilian_content);
				
				// The order of this concatenation must match the offsets in the setSpan calls
				// below; reordering either one colors the wrong text.
				String whole1 = wl + wlContent + wwl + wwlContent + sl + slContent;
				SpannableString spanStr = new SpannableString(whole1);
				
				ForegroundColorSpan wlSpan = new ForegroundColorSpan(Color.parseColor("#78c750"));
				ForegroundColorSpan wwlSpan = new ForegroundColorSpan(Color.parseColor("#ffc000"));
				ForegroundColorSpan slSpan = new ForegroundColorSpan(Color.parseColor("#e15151"));
				// EXCLUSIVE_EXCLUSIVE keeps each color from spreading to text inserted at the
				// span's edges, so the descriptions stay uncolored.
				spanStr.setSpan(wlSpan, 0, wl.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(wwlSpan, wl.length() + wlContent.length(), wl.length() + wlContent.length() + wwl.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(slSpan, wl.length() + wlContent.length() + wwl.length() + wwlContent.length(), wl.length() + wlContent.length() + wwl.length() + wwlContent.length() + sl.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				// append adds to whatever text the view already holds from the layout, unlike the
				// setText used for the second view.
				contentText.append(spanStr);
				// Cases 3 and 4 use manager_set_in_h5_fence for this second line; cases 1 and 2
				// use manager_set_in_h5_location.
				contentText2.setText(SOSApplication.getAppContext().getString(R.string.manager_set_in_h5_fence));
				break;
			// Same title as case 3 but with its own icon and label set.
			case 1: 
				iconView.setImageResource(R.drawable.location_card);
				titleText.setText(R.string.contact_location_ontime);
				
				String location = SOSApplication.getAppContext().getString(R.string.zaixian_);
				String locationContent = SOSApplication.getAppContext().getString(R.string.zaixian_content);
				String wsl = SOSApplication.getAppContext().getString(R.string.shilian);
				String wslContent = SOSApplication.getAppContext().getString(R.string.shilian_content);
				String wdwsj = SOSApplication.getAppContext().getString(R.string.feidingweishijian);
				String wdwsjContent = SOSApplication.getAppContext().getString(R.string.feidingweishijian_content);
				
				String whole2 = location + locationContent + wsl + wslContent + wdwsj + wdwsjContent;
				SpannableString spanStr2 = new SpannableString(whole2);
				ForegroundColorSpan onLineSpan = new ForegroundColorSpan(Color.parseColor("#78c750"));
				ForegroundColorSpan offLineSpan = new ForegroundColorSpan(Color.parseColor("#e15151"));
				ForegroundColorSpan notLocationSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
				// Same offset scheme as case 3, with location, wsl and wdwsj as the colored
				// labels.
				spanStr2.setSpan(onLineSpan, 0, location.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr2.setSpan(offLineSpan, location.length() + locationContent.length(), location.length() + locationContent.length() + wsl.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr2.setSpan(notLocationSpan, location.length() + locationContent.length() + wsl.length() + wslContent.length(), location.length() + locationContent.length() + wsl.length() + wslContent.length() + wdwsj.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.append(spanStr2);
				
				contentText2.setText(SOSApplication.getAppContext().getString(R.string.manager_set_in_h5_location));
				break;
			// Only two pairs, so two spans: dwyc from 0, and dwzc starting after dwyc plus its
			// description.
			case 4: 
				iconView.setImageResource(R.drawable.location_tab);
				titleText.setText(R.string.contact_location_statistical);
				
				String dwyc = SOSApplication.getAppContext().getString(R.string.dingweiyichang_);
				String dwycContent = SOSApplication.getAppContext().getString(R.string.dingweiyichang_content);
				String dwzc = SOSApplication.getAppContext().getString(R.string.dingweizhengchang);
				String dwzcContent = SOSApplication.getAppContext().getString(R.string.dingweizhengchang_content);
				
				String whole5 = dwyc + dwycContent + dwzc + dwzcContent;
				SpannableString spanStr5 = new SpannableString(whole5);
				ForegroundColorSpan notLocationSpan2 = new ForegroundColorSpan(Color.parseColor("#78c750"));
				ForegroundColorSpan locationSpan = new ForegroundColorSpan(Color.parseColor("#ffc000"));
				spanStr5.setSpan(notLocationSpan2, 0, dwyc.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr5.setSpan(locationSpan, dwyc.length() + dwycContent.length(), dwyc.length() + dwycContent.length() + dwzc.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.append(spanStr5);
				
				contentText2.setText(SOSApplication.getAppContext().getString(R.string.manager_set_in_h5_fence));
				break;	
			// Three trajectory labels using the case 3 offset scheme; this case shares the
			// location_tab icon with case 4.
			case 2: 
				iconView.setImageResource(R.drawable.location_tab);
				titleText.setText(R.string.contact_trajectory_statistical);
				
				String guiJiZhengChang = SOSApplication.getAppContext().getString(R.string.guijizhengchang_);
				String guiJiZhengChangContent = SOSApplication.getAppContext().getString(R.string.guijizhengchang_content);
				
				String guiJiBuQuan = SOSApplication.getAppContext().getString(R.string.guijibuquan_);
				String guiJiBuQuanContent = SOSApplication.getAppContext().getString(R.string.guijibuquan_content);
				
				String wuguiji = SOSApplication.getAppContext().getString(R.string.wuguiji_);
				String wuguijiContent = SOSApplication.getAppContext().getString(R.string.wuguiji_content);
				
				String whole3 = guiJiZhengChang + guiJiZhengChangContent + guiJiBuQuan + guiJiBuQuanContent + wuguiji + wuguijiContent;
				SpannableString spanStr3 = new SpannableString(whole3);
				ForegroundColorSpan zhengChangSpan = new ForegroundColorSpan(Color.parseColor("#78c750"));
				ForegroundColorSpan buQuanSpan = new ForegroundColorSpan(Color.parseColor("#ffc000"));
				ForegroundColorSpan wuguijiSpan = new ForegroundColorSpan(Color.parseColor("#e15151"));
				spanStr3.setSpan(zhengChangSpan, 0, guiJiZhengChang.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr3.setSpan(buQuanSpan, guiJiZhengChang.length() + guiJiZhengChangContent.length(), guiJiZhengChang.length() + guiJiZhengChangContent.length() + guiJiBuQuan.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr3.setSpan(wuguijiSpan, guiJiZhengChang.length() + guiJiZhengChangContent.length() + guiJiBuQuan.length() + guiJiBuQuanContent.length(), guiJiZhengChang.length() + guiJiZhengChangContent.length() + guiJiBuQuan.length() + guiJiBuQuanContent.length() + wuguiji.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.append(spanStr3);
				
				contentText2.setText(SOSApplication.getAppContext().getString(R.string.manager_set_in_h5_location));
				break;	
			// Unknown types fill nothing, leaving the inflated layout as it is.
			default:
				break;
		}
	}
}
