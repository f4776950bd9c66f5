/*
 * Shows the user's monthly points ranking: a summary line with the gap to the next rank up, a row
 * of five rank slots with the user's avatar at their own rank, and a gallery of monthly honor
 * items. onCreate builds the views and draws the ranking from the zero defaults, then requests the
 * month ranking history. parseIntegralResponse parses that response. It fills the three rank
 * fields and integralCarrierList, then redraws the ranking and reinitializes the gallery.
 * initViews must run before refreshLevelLayout, because the latter writes into
 * my_level_round_layout and my_levle_sumary, which initViews looks up.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.usercenter.activity.TodayTaskRewardActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.mime.GalleryFlow;
import com.talnodex.userdefined.mime.HonorAdapter;
import com.talnodex.userdefined.mime.HonorItem;
import com.talnodex.userdefined.mime.InfiniteHonorAdapter;
import com.talnodex.userdefined.mime.MyHorizontalScrollView;
import com.talnodex.util.AvatarHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NickName("bypm")
@SuppressLint({ "ClickableViewAccessibility", "ResourceAsColor" })
public class HonorCredentialsActivity extends UserTrackActivity implements
		View.OnClickListener, Serializable {
	private static final String TAG = "HonorCredentialsActivity";
	private TextView goBack;
	// PRE_INTEGRAL_SUM and PRE_INTEGRAL_RANK describe the rank just above the user, and
	// SELF_CURRENT_INTEGRA_SUM holds the user's own points. All three stay 0 until a successful
	// response.
	int PRE_INTEGRAL_SUM = 0;
	int PRE_INTEGRAL_RANK = 0;
	int SELF_CURRENT_INTEGRA_SUM = 0;

	private RoundedImageView infoPhotoImage;

	private MyHorizontalScrollView mHorizontalScrollView;

	private HonorAdapter mAdapter;
	
	// Monthly honor items backing the gallery, refilled from INTEGRAL_INFO and given a placeholder
	// item when empty.
	ArrayList<HonorItem> integralCarrierList = new ArrayList<HonorItem>();

	Animation centerScaleAnimation;

	Handler mHandler = new HonorCredentialsHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_honor_credentials);
		initViews();
		refreshLevelLayout();
		requestIntegralData();
	}

	@Override
	protected void onResume() {
		super.onResume();  
	}

	private GalleryFlow customGallery;
	InfiniteHonorAdapter adapter;
	private void refreshLevelLayout() {
 
		// Cleared first because the row is rebuilt both at startup and after each successful
		// response.
		my_level_round_layout.removeAllViewsInLayout();

		int SELF_RANGE_INTEGRAL; // 距离上一名的差距分数

		// The user's rank is one below the preceding rank, and a PRE_INTEGRAL_RANK of 0 is treated
		// as first place.
		int cur_personal_level_round = PRE_INTEGRAL_RANK + 1;

		// The gap text is used only when the user is not first and ApiConfig.isRoleAllowed() is
		// false. For example, PRE_INTEGRAL_SUM 500 and an own sum of 420 show a gap of 80 in the
		// colored font; otherwise the first-place wording is used.
		if (PRE_INTEGRAL_RANK != 0 && !ApiConfig.isRoleAllowed()) {// 非第一名
			SELF_RANGE_INTEGRAL = PRE_INTEGRAL_SUM - SELF_CURRENT_INTEGRA_SUM;

			my_levle_sumary.setText(Html.fromHtml(StringResources.getString(R.string.benyueleiji)
					+  SELF_CURRENT_INTEGRA_SUM + StringResources.getString(R.string.fen_julidi) + PRE_INTEGRAL_RANK
					+ StringResources.getString(R.string.minghaicha__font_) +

					"<font color='#f94f2c' size='25'> " + SELF_RANGE_INTEGRAL
					+ " </font>" + StringResources.getString(R.string.fen) +""));
		}else {
			my_levle_sumary.setText(Html.fromHtml(StringResources.getString(R.string.benyueleiji)
					+  SELF_CURRENT_INTEGRA_SUM + StringResources.getString(R.string.fen_ninshidi1ming) + ""));
			
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout levle_info_view = (RelativeLayout) inflater.inflate(
				R.layout.my_level_round_imageview, null);
		infoPhotoImage = (RoundedImageView) levle_info_view
				.findViewById(R.id.user_logo);
		AvatarHelper.showSelfAvatarAlt(this, infoPhotoImage);

		TextView my_level_round = (TextView) levle_info_view
				.findViewById(R.id.my_level_round);
		my_level_round.setText("No." + cur_personal_level_round);

		// Picks the first visible slot so the user sits two slots in when possible. Rank 5 gives
		// slots No.3 to No.7, rank 2 gives No.1 to No.5, and rank 1 also gives No.1 to No.5.
		int start_level_round = 0;
		if (cur_personal_level_round - 2 > 0) {
			start_level_round = cur_personal_level_round - 2;
		} else if (cur_personal_level_round - 1 > 0) {
			start_level_round = cur_personal_level_round - 1;
		} else {
			start_level_round = cur_personal_level_round;
		}

		for (int i = start_level_round; i < start_level_round + 5; i++) {

			View divider = new View(this);
			// Dividers are 115 by 5 pixels, since LinearLayout.LayoutParams takes raw pixels.
			LinearLayout.LayoutParams divideLayout = new LinearLayout.LayoutParams(115, 5);
			divider.setLayoutParams(divideLayout);
			divider.setBackgroundColor(getResources().getColor(
					R.color.my_level_point));

			View level_info_other_view = inflater.inflate(
					R.layout.my_level_round_textview, null);
			TextView level_info_other_view_textView = (TextView) level_info_other_view;
			level_info_other_view_textView.setText("No." + i);

			// Exactly one of the five slots matches the user's rank, so the avatar view inflated
			// above is added once; the other slots get plain rank labels.
			if (i == cur_personal_level_round) {
				my_level_round_layout.addView(levle_info_view);
			} else {
				my_level_round_layout.addView(level_info_other_view_textView);
			}
			// A divider follows each slot except the fifth, giving four dividers.
			if (i != start_level_round + 4) {
				my_level_round_layout.addView(divider);
			}
		}
	}

	private RequestTask requestHandle;

	private void requestIntegralData() {
		// The progress dialog is made cancelable so the user can dismiss it while the request
		// runs.
		DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips),
				StringResources.getString(R.string.zhengzaichuli___));
		DialogManager.getInstance(this).setCancelable(true);

		RequestParams params = RequestBuilder.create()
				.put("uid", UserInfo.getUserInfo().getUid())
				.put("entCode",
						UserInfo.getUserInfo().getEntCode())
				.buildUserStr();
		// An earlier request that has not finished is cancelled, so only the latest one is tracked
		// in requestHandle.
		if (requestHandle != null && !requestHandle.isFinished()) {
			requestHandle.cancel(true);
		}
		requestHandle = SOSApplication
				.getAppDataHelper()
				.sendRequest(this, ApiConfig.getIntegralMonthHistoryRankUrl(), params, 
						new HonorCredentialsResponseHandler(this));
	}

	final void parseIntegralResponse(String responseInfo) {
		Logger.info(TAG, responseInfo);

		String result = "";
		String desc = "";
		JSONObject json_Object;
		try {
			json_Object = new JSONObject(responseInfo);
			if (json_Object.has("result")) {
				result = json_Object.get("result").toString();
			}
			if (json_Object.has("desc")) {
				desc = json_Object.get("desc").toString();
			}

			// Only a result of "0" counts as success; any other value shows desc, which is empty
			// when the key is absent.
			if ("0".equals(result)) {
				JSONObject objectData = new JSONObject(json_Object
						.get("data").toString());
				// Missing numeric keys fall back to 0, which the layout treats as first place with
				// no points.
				PRE_INTEGRAL_SUM = objectData.has("PRE_INTEGRAL_SUM") ? objectData
						.getInt("PRE_INTEGRAL_SUM") : 0;
				PRE_INTEGRAL_RANK = objectData
						.has("PRE_INTEGRAL_RANK") ? objectData
						.getInt("PRE_INTEGRAL_RANK") : 0;
				SELF_CURRENT_INTEGRA_SUM = objectData
						.has("SELF_CURRENT_INTEGRA_SUM") ? objectData
						.getInt("SELF_CURRENT_INTEGRA_SUM") : 0;
				// getJSONArray throws when INTEGRAL_INFO is absent. The exception is caught below,
				// so nothing is refreshed in that case.
				JSONArray integralArray = objectData.getJSONArray("INTEGRAL_INFO");
				if (integralArray != null && integralArray.length() > 0) {
					// The list is replaced only when the array has items, so an empty array keeps
					// the earlier list, including any placeholder.
					integralCarrierList.clear();
					for (int i = 0; i < integralArray.length(); i++) {
						JSONObject objectItem = new JSONObject(integralArray
								.get(i).toString());
						String integral_mm  = objectItem.has("INTEGRAL_MM") ? objectItem.getString("INTEGRAL_MM")
								: "";
						int integral_sum   = objectItem.has("INTEGRAL_SUM") ? objectItem.getInt("INTEGRAL_SUM")
								: 0;
						int rank_num   = objectItem.has("RANK_NUM") ? objectItem.getInt("RANK_NUM")
								: 0;
						int is_receive   = objectItem.has("IS_RECEIVE") ? objectItem.getInt("IS_RECEIVE")
								: 0;
						
						HonorItem home = new HonorItem(integral_mm,integral_sum,rank_num,is_receive);
						 
						integralCarrierList.add(home);
					}
				} 
			    // The ranking row is redrawn first, then initViews builds a new gallery adapter
			    // over the updated list.
			    refreshLevelLayout();  
			    initViews();
			} else {
				showToast(desc);
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}

	final void showToast(String msg) { 
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		// Toast.makeText always returns a Toast, so the toast is shown through VdsAgent.
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	private LinearLayout my_level_round_layout;
	private TextView my_levle_sumary;

	private void initViews() {
		goBack = (TextView) findViewById(R.id.go_back);
		goBack.setOnClickListener(this);

		my_level_round_layout = (LinearLayout) findViewById(R.id.my_level_round_layout);

		infoPhotoImage = (RoundedImageView) findViewById(R.id.user_logo);

		my_levle_sumary = (TextView) findViewById(R.id.my_levle_sumary);
		

		// An empty list gets one placeholder item with rank -1 and the receive flag set to 1, so
		// the gallery always has something to show.
		if (integralCarrierList != null && integralCarrierList.size() < 1) {
			integralCarrierList.add(new HonorItem("", 0, -1,1));
		}

		customGallery = (GalleryFlow) findViewById(R.id.customgallery);
		adapter = new InfiniteHonorAdapter(this, integralCarrierList);
		customGallery.setAdapter(adapter);
		customGallery.setOnItemSelectedListener(new HonorCredentialsItemSelectedListener(this));
		customGallery.setOnItemClickListener(new HonorCredentialsItemClickListener(this));
		// Starts far from position 0 at size*100 + size - 1. For example, 3 items give position
		// 302, which is 2 modulo 3, the last item's index.
		customGallery.setSelection(integralCarrierList.size() * 100 + integralCarrierList.size() - 1);
	}

	@Override
	@Instrumented
	public void onClick(View arg0) {
		VdsAgent.onClick(this, arg0);
		switch (arg0.getId()) {
		// Back is tracked as "fh" before the activity closes; the other two cases open the reward
		// task and points mall screens.
		case R.id.go_back:
			UserTrack.trackClick("fh");
			HonorCredentialsActivity.this.finish();
			break;
		case R.id.my_integral_howto_earn_integral_layout:
			Intent intent_earn = new Intent(HonorCredentialsActivity.this,
					TodayTaskRewardActivity.class);
			startActivity(intent_earn);
			break;
		case R.id.my_integral_howto_cost_integral_layout:
			Intent intent_Integel = new Intent(HonorCredentialsActivity.this,
					IntegralMallActivity.class);
			startActivity(intent_Integel);
			break;
		default:
			break;
		}
	}

	private boolean isCenter = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cancelable progress dialog opened by requestIntegralData if it is still
		// showing.
		DialogManager.getInstance(this).dismissProgressDialog();
	}

}
