/*
 * Multi-page onboarding pager. buildPages makes four fixed pages, plus a trial page in front when
 * the isTrial extra is set, and their text depends on the build flavor. setupIndicators adds one
 * dot per page, and selectIndicator highlights the current dot or, on the last page, swaps the
 * dots for the known button. scheduleAutoScroll posts an auto-scroll task on uiHandler after 5
 * seconds. currentPage, touching and autoScroll are package-visible state next to the page-change
 * and touch listeners built with this activity. Tapping known may show a manufacturer-specific
 * power-saving dialog and then finishes; the back key does nothing.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.GuideHelper;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.DeviceInfo;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class GuideMultiPagesActivity extends UserTrackActivity implements View.OnClickListener {

    private LinearLayout indicatorContainer;
    ViewPager viewPager;
    private TextView knownButton;

    /**
     * 当前页码
     */
    int currentPage;
    /**
     * 是否正在触摸
     */
    boolean touching;
    /**
     * 是否自动滚动
     */
    boolean autoScroll = true;
    /**
     * 是否是试用
     */
    private boolean isTrial;
    /**
     * 显示的指导页面
     */
    List<GuidePage> guidePages = new ArrayList<GuidePage>();

    /**
     * Built with this activity and posted to uiHandler only through scheduleAutoScroll.
     */
    private Runnable autoScrollTask = new AutoScrollRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_multi_pages);
        isTrial = getIntent().getBooleanExtra("isTrial", false);
        initView();
    }


    private void initView() {
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        knownButton = (TextView) findViewById(R.id.known);
        knownButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // buildPages clears the old list and returns a new one, which replaces the field before
        // the dots and the adapter use it.
        guidePages = buildPages();
        setupIndicators(guidePages);
        GuideMultiPagesAdapter adapter = new GuideMultiPagesAdapter(this, this, guidePages);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setOnTouchListener(new GuideTouchListener(this));
        // 设置第一个指示器
        if(guidePages.size() > 1){
            selectIndicator(0);
            currentPage = 0;
        }
        // 调度自动滚动
        scheduleAutoScroll();
    }

    /**
     * 构建指导页面列表
     */
    private List<GuidePage> buildPages() {
        // Clearing first leaves no stale pages in the field, even though a new list is returned.
        guidePages.clear();
        List<GuidePage> pages = new ArrayList<GuidePage>();
        // 是否是试用
        if (isTrial) {
            // When present, the trial page is page 0, ahead of the four fixed pages.
            GuidePage trialPage = new GuidePage(this);
            // 设置标题
            trialPage.setTitle(StringResources.getString(R.string.shiyongquanyi));
            // 设置描述
            trialPage.setDescription(StringResources.getString(R.string.nindeqiyedangqianshishiyongqi));
            // 设置图片
            trialPage.setImageRes(R.drawable.guide1);
            // 添加
            pages.add(trialPage);
        }
        // 添加新建客户页面
        GuidePage invite = new GuidePage(this);
        // 设置标题
        invite.setTitle(StringResources.getString(R.string.xinjiankehu));
        // 设置描述
        if (BuildFlavor.isWaiqinFlavor()) {
            invite.setDescription(StringResources.getString(R.string.zai_kehu_yemiandianjiyou_waiqin));
        } else {
            invite.setDescription(StringResources.getString(R.string.zai_kehu_yemiandianjiyou));
        }

        // 设置图片
        invite.setImageRes(R.drawable.guide5);
        // 添加
        pages.add(invite);

        // 添加邀请同事页面
        GuidePage addCustomer = new GuidePage(this);
        // 设置标题
        addCustomer.setTitle(StringResources.getString(R.string.yaoqingtongshi));
        // 设置描述
        addCustomer.setDescription(StringResources.getString(R.string.dianji__yaoqingtongshi__));
        // 设置图片
        addCustomer.setImageRes(R.drawable.guide2);
        // 添加
        pages.add(addCustomer);

        // 管理员设置页面
        GuidePage admin = new GuidePage(this);
        // 设置标题
        admin.setTitle(StringResources.getString(R.string.shezhiqiye));
        // 设置描述
        if (BuildFlavor.isWaiqinFlavor()) {
            admin.setDescription(StringResources.getString(R.string.zai_wode_caidan_jinru_waiqin));
        } else {
            admin.setDescription(StringResources.getString(R.string.zai_wode_caidan_jinru));
        }
        // 设置图片
        admin.setImageRes(R.drawable.guide3);
        // 添加
        pages.add(admin);

        // 创建日程页面
        GuidePage create = new GuidePage(this);
        // The waiqin flavor replaces both the title and the text of this last page; the other
        // pages change only their text.
        if (BuildFlavor.isWaiqinFlavor()) {
            create.setTitle(StringResources.getString(R.string.kaishibaifang));
            create.setDescription(StringResources.getString(R.string.jinru_richeng_yemian_chuang_waiqin));
        } else {
            create.setTitle(StringResources.getString(R.string.chuangjianricheng));
            create.setDescription(StringResources.getString(R.string.jinru_richeng_yemian_chuang));
        }
        create.setImageRes(R.drawable.guide4);
        pages.add(create);
        return pages;
    }

    /**
     * 构建导航小圆点
     */
    private void setupIndicators(List<GuidePage> guidePages) {

        indicatorContainer.removeAllViews();

        // Fewer than two pages hide both the dots and the known button. With the four or five
        // pages from buildPages, the dot branch runs.
        if(guidePages.size() < 2){
            indicatorContainer.setVisibility(View.GONE);
            knownButton.setVisibility(View.GONE);
        }else{
            indicatorContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 5 dp on each side leaves 10 dp between neighbouring dots.
            lp.leftMargin = DensityUtil2.dpToPx(this, 5.0F);
            lp.rightMargin = DensityUtil2.dpToPx(this, 5.0F);
            int count = guidePages.size();
            // Cannot fire after the size test above; it only guards the loop.
            if (count < 1) {
                return;
            }
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.indicator_default);
                indicatorContainer.addView(iv, lp);
            }
        }
    }

    /**
     * 选中指定位置的指示器，最后一页时显示“知道了”按钮
     */
    void selectIndicator(int position) {
        // Example with five dots: position 4 equals 5 - 1, so the dots hide and the known button
        // appears. Position 2 highlights the third dot and resets the others.
        if (position == indicatorContainer.getChildCount() - 1) {
            indicatorContainer.setVisibility(View.GONE);
            knownButton.setVisibility(View.VISIBLE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
            knownButton.setVisibility(View.GONE);
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                if (position == i) {
                    ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_current);
                } else {
                    ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.indicator_default);
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.known:
                // The key is written below whatever the manufacturer, so the dialog block runs
                // only while GuideHelper still reports the key as unshown.
                if (!GuideHelper.isGuideShown("guide_trace_from_no_open_save_ele")) {
                    final String left = SOSApplication.getAppContext().getResources()
                            .getString(R.string.go_set);
                    final String right = SOSApplication.getAppContext().getResources()
                            .getString(R.string.wozhidaole);
                    GuideSettingsCallback callback = new GuideSettingsCallback(this);
                    // Exact lowercase match. Makers other than these two get no dialog, but the
                    // key is still set.
                    if ("huawei".equals(DeviceInfo.getManufacturer())) {
                        String title = SOSApplication.getAppContext().getResources()
                                .getString(R.string.huawei_qingwushengdian_title);
                        String content = SOSApplication.getAppContext().getResources()
                                .getString(R.string.huawei_qingwushengdian_content);
                        DialogManager.getInstance(this).showNoSaveAlert(title, content,
                                right, callback, left, R.drawable.huawei);
                    } else if ("xiaomi".equals(DeviceInfo.getManufacturer())) {
                        String title = SOSApplication.getAppContext().getResources()
                                .getString(R.string.xiaomi_qingwushengdian_title);
                        String content = SOSApplication.getAppContext().getResources()
                                .getString(R.string.xiaomi_qingwushengdian_content);
                        DialogManager.getInstance(this).showNoSaveAlert(title, content,
                                right, callback, left, R.drawable.xiaomi);
                    }
                    AppPreferences.setSessionBoolean("guide_trace_from_no_open_save_ele",
                            true);
                }
                // Finishes right after requesting the dialog, on every path through this case.
                finish();

                break;

            default:
                break;
        }
    }
    /**
     * Empty body, so the back key closes nothing here.
     */
    @Override
    public void onBackPressed(){

    }
    /**
     * 调度延迟滚动
     */
    final void scheduleAutoScroll() {
        // removeCallbacks first keeps at most one scroll pending, 5000 ms out. With autoScroll
        // false, nothing is posted, and a task already posted stays queued.
        if (autoScroll) {
            uiHandler.removeCallbacks(autoScrollTask);
            uiHandler.postDelayed(autoScrollTask, 5000);
        }
    }

}
