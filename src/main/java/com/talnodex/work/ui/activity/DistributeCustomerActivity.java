/*
 * Sets up the distribute-customer screen: the top bar, a list, and a search header inflated from a
 * layout, followed by click wiring. onCreate calls initViews before bindListeners, because the
 * search icon's listener is set on a header view created in initViews. Back finishes the activity,
 * and a click on the search icon only writes a verbose log.
 */
package com.talnodex.work.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

/**
 * 分配客户界面
 */
public class DistributeCustomerActivity extends UserTrackActivity implements View.OnClickListener{
    /**
     * Tag passed to Logger in onClick.
     */
    private static final String TAG = DistributeCustomerActivity.class.getSimpleName();
    private TextView topLeftText;    //顶部返回Textview
    private TextView topActivityName;//顶部“标题”Textview
    private TextView topRightText;

    private View searchHeadView;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_customer);

        initViews();//控件初始化
        bindListeners();
        initData();
    }

    private void initViews() {
        //初始化topbar
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setText(R.string.back);
        topLeftText.setOnClickListener(this);

        topActivityName = (TextView) findViewById(R.id.top_activity_name);
        topActivityName.setText(StringResources.getString(R.string.fenpeikehu));
        // onClick has no case for this view, so its clicks are only reported to the tracking
        // agent.
        topActivityName.setOnClickListener(this);

        topRightText = (TextView) findViewById(R.id.top_right_text);
        // Right-hand top text is cleared and gets no listener.
        topRightText.setText("");

        //初始化列表
        listView = (ListView) findViewById(R.id.listview_distribute_customer);
        //搜索头部布局
        searchHeadView = LayoutInflater.from(this).inflate(R.layout.common_search_head_layout, listView, false);

    }


    private void initData() {


    }

    private void bindListeners() {
        topLeftText.setOnClickListener(this);
        // searchHeadView is only non-null after initViews, so this must run after it.
        searchHeadView.findViewById(R.id.im_search).setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the switch.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:// 返回
                finish();
                break;
            case R.id.im_search:
                Logger.verbose(TAG, "im_search is click!");
                break;

        }
    }

}
