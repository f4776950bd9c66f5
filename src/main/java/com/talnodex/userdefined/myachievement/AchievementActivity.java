/*
 * Shows the user's monthly points rank and a grid of achievement tiles. onCreate builds the views
 * with default values, draws the rank strip and starts a local refresh through AchievementHelper.
 * It also sends a server request for the monthly rank history; handleMessage receives the reply,
 * and parseResult loads it into the rank fields and integralList, then redraws the strip and the
 * honor gallery. loadAchievementGrid fills the tile grid from the local v40_achievement_info
 * table, reordering rows to follow moduleIds. The arrays moduleIds, moduleTitles,
 * moduleDescriptions and moduleUnits are parallel, so one index describes one module. The gallery
 * listeners in this package read integralList and galleryAdapter straight from this activity.
 */
package com.talnodex.userdefined.myachievement;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.util.DensityUtil2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.userdefined.mime.GalleryFlow;
import com.talnodex.userdefined.mime.HonorItem;
import com.talnodex.userdefined.mime.InfiniteHonorAdapter;
import com.talnodex.util.AvatarHelper;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.database.DbOperator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.AchievementGridView;
import com.talnodex.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with AchievementHelper as its listener in onCreate; both listener callbacks only post
 * messages to handler, so their work runs on the handler's thread.
 */
