/*
 * Fetches five score counts for the current user and shows them on a five-axis spider web chart.
 * onCreate binds the back and upgrade rows, draws a placeholder chart with every axis at 3, then
 * sends a request built from the user's uid and entCode while a progress dialog is shown.
 * parseRankResult takes JSON text with result, desc and data keys. When result is 0 it stores the
 * five counts in the float fields and redraws the chart with the same labels and icons in the same
 * order; otherwise it shows desc in a toast. Tapping the upgrade row opens PageViewDialogActivity
 * with the diligenceLayouts pages.
 */
package com.talnodex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.TitleValueEntity;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.report.view.SpiderWebChart;
import com.talnodex.userdefined.mime.PageViewDialogActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NickName("wdjx")
public class MyRankActivity extends UserTrackActivity implements View.OnClickListener {

    private RelativeLayout howtoUpgradeLayout;
    private SpiderWebChart spiderWebChart;
    private TextView goBackView;
    /**
     * Layout ids for dialog pages, in paging order; diligenceLayouts is the array handed to
     * PageViewDialogActivity when the upgrade row is tapped.
     */
    public int[] executionLayouts = new int[] {
            R.layout.dialog_myrank_execution1, R.layout.dialog_myrank_execution2
    };
    public int[] diligenceLayouts = new int[] {
            R.layout.dialog_myrank_diligence1, R.layout.dialog_myrank_diligence2, R.layout.dialog_myrank_diligence3
    };
    public int[] leadLayouts = new int[] {
            R.layout.dialog_myrank_lead1, R.layout.dialog_myrank_lead2, R.layout.dialog_myrank_lead3
    };
    public int[] activeLayouts = new int[] {
            R.layout.dialog_myrank_active3, R.layout.dialog_myrank_active2, R.layout.dialog_myrank_active1
    };
    public int[] insightLayouts = new int[] {
            R.layout.dialog_myrank_insight1, R.layout.dialog_myrank_insight2, R.layout.dialog_myrank_insight3
    };
    public int[][] layoutGroups = new int[][] {
            executionLayouts, insightLayouts, activeLayouts, leadLayouts, diligenceLayouts
    };
    public String[] rankKeys = new String[] {
            "zxl", "scdc", "hyd", "ldl", "qfd"
    };
    /**
     * Counts from the last reply whose result was 0. They are floats so that the division by 29 in
     * parseRankResult is not integer division, and they stay 0 until such a reply arrives.
     */
    float execPower = 0;
    float hardPower = 0;
    float leaderPower = 0;
    float marketPower = 0;
    float activePower = 0;
    /**
     * Latest rank request, kept so requestRank can cancel an earlier one that is still running.
     */
    private RequestTask rankRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rank);

        initViews();
        initData();

        requestRank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog from requestRank in case it is still showing when the
        // screen goes away.
        DialogManager.getInstance(this).dismissProgressDialog();
    }

    private void initViews() {
        howtoUpgradeLayout = (RelativeLayout) findViewById(R.id.my_rank_howto_upgrade_layout);
        goBackView = (TextView) findViewById(R.id.go_back);
        goBackView.setOnClickListener(this);
        howtoUpgradeLayout.setOnClickListener(this);
    }

    private void initData() {
        setupChart();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.my_rank_howto_upgrade_layout:
                UserTrack.trackClick("rhsj");
                Bundle bundle = new Bundle();
                // Sends the three diligence page layouts under the key layoutIds; the scores
                // fetched by requestRank play no part in which pages are shown.
                bundle.putIntArray("layoutIds", diligenceLayouts);
                Intent intent = new Intent(this, PageViewDialogActivity.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.go_back:
                UserTrack.trackClick("fh");
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Fills the chart before any data arrives, with every axis at 3. That is the same base
     * parseRankResult adds each count to, so the placeholder looks like a user whose counts are
     * all 0. setLatitudeNum(5) follows setData here, in the same order parseRankResult uses.
     */
    private void setupChart() {
        spiderWebChart = (SpiderWebChart) findViewById(R.id.spiderwebchart);
        List<TitleValueEntity> entities = new ArrayList<TitleValueEntity>();
        entities.add(new TitleValueEntity(StringResources.getString(R.string.zhixingli), 3, R.drawable.title_icon_executive));
        entities.add(new TitleValueEntity(StringResources.getString(R.string.shichangdongcha), 3, R.drawable.title_icon_insight));
        entities.add(new TitleValueEntity(StringResources.getString(R.string.huoyuedu), 3, R.drawable.title_icon_active));
        entities.add(new TitleValueEntity(StringResources.getString(R.string.lingdaoli), 3, R.drawable.title_icon_lead));
        entities.add(new TitleValueEntity(StringResources.getString(R.string.qinfendu), 3, R.drawable.tltle_icon_hard));
        List<List<TitleValueEntity>> entitySet = new ArrayList<List<TitleValueEntity>>();
        entitySet.add(entities);
        spiderWebChart.setData(entitySet);
        spiderWebChart.setLatitudeNum(5);
    }

    private void requestRank() {

        // Shows a progress dialog, marked cancelable, while the request runs; onDestroy dismisses
        // it if it is still up.
        DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), StringResources.getString(R.string.zhengzaichuli___));
        DialogManager.getInstance(this).setCancelable(true);

        // Cancels an unfinished earlier request before the reference is replaced, since the old
        // task could not be reached afterwards.
        if (rankRequest != null) {
            if (!rankRequest.isFinished()) {
                rankRequest.cancel(true);
            }
        }
        RequestParams rankParams = RequestBuilder.create()
                                    .put("uid", UserInfo.getUserInfo().getUid())
                                    .put("entCode", UserInfo.getUserInfo().getEntCode())
                                    .buildUserStr();
        rankRequest = SOSApplication.getAppDataHelper().sendRequest(this, ApiConfig.getMilitaryRankChartUrl(), rankParams, new MyRankHttpCallback(this));
    }

    /**
     * Missing top-level keys leave their strings empty, so a reply without result goes to the
     * toast branch. result is compared through toString, so both the number 0 and the string "0"
     * count as success. On success data must hold the five *PowerNum numbers. A missing or
     * non-numeric one throws JSONException, which is printed, and the chart keeps its earlier
     * data, though counts read before the failure are already stored in the fields.
     */
    final void parseRankResult(String resultJSON) {
        Logger.info("MyRankActivity", resultJSON);
        String result = "";
        String desc = "";
        String data = "";
        try {
            JSONObject object = new JSONObject(resultJSON);

            if (object.has("result")) {
                result = object.get("result").toString();
            }

            if (object.has("desc")) {
                desc = object.get("desc").toString();
            }

            if (object.has("data")) {
                data = object.get("data").toString();
            }

            if ("0".equals(result)) {
                // If data was absent it is empty here, and this constructor throws JSONException,
                // which the catch below handles.
                JSONObject json = new JSONObject(data);
                execPower = json.getInt("execPowerNum");
                hardPower = json.getInt("hardPowerNum");
                leaderPower = json.getInt("leaderPowerNum");
                marketPower = json.getInt("marketPowerNum");
                activePower = json.getInt("activePowerNum");

                spiderWebChart = (SpiderWebChart) findViewById(R.id.spiderwebchart);
                List<TitleValueEntity> entities = new ArrayList<TitleValueEntity>();
                // Each axis value is count / 29 + 3 in float arithmetic: execPowerNum 58 gives 58
                // / 29 + 3 = 5.0, and 0 gives the placeholder level 3. Axis order and icons must
                // stay the same as in setupChart.
                entities.add(new TitleValueEntity(StringResources.getString(R.string.zhixingli), execPower / 29 + 3, R.drawable.title_icon_executive));
                entities.add(new TitleValueEntity(StringResources.getString(R.string.shichangdongcha), marketPower / 29 + 3, R.drawable.title_icon_insight));
                entities.add(new TitleValueEntity(StringResources.getString(R.string.huoyuedu), activePower / 29 + 3, R.drawable.title_icon_active));
                entities.add(new TitleValueEntity(StringResources.getString(R.string.lingdaoli), leaderPower / 29 + 3, R.drawable.title_icon_lead));
                entities.add(new TitleValueEntity(StringResources.getString(R.string.qinfendu), hardPower / 29 + 3, R.drawable.tltle_icon_hard));
                List<List<TitleValueEntity>> entitySet = new ArrayList<List<TitleValueEntity>>();
                entitySet.add(entities);
                spiderWebChart.setData(entitySet);
                // The center shows the plain total of the five counts, truncated to int; counts
                // 10, 20, 30, 40 and 50 give "150".
                spiderWebChart.setCenterTitle("" + (int) (execPower + hardPower + leaderPower + marketPower + activePower));
                spiderWebChart.setLatitudeNum(5);
                spiderWebChart.postInvalidate();
            } else {
                // desc is empty when the reply has no desc key, which gives an empty toast.
                showToast(desc);
            }
         } catch (JSONException e) {
             e.printStackTrace();
         }
    }

    /**
     * Shows the message as a short toast through VdsAgent.showToast.
     */
    final void showToast(String msg) {
       Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
       if (!(toast instanceof Toast)) {
           toast.show();
       } else {
           VdsAgent.showToast(toast);
       }
    }


    Handler handler = new MyRankHandler(this);
}
