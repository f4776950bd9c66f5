/*
 * Screen for managing the report items on the first page. A draggable grid of subscribed items
 * sits above a grid of items that can still be added, and both are backed by FirstPageManager.
 * Dictionary choices from showRadioDialog and plugin install or uninstall events both end in
 * refreshAdapters, which redraws both grids and then updates the empty-state views. Leaving
 * through the back text uploads the settings and returns result code 102.
 */
package com.talnodex.exreport.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.TipHelper;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.exreport.widget.RadioListAdapter;
import com.talnodex.exreport.widget.draggridview.DragGridAdapter;
import com.talnodex.exreport.widget.draggridview.DragGridView;
import com.talnodex.exreport.widget.draggridview.DragGridViewScrollView;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.PluginAppInfo;
import com.talnodex.plugin.PluginEvent;
import com.talnodex.plugin.PluginManager;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NickName("dy")
public class ReportSubscribeActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private DragGridView subscribedGridView;
    private GridView canBeSubscribedGridView;// 可以被订阅
    /**
     * Package-visible so ScrollInterceptHandler can switch its touch interception.
     */
    DragGridViewScrollView subscribedScrollView;
    private TextView addReportItemTitle;

	/**
	 * Set in onCreate: true only when ApiConfig reports an admin or owner.
	 */
	private boolean pluginEnabled;
    private TextView addPluginView;
    private ImageView pluginMarketView;

    /**
     * Given to subscribedGridView as its outer handler. ScrollInterceptHandler turns messages with
     * what 0 and 1 into switching the scroll view's touch interception off and on.
     */
    private Handler dragHandler = new ScrollInterceptHandler(this);

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is decided once per creation, so a role change takes effect only when the activity
        // is created again.
        if (ApiConfig.isAdminOrOwner()) {
            pluginEnabled = true;
        } else {
            pluginEnabled = false;
        }
        initData();
	    // 注册EventBus
	    de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setText(StringResources.getString(R.string.baobiao));
        leftText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(StringResources.getString(R.string.dingyue));

        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setVisibility(View.GONE);


        subscribedGridView = (DragGridView) findViewById(R.id.report_subscribed_gridview);
        subscribedGridView.setDragResponseMS(500);
        SubscribeToggleListener subscribeToggleListener = new SubscribeToggleListener(
                this);
        DragGridAdapter adapter = new DragGridAdapter(this, subscribeToggleListener);
        subscribedGridView.setAdapter(adapter);

        canBeSubscribedGridView = (GridView) findViewById(R.id.report_can_be_subscribed_gridview);
        SubscribeAdapter adapter2 = new SubscribeAdapter(this, this);
        canBeSubscribedGridView.setAdapter(adapter2);

        subscribedScrollView = (DragGridViewScrollView) findViewById(R.id.report_subscribed_top_scrview);

        subscribedGridView.setOuterHandler(dragHandler);

        addReportItemTitle = (TextView) findViewById(R.id.add_report_item_title);
        // The hint text is styled in two parts: characters 0 to 2 at 15 dp in #666666, and
        // characters 3 to 8 at 12 dp in #999999. The resource text must be at least 9 characters
        // long, since setSpan throws when an end lies past the text.
        SpannableStringBuilder builder = new SpannableStringBuilder(StringResources.getString(R.string.yitianjia_dianjishanchu_));

        // applyDimension converts dp to pixels using the display density. At density 2.0, 15 dp
        // becomes 30 px and 12 dp becomes 24 px.
        AbsoluteSizeSpan largerSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 15, DensityUtil2.getDisplayMetrics(this)));//设置字体大小
        AbsoluteSizeSpan smallerSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, DensityUtil2.getDisplayMetrics(this)));//设置字体大小
        ForegroundColorSpan largerColor = new ForegroundColorSpan(Color.parseColor("#666666"));
        ForegroundColorSpan smallerColor = new ForegroundColorSpan(Color.parseColor("#999999"));

        builder.setSpan(largerSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(largerColor, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(smallerSpan, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(smallerColor, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addReportItemTitle.setText(builder);

        addPluginView = (TextView) findViewById(R.id.tv_report_add_plugin);
        pluginMarketView = (ImageView) findViewById(R.id.iv_report_plugin_market);
        addPluginView.setOnClickListener(this);
        pluginMarketView.setOnClickListener(this);

        // This runs only after both adapters are set, because it reads their counts.
        refreshEmptyState();

    }

    /**
     * Limits the guide tip to one showing per activity instance, since the window can regain focus
     * many times.
     */
    private boolean guideShown = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus && !guideShown) {
            TipHelper.showTip(this, findViewById(R.id.canaddfirstdivider),  0, StringResources.getString(R.string.keyitianjiaxinbaobiao), "guide_dialog_from_report_subscribe");
            guideShown = true;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.report_subscribe;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The back text is tracked and leaves through doBack. The add-plugin text and the market
        // icon both open the plugin market, with arguments 1 and 0 respectively; only the
        // add-plugin text is tracked.
        switch (v.getId()) {
            case R.id.top_left_text:
                UserTrack.trackClick("fh");
                doBack();
                break;
			case R.id.tv_report_add_plugin:
                UserTrack.trackClick("tj");
				PluginManager.startMarketActivity(this,1);
				break;
			case R.id.iv_report_plugin_market:
				PluginManager.startMarketActivity(this,0);
				break;
        }
    }

    @Override
    public void doBack() {
        // Settings are uploaded before finishing, and the caller receives result code 102.
        UserSettingSync.uploadAllSettings();
        setResult(102);
        finish();
    }

    /**
     * Shows the top placeholder image only when nothing is subscribed. Hides the addable section
     * and its divider when nothing is left to add. The section is re-shown only if it is currently
     * GONE, so an already visible section is left untouched.
     */
    private void refreshEmptyState() {
        BaseAdapter adapter = (BaseAdapter) subscribedGridView.getAdapter();
        BaseAdapter canBeadapter = (BaseAdapter) canBeSubscribedGridView
                .getAdapter();
        RelativeLayout canBeSubscribedLayout = (RelativeLayout) findViewById(R.id.report_can_be_subscribed_layout);
        View subscribedTopImageView = findViewById(R.id.report_subscribed_top_imgview);
        View divider = findViewById(R.id.divider);
        if (adapter.getCount() == 0) {
            subscribedTopImageView.setVisibility(View.VISIBLE);
        } else {
            subscribedTopImageView.setVisibility(View.GONE);
        }
        if (canBeadapter.getCount() == 0) {
            divider.setVisibility(View.GONE);
            canBeSubscribedLayout.setVisibility(View.GONE);
        } else if (canBeSubscribedLayout.getVisibility() == View.GONE) {
            divider.setVisibility(View.VISIBLE);
            canBeSubscribedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both grids are notified before refreshEmptyState, which then reads their updated counts. For
     * example, if the lower adapter now reports 0 items, its section and divider are hidden.
     */
    final void refreshAdapters() {
        BaseAdapter adapter = (BaseAdapter) subscribedGridView.getAdapter();
        BaseAdapter canBeadapter = (BaseAdapter) canBeSubscribedGridView
                .getAdapter();
        adapter.notifyDataSetChanged();
        canBeadapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    /**
     * Opens a single-choice dialog over items with checkIndex preselected. A tap is handled by
     * DictDialogItemClickListener, which records the chosen code under typeCode.
     */
    final void showRadioDialog(final String title, final String typeCode,
                               final List<DictInfo> items, int checkIndex) {
        final Dialog dia = new Dialog(this, R.style.DialogNoTitle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.radio_dialog, null);
        TextView titleTV = (TextView) view.findViewById(R.id.tvTitle);
        titleTV.setText(title);
        ListView lv = (ListView) view.findViewById(R.id.lvData);

        // Row texts are collected in the order of items, so a list position maps straight back to
        // the same DictInfo.
        final List<String> texts = new ArrayList<String>();
        for (DictInfo item : items) {
            texts.add(item.getText());
        }

        final RadioListAdapter adapter = new RadioListAdapter(texts, checkIndex, inflater);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new DictDialogItemClickListener(this, adapter, items, typeCode, dia));


        dia.setContentView(view);

        if (dia instanceof Dialog) {
            VdsAgent.showDialog(dia);
        } else {
            dia.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销这个EventBus
		de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

	/**
     * 此方法为EventBus的subscribe方法, 接收 安装 或 卸载 插件 的通知
     */
    public void onEventMainThread(PluginEvent event){
        // A null event is ignored.
        if (event==null)
            return;

        PluginAppInfo pluginAppInfo = event.getPlugin();
        // Only plugins whose app type is 1 change the first-page items; other types leave
        // everything unchanged.
        if (pluginAppInfo.getApptype() == 1){
            // Action is compared by value, so any string with the same characters as the literal
            // matches.
            if ("install".equals(event.getAction())){
                // Install adds a plugin item with the app id as a string and the app name.
                FirstPageManager.getInstance(this).addItem(FirstPageItem.TYPE_PLUIGIN, String.valueOf(pluginAppInfo.getAppid()),pluginAppInfo.getAppname());
                refreshAdapters();
            }else if("uninstall".equals(event.getAction())){
	            // Uninstall looks up the item by the same string id used on install. A plugin that
	            // isn't on the first page is skipped, but the grids are refreshed either way.
	            String code = String.valueOf(pluginAppInfo.getAppid());
	            HashMap<String, FirstPageItem> map = FirstPageManager.getInstance(this).getPluginItemMap();
	            if (map.containsKey(code)){
		            FirstPageItem item = map.get(code);
					FirstPageManager.getInstance(context).removeItem(item);
	            }

	            refreshAdapters();
            }
        }
    }

}