@NickName("wdcj")
public class AchievementActivity extends UserTrackActivity implements AchievementListener {
    String TAG = AchievementActivity.class.getSimpleName();
    //前一名的积分
    int preIntegralSum = 0;
    //前一名的排名
    int preIntegralRank = 0;
    //月积分
    int selfIntegralSum = 0;
    /**
     * Backs the honor gallery; initViews adds a placeholder with rank -1 whenever it is empty, so
     * the gallery and the modulo in the click listener always have at least one item.
     */
    ArrayList<HonorItem> integralList = new ArrayList<HonorItem>();
    String[] moduleCodes = {"sxtb", "qlm", "zlz", "hqdj", "bf", "rw", "hy","px","xzkh","ljsy"};
    private RequestTask requestTask;
    DisplayMetrics displayMetrics;
    private TextView summaryView;
    private DbOperator database;
    private LinearLayout roundLayout;
    private RoundedImageView userLogoView;
    private GalleryFlow gallery ;
    InfiniteHonorAdapter galleryAdapter;
    List<AchievementItem> firstList = null;
    List<AchievementItem> secondList = null;
    /**
     * Order here sets tile order in loadAchievementGrid; ids below 2000 and ids from 2000 up are
     * the two categories split in loadAchievementsFromDb.
     */
    public int[] moduleIds = {1001,1002,1003,1004,2051,2052,2053,2054,2004,2006};
    public String[] moduleTitles ={
            StringResources.getString(R.string.shenxingtaibao),
            StringResources.getString(R.string.qianlima),
            StringResources.getString(R.string.zilu_zhe),
            StringResources.getString(R.string.shaowei),
            StringResources.getString(R.string.baifang),
            StringResources.getString(R.string.renwu),
            StringResources.getString(R.string.huiyi),
            StringResources.getString(R.string.peixun),
            StringResources.getString(R.string.xinzengkehu),
            StringResources.getString(R.string.leijishiyong)
    };
    public String[] moduleDescriptions={
            "1天访5家客户",
            "1天访10家客户",
            StringResources.getString(R.string.anjihuawanchenggongzuo),
            StringResources.getString(R.string.hongquantongdengji),
            StringResources.getString(R.string.richeng_baifangkehu),
            StringResources.getString(R.string.richeng_renwu),
            StringResources.getString(R.string.richeng_huiyi),
            StringResources.getString(R.string.richeng_peixun),
            StringResources.getString(R.string.chuangjianxinkehu),
            StringResources.getString(R.string.shiyonghongquantong)
    };
    public String[] moduleUnits={
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            "Lv",
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.ci),
            StringResources.getString(R.string.tian)
    };
    Context context;
    TextView goBackView;
    private ProgressBar progressBar ;
    private AchievementGridView firstGridView;
    /**
     * Cleared and nulled in onDestroy; every callback checks for null, so results arriving after
     * destruction are dropped.
     */
    private Handler handler = new AchievementHandler(this);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DialogManager.getInstance(AchievementActivity.this).dismissProgressDialog();
        switch (msg.what) {
            case 417793:
                parseResult((String) msg.obj);
                break;
            case 417794:
                showToast(getResources().getString(R.string.log_in_time_out));
                break;
            case 417796:
                showToast(getResources().getString(R.string.log_in_no_net));
                break;
            case 417795:
                showToast(getResources().getString(R.string.log_in_net_error));
                break;
            default:
                break;
        }
    }

    private void showToast(String msg) {
        Toast toast = Toast.makeText(AchievementActivity.this, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast)
            VdsAgent.showToast(toast);
        else
            toast.show();
    }

    /**
     * Only a "result" of "0" counts as success; any other value, or a missing key (which leaves
     * the empty string), shows the "desc" text instead. Missing numeric fields fall back to 0.
     */
    private void parseResult(String result) {
        Logger.info(TAG,result);
        String resultCode = "";
        String resultDesc = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("result")) {
                resultCode = jsonObject.get("result").toString();
            }
            if (jsonObject.has("desc")) {
                resultDesc = jsonObject.get("desc").toString();
            }
            if ("0".equals(resultCode)) {
                JSONObject dataObject = new JSONObject(jsonObject.get("data").toString());
                preIntegralSum = dataObject.has("PRE_INTEGRAL_SUM") ? dataObject.getInt("PRE_INTEGRAL_SUM") : 0;
                preIntegralRank = dataObject.has("PRE_INTEGRAL_RANK") ? dataObject.getInt("PRE_INTEGRAL_RANK") : 0;
                selfIntegralSum = dataObject.has("SELF_CURRENT_INTEGRA_SUM") ? dataObject.getInt("SELF_CURRENT_INTEGRA_SUM") : 0;
                // getJSONArray throws JSONException when the key is absent, which jumps to the
                // catch and skips both redraws.
                JSONArray integralInfo = dataObject.getJSONArray("INTEGRAL_INFO");
                // An empty or absent array keeps the previous integralList, including the
                // placeholder added by initViews.
                if (integralInfo != null && integralInfo.length() > 0) {
                    integralList.clear();
                    for (int i = 0; i < integralInfo.length(); i++) {
                        JSONObject objects = new JSONObject(integralInfo.get(i).toString());
                        String integralMm = objects.has("INTEGRAL_MM") ? objects.getString("INTEGRAL_MM") : "";
                        int integralSum = objects.has("INTEGRAL_SUM") ? objects.getInt("INTEGRAL_SUM") : 0;
                        int rankNum = objects.has("RANK_NUM") ? objects.getInt("RANK_NUM") : 0;
                        int isReceive = objects.has("IS_RECEIVE") ? objects.getInt("IS_RECEIVE") : 0;
                        integralList.add(new HonorItem(integralMm, integralSum, rankNum, isReceive));
                    }
                }
                // The strip is redrawn from the new rank fields, and initViews then gives the
                // gallery a fresh adapter over the refilled list.
                updateRankView();
                initViews();
            }else{
                showToast(resultDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        initData();
        AchievementHelper.setListener(this);
        AchievementHelper.updateModuleTitle(this);
        initViews();
        updateRankView();
        loadData();
        requestServerData();
    }


    /**
     * Rebuilds a five-slot strip of ranks around the user's rank (preIntegralRank + 1). The window
     * starts two below the user's rank when that is above 0, else one below, else at the rank
     * itself. For rank 5 the slots are 3..7 with the avatar third. For rank 2 they are 1..5 with
     * the avatar second. For rank 1 they are 1..5 with the avatar first.
     */
    private void updateRankView() {
        roundLayout.removeAllViewsInLayout();

        int currentRank = preIntegralRank + 1;
        // The gap to the next rank up is shown only when someone is ahead and the role check
        // fails; otherwise the summary text is the one for first place.
        if (preIntegralRank != 0 && !ApiConfig.isRoleAllowed()){
            summaryView.setText(Html.fromHtml(StringResources.getString(R.string.benyueleiji) + selfIntegralSum + StringResources.getString(R.string.fen_julidi) + preIntegralRank + StringResources.getString(R.string.minghaicha__font_) + (preIntegralSum - selfIntegralSum) + " </font>" + StringResources.getString(R.string.fen)));
        }
        else{
            summaryView.setText(Html.fromHtml(StringResources.getString(R.string.benyueleiji) + selfIntegralSum + StringResources.getString(R.string.fen_ninshidi1ming)));
        }
        measureView(roundLayout);
        // 等级圆圈
        LayoutInflater layoutInflater = LayoutInflater.from(AchievementActivity.this);
        //我的用户logo
        RelativeLayout leftRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.my_level_round_imageview, null);
        userLogoView = (RoundedImageView) leftRelativeLayout.findViewById(R.id.user_logo);
        AvatarHelper.showSelfAvatarAlt(this,userLogoView);

        TextView myLevelRoundTextView = (TextView) leftRelativeLayout.findViewById(R.id.my_level_round);
        String myLevelRound = "No." + currentRank;
        myLevelRoundTextView.setText(myLevelRound);
        measureView(leftRelativeLayout);
        double lineSize = 0;
        int startIndex = 0;
        if (currentRank - 2 > 0) {
            startIndex = currentRank - 2;
        } else if (currentRank - 1 > 0) {
            startIndex = currentRank - 1;
        } else {
            startIndex = currentRank;
        }
        for (int i = startIndex; i < startIndex + 5; i++) {
            String levelName = "No." + i;
            //中间的圆圈
            TextView centerTextView = (TextView) layoutInflater.inflate(R.layout.my_level_round_textview, null);
            centerTextView.setText(levelName);
            measureView(centerTextView);
            if (lineSize == 0) {
                //间隔线的长度
                int layoutPadding = roundLayout.getPaddingLeft() + roundLayout.getPaddingRight();
                // Computed once, from the first circle, as the width left for the four gaps:
                // screen width minus padding, the avatar and four circles, divided by 4. Example:
                // 1080 - 40 - 200 - 4*100 = 440, giving 110 per line.
                lineSize = (DensityUtil2.getScreenSize(AchievementActivity.this)[0] - layoutPadding - leftRelativeLayout.getMeasuredWidth() - centerTextView.getMeasuredWidth() * 4) / 4;
            }
            //间隔线
            View viewLine = new View(this);
            int lineSizeInt = (int) lineSize;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    lineSizeInt, 5);
            viewLine.setLayoutParams(layoutParams);
            viewLine.setBackgroundColor(getResources().getColor(R.color.my_level_point));
            // The user's rank always falls inside the five-slot window, so the avatar layout
            // replaces exactly one numbered circle.
            if(i == currentRank){
                roundLayout.addView(leftRelativeLayout);
            }else{
                roundLayout.addView(centerTextView);
            }
            // Lines go only between slots, so the strip holds five slots and four lines.
            if(i != startIndex + 4){
                roundLayout.addView(viewLine);
            }
        }
    }

    /**
     * Measuring with UNSPECIFIED specs makes getMeasuredWidth usable before the view is laid out,
     * which the line-width formula relies on.
     */
    private void measureView(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
    }




    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        context = getApplicationContext();
        displayMetrics = new DisplayMetrics();
        // Filled here because buildTitleSpannable converts dp sizes to pixels with these metrics.
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        database = DbOperator.getInstance(this);
        initHook();
    }

    /**
     * Runs from onCreate and again after every successful parse, each time re-finding views,
     * reattaching listeners and building a new gallery adapter.
     */
    private void initViews() {
        firstGridView = (AchievementGridView) findViewById(R.id.firstGridView);
        progressBar = (ProgressBar) findViewById(R.id.firstprogressBar);
        goBackView = (TextView)findViewById(R.id.go_back);
        goBackView.setOnClickListener(new AchievementCloseListener(this));
        firstGridView.setOnItemClickListener(new AchievementItemClickListener(this));
        roundLayout = (LinearLayout) findViewById(R.id.my_level_round_layout);
        userLogoView = (RoundedImageView) findViewById(R.id.user_logo);
        summaryView = (TextView) findViewById(R.id.my_levle_sumary);
        if(integralList != null && integralList.size() < 1){
            integralList.add(new HonorItem("",0,-1,1));
        }
        gallery = (GalleryFlow) findViewById(R.id.customgallery);
        galleryAdapter = new InfiniteHonorAdapter(this,integralList);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new GallerySelectListener(this));
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        // Starts far from position 0 so the gallery can scroll both ways. The listeners map a
        // position back with position % size: with 3 items this gives 302, which maps to index 2,
        // the last item.
        gallery.setSelection(integralList.size() * 100 + integralList.size() - 1);
    }

    private void loadData() {
        setProgressVisible(true);
        // The refresh is given the application context and the shared database.
        AchievementHelper.refreshToday(context, database);
    }

    private void requestServerData(){
        // The dialog is cancelable and is dismissed in handleMessage whatever the outcome.
        DialogManager.getInstance(AchievementActivity.this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), StringResources.getString(R.string.zhengzaichuli___));
        DialogManager.getInstance(AchievementActivity.this).setCancelable(true);
        RequestParams requestParams = RequestBuilder.create()
                .put("uid", UserInfo.getUserInfo().getUid())
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .buildUserStr();
        // Cancels any unfinished earlier request, so only one reply can update the screen at a
        // time.
        if (requestTask != null && !requestTask.isFinished()) {
            requestTask.cancel(true);
        }
        requestTask = SOSApplication.getAppDataHelper().sendRequest(this,
                ApiConfig.getIntegralMonthHistoryRankUrl(), requestParams,
                new AchievementRequestCallback(this));
    }

    /**
     * Category 2 selects visible modules with ids from 2000 up.
     */
    final void loadSecondGrid() {
        loadAchievementsFromDb(2);
    }

    /**
     * An empty list is only logged and still replaces the grid's adapter.
     */
    private void setFirstGridData(List<AchievementItem> generateDatas) {
        if (generateDatas.size() == 0)
            Logger.error(TAG, "setFirstGridViewData data size=0");

        List<AchievementItem> filtedItems = new ArrayList<>();
        // In this flavor tiles 2052, 2053 and 2054 are removed before the list reaches the
        // adapter.
        if (BuildFlavor.isWaiqinFlavor()) {
            for (AchievementItem item : generateDatas) {
                int type = item.getType();
                if (type != 2052 &&
                        type != 2053 &&
                        type != 2054
                        ) {
                    filtedItems.add(item);
                }
            }

            generateDatas = filtedItems;
        }

        // The tile click listener reads the tapped item from firstList by position.
        firstList = generateDatas;
        AchievementAdapter adapter = new AchievementAdapter(this, generateDatas);
        firstGridView.setAdapter(adapter);
    }

    private void setSecondGridData(List<AchievementItem> generateDatas) {
        if (generateDatas.size() == 0)
            Logger
                    .error(TAG, "setSecondGridViewData data size=0");
        PerformanceAdapter adapter = new PerformanceAdapter(this, generateDatas);
    }

    /**
     * Splits sourceString at its first newline: the text before it gets the top color and size,
     * the text after it the bottom ones, and the newline itself stays unstyled. Example:
     * "Title\n5" gets top spans on 0-5 and bottom spans on 6-7. With no newline the text comes
     * back unstyled. Color.parseColor throws IllegalArgumentException for an unparseable color.
     */
    final Spannable buildTitleSpannable(String sourceString, String topColor, String bottomColor, int topSize,
                                        int bottomSize) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sourceString);
        ForegroundColorSpan fcs0 = new ForegroundColorSpan(Color.parseColor(topColor));
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor(bottomColor));

        // Sizes are given in dp and converted to pixels with the metrics that initData filled.
        AbsoluteSizeSpan topssp = new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, topSize, displayMetrics));
        AbsoluteSizeSpan bottomssp = new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, bottomSize, displayMetrics));

        int positionIndex = sourceString.indexOf("\n");
        int sourceStringlength = sourceString.length();
        if (positionIndex == -1) {
            Log.e(TAG, "sourceString不包含换行符");
        }
        else {
            spannableString.setSpan(fcs0, 0, positionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(topssp, 0, positionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(fcs1, positionIndex + 1, sourceStringlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(bottomssp, positionIndex + 1, sourceStringlength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Joins the two strings and styles each part separately. The size spans use dip = true, so
     * sizes are in dp. Example: "12" + "次" gets spans 0-2 and 2-3.
     */
    final Spannable buildCountSpannable(String sourceStr1, String sourceStr2, int sourceStrSize1, int sourceStrSize2,
                                        String sourceStrColor1, String sourceStrColor2) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sourceStr1 + sourceStr2);
        ForegroundColorSpan fcs0 = new ForegroundColorSpan(Color.parseColor(sourceStrColor1));
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor(sourceStrColor2));

        AbsoluteSizeSpan ssp0 = new AbsoluteSizeSpan(sourceStrSize1, true); // sourceStr1字体大小
        AbsoluteSizeSpan ssp1 = new AbsoluteSizeSpan(sourceStrSize2, true);

        int sourceStr1Length = sourceStr1.length();
        int sourceStr2Length = sourceStr2.length();

        stringBuilder.setSpan(ssp0, 0, sourceStr1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(fcs0, 0, sourceStr1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(ssp1, sourceStr1Length, sourceStr1Length + sourceStr2Length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(fcs1, sourceStr1Length, sourceStr1Length + sourceStr2Length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Category 1 selects visible rows with module_id below 2000, and category 2 those from 2000
     * up. A query error is logged and leaves the grid as it was.
     */
    private void loadAchievementsFromDb(int category) {
        StringBuilder achievementSb = new StringBuilder();
        switch (category){
            case 1:
                achievementSb.append("select module_id,module_title,module_description,counts,doublecounts,unit,module_icon,update_time,expand1,expand2,expand3,showflag from v40_achievement_info")
                        .append(" where module_id < 2000 and showflag='1'");
                break;
            case 2:
                achievementSb.append("select module_id,module_title,module_description,counts,doublecounts,unit,module_icon,update_time,expand1,expand2,expand3,showflag from v40_achievement_info")
                        .append(" where module_id >= 2000 and showflag='1'");
        }
        List<AchievementItem> datas = new ArrayList<AchievementItem>();
        try {
            datas = AchievementHelper.queryModules(database, achievementSb.toString());
            switch(category){
                case 1:
                    this.setFirstGridData(datas);
                    break;
                case 2:
                    this.setSecondGridData(datas);
                    break;
            }
        } catch (Exception e) {
            Logger.error(TAG,"queryAchievementFromLocalDB error");
            e.printStackTrace();
        }
    }
    /**
     * 创建无数据的顶部模块
     * @param i 模块在moduleIds中的下标
     * @return 新建的模块
     */
    private AchievementItem createAchievement(int i) {
        AchievementItem moduleItem = new AchievementItem();
        moduleItem.setType(moduleIds[i]);
        moduleItem.setTitle(moduleTitles[i]);
        moduleItem.setLabel(moduleDescriptions[i]);
        moduleItem.setValue(0);
        moduleItem.setUnit(moduleUnits[i]);
        return moduleItem;
    }

    /**
     * Reads every row above 1000 whatever its showflag. For each entry in moduleIds it takes the
     * first row with that id and overwrites its title, label and unit from the parallel arrays, or
     * builds a zero-valued item when no row matches. Rows whose ids are not in moduleIds are
     * dropped, so the list always has moduleIds.length items in moduleIds order: 10 before the
     * flavor filter in setFirstGridData, 7 after it.
     */
    final void loadAchievementGrid() {
        StringBuilder achievementSb = new StringBuilder();
        achievementSb.append("select module_id,module_title,module_description,counts,doublecounts,unit,module_icon,update_time,expand1,expand2,expand3,showflag from v40_achievement_info").append(" where module_id > 1000");
        List<AchievementItem> datas = new ArrayList<AchievementItem>();
        try {
            datas = AchievementHelper.queryModules(database, achievementSb.toString());
            List<AchievementItem> moduleItems = new ArrayList<AchievementItem>();
            if (datas != null && datas.size() > 0) {
                // 查询出数据后按moduleIds的顺序重新排序
                for (int i = 0 ; i < moduleIds.length; i++) {
                    AchievementItem sameModuleItem = null;
                    for (AchievementItem moduleItem : datas) {
                        if (moduleItem.getType() == moduleIds[i]) {
                            sameModuleItem = moduleItem;
                            break;
                        }
                    }
                    if (sameModuleItem != null) {
                        // Removing the matched row shortens the scans for the ids that follow.
                        datas.remove(sameModuleItem);
                        sameModuleItem.setTitle(moduleTitles[i]);
                        sameModuleItem.setLabel(moduleDescriptions[i]);
                        sameModuleItem.setUnit(moduleUnits[i]);
                    } else {
                        // 找不到数据则说明该模块无数据
                        sameModuleItem = createAchievement(i);
                    }
                    moduleItems.add(sameModuleItem);
                }
            }else{
                for (int i = 0 ; i < moduleIds.length; i++) {
                    AchievementItem moduleItem = createAchievement(i);
                    moduleItems.add(moduleItem);
                }
            }
            this.setFirstGridData(moduleItems);
        } catch (Exception e) {
            Logger.error(TAG,"queryAchievementFromLocalDB error");
            e.printStackTrace();
        }
    }

    private void initHook() {
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending messages first, so nothing queued runs against a destroyed activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadResult(int type, String actionId, int resultCode) {
        // Only type 1004 posts a message; every other type is ignored.
        switch (type) {
            default:
                break;
            case 1004:
                if (handler != null)
                    handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onStateChanged(boolean isSuccessGetServerData) {
        // Posts what = 1 with the success flag stored under "isSuccessGetServerData" in the
        // message's Bundle.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle b = new Bundle();
            b.putBoolean("isSuccessGetServerData", isSuccessGetServerData);
            msg.setData(b);
            handler.sendMessage(msg);
        }

    }

    /**
     * Hides with GONE so the bar stops taking space, and changes visibility only when it differs;
     * progressBar must already be found by initViews.
     */
    private void setProgressVisible(boolean show){
        if(show){
            if(progressBar.getVisibility() != View.VISIBLE){
                progressBar.setVisibility(View.VISIBLE);
            }
        }else{
            if(progressBar.getVisibility() == View.VISIBLE){
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
