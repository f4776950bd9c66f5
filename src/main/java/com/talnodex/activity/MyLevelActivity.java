/*
 * Shows the user's level, the points needed to reach the next one, a row of five level markers,
 * and a pie chart splitting the user's points by integral type. onCreate binds the views and calls
 * setupLevels, which draws the level row and a placeholder 33/33/34 pie from the cached
 * RewardSummary. It then requests the per-type totals, which parseLevelResponse turns into
 * percentages and redraws through showPie. showPie stores the series list in the pieSeries field
 * before building a new LevelAdapter, and hands the slices to PieView. Tapping the level row or
 * the description opens the level description screen.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.RewardSummary;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieSlice;
import com.talnodex.report.view.PieView;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.util.AvatarHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NickName("wddj")
@SuppressLint("ResourceAsColor")
public class MyLevelActivity extends UserTrackActivity implements
		View.OnClickListener {

	/**
	 * Holds the series list from the most recent showPie call.
	 */
	ArrayList<PieSerie> pieSeries;

	private PieView pieView;

	private ListViewInScrollView pieList;

	private LevelAdapter pieAdapter;

	private RequestTask levelTask;

	private TextView summaryText, levelNumText, backText;

	private RoundedImageView avatarImage;

	private LinearLayout roundLayout;
	private RelativeLayout descLayout;

	Handler handler = new LevelHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_level);

		initViews();
		setupLevels();
		requestLevel();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogManager.getInstance(this).dismissProgressDialog();
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate, so the avatar is loaded into the image inside the inflated
		// current-level marker; setupLevels put that image in this field in place of the one found
		// in initViews.
		AvatarHelper.showSelfAvatarAlt(this,avatarImage);
	}
	
	private void initViews() {
		roundLayout = (LinearLayout) findViewById(R.id.my_level_round_layout);
		avatarImage = (RoundedImageView) findViewById(R.id.user_logo);
		summaryText = (TextView) findViewById(R.id.my_levle_sumary);
		levelNumText = (TextView) findViewById(R.id.my_levle_num);
		backText = (TextView) findViewById(R.id.go_back);
		backText.setOnClickListener(this);
		pieView = (PieView) findViewById(R.id.pie_view_ss);
		pieList = (ListViewInScrollView) findViewById(R.id.pie_list);
		descLayout = (RelativeLayout) findViewById(R.id.my_level_desc);
		
		roundLayout.setOnClickListener(this);
		descLayout.setOnClickListener(this);
	}

	private void setupLevels() {
		RewardSummary rewardSummary = AnalyticsHelper
				.getOrCreateSummary(this);
		int curLevel = rewardSummary.getLevel();
		levelNumText.setText("" + curLevel);
		
		// The summary is HTML: the next level number, then the needed points wrapped in a colored
		// font tag.
		summaryText.setText(Html.fromHtml(StringResources.getString(R.string.juliLV)+(curLevel+1)+
				" 还有<font color='#f94f2c' size='25'> "+ rewardSummary.getNextLevelNeedIntegralCount() + " </font>分"));

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		RelativeLayout imageLayout = (RelativeLayout) layoutInflater.inflate(R.layout.my_level_round_imageview,
				null);
		avatarImage = (RoundedImageView) imageLayout.findViewById(R.id.user_logo);
		TextView hintTextView = (TextView) imageLayout.findViewById(R.id.my_level_round);
		hintTextView.setText("LV" + curLevel);
		// show five levels, starting up to two below the current one
		int levelIterator;
		// Picks the first of the five shown levels so the current one sits third when possible.
		// Level 5 shows LV3 to LV7, level 2 shows LV1 to LV5, and level 1 also starts at LV1
		// because 1 - 1 is not positive.
		if(curLevel - 2 > 0){
			levelIterator = curLevel - 2;
		}else if(curLevel - 1 > 0){
			levelIterator = curLevel  - 1;
		}else{
			levelIterator = curLevel;
		}
		for(int level = levelIterator ; level < levelIterator + 5 ; level++ ){
			View view = new View(this);
			// Each connector bar is 108 by 5 pixels; one is added after every marker except the
			// fifth, which gives four connectors between the five markers.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(108,5);
			view.setLayoutParams(layoutParams);
			view.setBackgroundColor(getResources().getColor(R.color.my_level_point));
			
			TextView textView = (TextView) layoutInflater.inflate(R.layout.my_level_round_textview,
					null);
			textView.setText("LV" + level);
			if(level == curLevel){
				roundLayout.addView(imageLayout);
			}else{
				roundLayout.addView(textView);
			}
			if(level != levelIterator + 4){
				roundLayout.addView(view);
			}
		}
		ArrayList<PieSlice> pieSlices = new ArrayList<PieSlice>();
		PieSerie pieSerie = new PieSerie();
		
		// These placeholder slices stay until the server answers. Their three values add up to
		// 100, and their colors match the series entries below one to one.
		pieSlices.add(new PieSlice(33f, Color
				.parseColor("#fc6a4c")));
		pieSlices
				.add(new PieSlice(33f, Color
						.parseColor("#4dcfff")));
		pieSlices.add(new PieSlice(34f, Color
				.parseColor("#7179cb")));
		
		ArrayList<PieSerie> pieSeries = new ArrayList<PieSerie>();
		
		pieSeries.add(new PieSerie(StringResources.getString(R.string.jifenrenwu), 33f, 33, Color.parseColor("#fc6a4c")));
		pieSeries
				.add(new PieSerie(StringResources.getString(R.string.wodechengjiu), 33f, 33, Color
						.parseColor("#4dcfff")));
		pieSeries.add(new PieSerie(StringResources.getString(R.string.wodexunzhang), 34f, 34, Color
				.parseColor("#7179cb")));
		
		showPie(pieSeries, pieSlices);

	}

	public void showPie(ArrayList<PieSerie> pie, ArrayList<PieSlice> degree) {
		this.pieSeries = pie;
		pieAdapter = new LevelAdapter(this);
		pieList.setAdapter(pieAdapter);
		pieView.setMainDate(degree);
		pieView.refresh();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.go_back:
			UserTrack.trackClick("fh");
			finish();
			break;
		case R.id.my_level_round_layout:
		case R.id.my_level_desc:
			UserTrack.trackClick("djsm");
			Intent intent = new Intent(MyLevelActivity.this,
					LevelDescInfoActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void requestLevel() {
		DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips),
				StringResources.getString(R.string.zhengzaichuli___));
		DialogManager.getInstance(this).setCancelable(true);
		RequestParams params = RequestBuilder.create()
				.put("uid", UserInfo.getUserInfo().getUid())
				.put("entCode", UserInfo.getUserInfo().getEntCode())
				.buildUserStr();
		// An unfinished earlier request is cancelled so that only the latest response redraws the
		// pie.
		if(levelTask != null && !levelTask.isFinished()){
			levelTask.cancel(true);
		}
		levelTask = SOSApplication.getAppDataHelper().request(this,
				ApiConfig.getIntegralFormUrl(), params, new LevelCallback(this));
	}

	final void parseLevelResponse(String jsonStr){
		Logger.info("MyLevelActivity", jsonStr);
		String result = "";
		String desc = "";
		try {
			JSONObject object = new JSONObject(jsonStr);
			if (object.has("result"))
				result = object.get("result").toString();
			if (object.has("desc"))
				desc = object.get("desc").toString();
			// Any result other than "0" shows desc as a toast and leaves the placeholder pie in
			// place.
			if ("0".equals(result)) {
				JSONArray arry = new JSONArray(object.get("data").toString());
				if (arry != null && arry.length() > 0) {
					ArrayList<PieSlice> degree = new ArrayList<PieSlice>();
					ArrayList<PieSerie> pie = new ArrayList<PieSerie>();
					float totalScore = 0;
					// The first pass sums INTEGRAL_SUM over every entry, including types other
					// than 1, 2 and 3, so such entries lower the shown percentages without getting
					// a slice of their own.
					for(int i=0;i<arry.length();i++){
						JSONObject object2 = new JSONObject(arry.get(i)
								.toString());
						totalScore += object2.getInt("INTEGRAL_SUM");
					}
						
					for (int i = 0; i < arry.length(); i++) {
						JSONObject object2 = new JSONObject(arry.get(i)
								.toString());
						// Types become slices in entry order: 1 uses the wodexunzhang string, 3
						// uses jifenrenwu and 2 uses wodechengjiu. A slice and a series are
						// appended together each time, so their indexes line up.
						int type = object2.getInt("INTEGRAL_TYPE");
						int score = object2.getInt("INTEGRAL_SUM");
						if (type == 1){
							// score / totalScore is float division, truncated to an int percent,
							// so 1 of 3 points gives 33. A total of 0 makes this 0 / 0f, which is
							// NaN and casts to 0.
							int percent = (int) (score / totalScore * 100);
							pie.add(new PieSerie(StringResources.getString(R.string.wodexunzhang),score,percent, Color
									.parseColor("#7179cb")));
							degree.add(new PieSlice(percent, Color
									.parseColor("#7179cb")));
					}
						if (type == 3){
							int percent = (int) (score / totalScore * 100);
							pie.add(new PieSerie(StringResources.getString(R.string.jifenrenwu), score ,percent, Color
									.parseColor("#fc6a4c")));
							degree.add(new PieSlice(percent,
									Color.parseColor("#fc6a4c")));
					}
						if (type == 2){
							int percent = (int) (score / totalScore * 100);
							pie.add(new PieSerie(StringResources.getString(R.string.wodechengjiu), score, percent,Color
									.parseColor("#4dcfff")));
							degree.add(new PieSlice(percent,
									Color.parseColor("#4dcfff")));
					}
				}
					int totalPercent = 0;
					PieSerie pieSerie = null;
					for(PieSerie serie : pie){
						pieSerie = serie;
						totalPercent += serie.getPercent();
					}
					// give the rounding remainder to the last slice
					if(totalPercent < 100 && pieSerie != null){
						int perfectPercent = 100 - totalPercent + pieSerie.getPercent();
						
						pieSerie.setPercent(perfectPercent);
						pieSerie = pie.get(pie.size() - 1);
						pieSerie.setPercent(perfectPercent);
						pie.set(pie.size() - 1, pieSerie);
						
						// The slice at the same index is rebuilt with the new percent and its own
						// color, which works because slices and series were appended in pairs.
						PieSlice pieSlice = degree.get(degree.size() - 1);
						pieSlice = new PieSlice(perfectPercent, pieSlice.getColor());
						degree.set(degree.size() - 1, pieSlice);
						
					}
					
					showPie(pie, degree);
				}
			} else {
				showToast(desc);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	final void showToast(String message){
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		if(!(toast instanceof Toast)){
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}
}
