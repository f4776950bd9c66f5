/*
 * Shows one contact's profile (avatar, name and number) that is handed in through the static
 * setContact. It offers an SMS invite, a dial action and a personal-invite screen. The invite
 * button is hidden when the number is already among the app's known numbers. The SMS body combines
 * the current user's details with a QR link that is re-encoded before use.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.InviteContact;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.user.entity.QrInfo;
import com.talnodex.userdefined.setting.PersonalInviteActivity;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

public class PhoneContactPersonalActivity extends UserTrackActivity implements View.OnClickListener {
	
	/**
	 * Static handoff: setContact must be called before this screen starts, and onDestroy clears
	 * it unless the screen is being recreated for a configuration change. initViews reads it
	 * without a null check.
	 */
	private static InviteContact contact;
	/**
	 * Callers set the contact here and then start the screen; nothing is passed in the intent.
	 */
	public static void setContact(InviteContact contact) {
		PhoneContactPersonalActivity.contact = contact;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contact_personal);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// During a configuration change the contact is kept, so the recreated screen's initViews
		// can still read it.
		if (!isChangingConfigurations()) {
			contact = null;
		}
	}

	private void initViews() {
		findViewById(R.id.top_left_text).setOnClickListener(this);
		findViewById(R.id.top_right_btn).setOnClickListener(this);
		
		List<String> contacts = ImTools.getAllPhoneNumbers();
		// An exact match on the stored number hides the invite button, since the person is already
		// a known contact.
		if(contact != null && contacts != null && contacts.contains(contact.getPhoneNumber())){
			findViewById(R.id.top_right_btn).setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.gerenziliao));
		ImageView icon = (ImageView) findViewById(R.id.iv_icon);
		// The avatar URL comes from the contact's photo URI. The placeholder is derived from the
		// name, and the 48dp size is converted to pixels for this screen.
		SOSApplication.getGlobalImageLoader().displayImage(AvatarUrlUtil.getAvatarUrl(contact.getPhotoUri()), icon, 
				ImageOptions.create(DensityUtil2.dip2px(this, 48), ImTools.getDefaultAvatar(contact.getContactName())));
		((TextView)findViewById(R.id.name)).setText(contact.getContactName());
		((TextView)findViewById(R.id.tel)).setText(contact.getPhoneNumber());
		findViewById(R.id.btn_sms).setOnClickListener(this);
		findViewById(R.id.btn_phone).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent;
		switch (v.getId()) {
		case R.id.top_right_btn:
			intent = new Intent(this, PersonalInviteActivity.class);
			// The invite screen receives the number and name as "tel" and "name" extras.
			intent.putExtra("tel", contact.getPhoneNumber());
			intent.putExtra("name", contact.getContactName());
			startActivity(intent);
			break;
		case R.id.top_left_text:
			finish();
			break;
		case R.id.btn_sms: 
			UserTrack.trackClick("msg");
			// An smsto: URI opens a messaging app already addressed to the contact's number.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + contact.getPhoneNumber()));    
			String qrUrl = QrInfo.fromCurrentUser();
			// 对链接重新编码，编码失败时使用原链接
			try {
				String decodedUrl = URLDecoder.decode(qrUrl, "UTF-8");
				URL url = new URL(decodedUrl);
				qrUrl = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
						url.getQuery(), url.getRef()).toASCIIString();
			} catch (Exception e) {}
	        // The body joins the user's name, enterprise name, link and enterprise code around
	        // localized text pieces.
	        sendIntent.putExtra("sms_body", UserInfo.getUserInfo().getName()+StringResources.getString(R.string.yaoqingninjiaru_)+UserInfo.getUserInfo().getEntName()+StringResources.getString(R.string._deqiyeAPP_dizhi) + qrUrl + StringResources.getString(R.string._dakaihoujikejiarugongsi)+UserInfo.getUserInfo().getUserEntCode());     
			startActivity(sendIntent);
			break;
			
		case R.id.btn_phone:
			UserTrack.trackClick("tel");
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhoneNumber()));    
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
