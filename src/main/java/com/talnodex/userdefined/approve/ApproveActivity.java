/*
 * Shows the approval list screen: a pull-to-refresh, load-more list of TemplateData records
 * narrowed by one of four filter tabs held in currentFilter. The filter's key ("0" to "3") is
 * passed to ApproveListPresenter on every refresh and load-more. Tapping a tab slides the filter
 * panel with an ObjectAnimator, resets paging to page 1 and starts a refresh. handleMessage merges
 * list results into the items list the adapter renders, sorted by ApproveTimeComparator, and
 * stores the waiting count that drives two badges. Examine-type CardChangeEvents from EventBus
 * add, update or remove items between loads.
 */
package com.talnodex.userdefined.approve;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 审批主页面
 */
public class ApproveActivity extends UserTrackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApproveCallback, LoadMoreListener, RefreshListener {
    /**
     * The four labels double as tab identity: updateFilterTabs compares currentFilter.value
     * against them to decide which tab is highlighted, so value must always hold one of these
     * exact strings.
     */
    private static final String allLabel = StringResources.getString(R.string.quanbu);
    private static final String sendLabel = StringResources.getString(R.string.wofaqide);
    private static final String receiveLabel = StringResources.getString(R.string.woshoudaode);
    private static final String waitLabel = StringResources.getString(R.string.daiwoshenpide);
    public RelativeLayout startLayout;
    PtrClassicDefaultFrameLayout refreshLayout;
    /**
     * filterOpen picks the slide direction in toggleFilter and makes back close the panel instead
     * of leaving the screen.
     */
    boolean filterOpen;
    /**
     * While true, toggleFilter returns at once, so a tap during an animation cannot start a
     * second, overlapping slide.
     */
    boolean filterAnimating;
    /** True until the first layout has hidden the filter panel (ApproveLayoutListener). */
    boolean autoLoad = true;
    boolean firstLayout = true;
    ImageView labelPointer;
    LinearLayout filterView;
    FrameLayout filterContainer;
    CustomDialog createDialog;
    private ClassicLoadMoreListView listView;
    private ApproveListAdapter adapter;
    private ApproveListPresenter presenter;
    private RelativeLayout noDataLayout;
    private boolean secReported;
    private ImageView topRightImage;
    private RelativeLayout allLayout;
    private RelativeLayout sendLayout;
    private RelativeLayout receiveLayout;
    private RelativeLayout waitLayout;
    private TextView waitNum1;
    private TextView waitNum2;
    private LinearLayout filterLayout;
    private TextView labelText;
    private View filterOther;
    private LinearLayout indicatorContainer;
    /**
     * The adapter is built on this same list, so each change here is followed by
     * notifyDataSetChanged, directly or through addOrUpdateItems.
     */
    private List<TemplateData> items = new ArrayList<>();
    /**
     * 当前筛选器
     */
    private StringPair currentFilter = new StringPair("0", allLabel);

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout must be set before initView, which looks up every view by id.
        super.onCreate(bundle);
        setContentView(R.layout.activity_approve);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in initView so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Created first because loadInitialData and cancelRequest at the end of initView both call
        // into it.
        presenter = new ApproveListPresenter(uiHandler);

        TextView headerText = (TextView) findViewById(R.id.top_activity_name);
        headerText.setText(getResources().getString(R.string.approve_title));

        findViewById(R.id.top_left_text).setOnClickListener(this);

        topRightImage = ((ImageView) findViewById(R.id.top_right_text));
        topRightImage.setImageResource(R.drawable.sub_visit_filter);
        topRightImage.setOnClickListener(this);

        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);

        noDataLayout = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        adapter = new ApproveListAdapter(this, this, items, R.layout.approve_sendbyme_item);
        listView.setAdapter(adapter);
        // Load-more stays off until a first page of 20 items turns it on in handleMessage.
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);

        startLayout = (RelativeLayout) findViewById(R.id.start);
        startLayout.setOnClickListener(this);

        filterContainer = (FrameLayout) findViewById(R.id.filter_container);
        filterOther = findViewById(R.id.filter_other);
        filterOther.setOnClickListener(this);

        filterLayout = (LinearLayout) findViewById(R.id.approve_filter);
        filterLayout.setOnClickListener(this);

        labelText = (TextView) findViewById(R.id.label);
        labelPointer = ((ImageView) findViewById(R.id.label_pointer));

        allLayout = (RelativeLayout) findViewById(R.id.all);
        allLayout.setOnClickListener(this);

        sendLayout = (RelativeLayout) findViewById(R.id.send);
        sendLayout.setOnClickListener(this);

        receiveLayout = (RelativeLayout) findViewById(R.id.receive);
        receiveLayout.setOnClickListener(this);

        waitLayout = (RelativeLayout) findViewById(R.id.wait);
        waitLayout.setOnClickListener(this);

        waitNum1 = (TextView) findViewById(R.id.wait_num1);
        waitNum2 = (TextView) findViewById(R.id.wait_num2);

        filterView = (LinearLayout) findViewById(R.id.filter_view);
        // toggleFilter uses filterView.getHeight() as its slide distance, which is only known once
        // layout has run; this listener gets the activity so it can act after that first layout.
        filterView.getViewTreeObserver().addOnGlobalLayoutListener(new ApproveLayoutListener(this));

        //点击创建审批
        boolean quick = getIntent().getBooleanExtra("quick", false);
        // Set by launch(); ApproveClickRunnable is run one second after startup rather than inside
        // onCreate.
        if (quick) {
            uiHandler.postDelayed(new ApproveClickRunnable(this), 1000);
        }

        // Registered before the first load so card changes that arrive during it are still
        // applied.
        EventBus.getDefault().register(this);
        loadInitialData();
        // Badges first show the count cached in session preferences; cancelRequest then asks the
        // presenter for a fresh count, which handleMessage case 20 stores and displays.
        updateBadges(getWaitingCount());
        cancelRequest();

        CardManager.markReadByType("sec", 13);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.start:
                // The dialog is built on the first tap and reused on later taps.
                if (null == createDialog) {
                    showCreateDialog();
                }
                createDialog.show();
                break;
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                //审批过滤器页面
                Intent intent = new Intent();
                intent.setClass(this, ApproveFilterActivity.class);
                startActivity(intent);
                break;
            case R.id.approve_filter:
                toggleFilter();
                break;
            case R.id.all:
                // value drives the highlighted tab and the label text; key is sent to the
                // presenter and compared with the "type" of each list result.
                currentFilter.value = allLabel;
                currentFilter.key = "0";
                // resetList closes the panel and turns load-more off; refreshComplete ends any
                // refresh still running before reloadByFilter starts a new one.
                resetList();
                refreshLayout.refreshComplete();
                reloadByFilter();
                break;
            case R.id.send:
                currentFilter.value = sendLabel;
                currentFilter.key = "1";
                resetList();
                refreshLayout.refreshComplete();
                reloadByFilter();
                break;
            case R.id.receive:
                currentFilter.value = receiveLabel;
                currentFilter.key = "2";
                resetList();
                refreshLayout.refreshComplete();
                reloadByFilter();
                break;
            case R.id.wait:
                currentFilter.value = waitLabel;
                // Key "3" also changes event handling: onEventMainThread removes updated items and
                // ignores added ones under this filter.
                currentFilter.key = "3";
                resetList();
                refreshLayout.refreshComplete();
                reloadByFilter();
                break;
            case R.id.filter_other:
                toggleFilter();
                break;
            default:
                break;
        }
    }

    private void resetList() {
        toggleFilter();
        listView.setHasMore(false);
    }

    private void toggleFilter() {
        if (filterAnimating) {
            return;
        }
        if (!filterOpen) {
            // Slides in from one panel height above its place, e.g. a 400 px panel goes from -400
            // to 0; the hide branch runs the same range in reverse.
            ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", -filterView.getHeight(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new ShowAnimatorListener(this));
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", 0, -filterView.getHeight());
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new HideAnimatorListener(this));
            animator.start();
        }
    }

    /**
     * 根据筛选条件重新加载
     */
    private void reloadByFilter() {
        updateFilterTabs();
        labelText.setText(currentFilter.value);
        // Resets paging before autoRefresh triggers onRefresh, so the reload starts from page
        // 1.
        presenter.setPageNo(1);
        refreshLayout.autoRefresh();
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        // Posts ApproveRefreshTask to uiHandler rather than refreshing inline, so the first
        // refresh starts only after onCreate has returned.
        updateFilterTabs();
        labelText.setText(currentFilter.value);
        presenter.setPageNo(1);
        uiHandler.post(new ApproveRefreshTask(this));
    }

    private void updateFilterTabs() {
        TextView allText = (TextView) findViewById(R.id.all_label);
        ImageView allIcon = (ImageView) findViewById(R.id.all_img);

        TextView sendText = (TextView) findViewById(R.id.send_label);
        ImageView sendIcon = (ImageView) findViewById(R.id.send_img);

        TextView receiveText = (TextView) findViewById(R.id.receive_label);
        ImageView receiveIcon = (ImageView) findViewById(R.id.receive_img);

        TextView waitText = (TextView) findViewById(R.id.wait_label);
        ImageView waitIcon = (ImageView) findViewById(R.id.wait_img);

        // Every tab is reset to grey text and its normal icon, then only the tab whose label
        // equals currentFilter.value is turned red; if none matches, all stay normal.
        allText.setTextColor(Color.rgb(51, 51, 51));
        sendText.setTextColor(Color.rgb(51, 51, 51));
        receiveText.setTextColor(Color.rgb(51, 51, 51));
        waitText.setTextColor(Color.rgb(51, 51, 51));

        allIcon.setImageResource(R.drawable.filter_all_normal);
        sendIcon.setImageResource(R.drawable.bida_send_normal);
        receiveIcon.setImageResource(R.drawable.bida_confirm_normal);
        waitIcon.setImageResource(R.drawable.bida_confirm_normal);

        if (allLabel.equals(currentFilter.value)) {
            allText.setTextColor(Color.rgb(225, 81, 81));
            allIcon.setImageResource(R.drawable.filter_all_pressed);
        } else if (sendLabel.equals(currentFilter.value)) {
            sendText.setTextColor(Color.rgb(225, 81, 81));
            sendIcon.setImageResource(R.drawable.bida_send_focus);
        } else if (receiveLabel.equals(currentFilter.value)) {
            receiveText.setTextColor(Color.rgb(225, 81, 81));
            receiveIcon.setImageResource(R.drawable.bida_confirm_focus);
        } else if (waitLabel.equals(currentFilter.value)) {
            waitText.setTextColor(Color.rgb(225, 81, 81));
            waitIcon.setImageResource(R.drawable.bida_confirm_focus);
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel open, back only tries to close it; a second back leaves the screen.
        if (filterOpen) {
            toggleFilter();
        } else {
            super.onBackPressed();
        }
    }

    private void showCreateDialog() {
        createDialog = new CustomDialog(this, R.layout.dialog_create_approve, true);

        List<WorkTemplate> list = TemplateManager.getInstance().listTemplates("examine");

        // The add-template entry is appended only when getIsSysAdmin() is not "-1" and
        // isWaiqinFlavor() is false.
        if (!"-1".equals(UserInfo.getUserInfo().getIsSysAdmin())) {
            if (!BuildFlavor.isWaiqinFlavor()) {
                WorkTemplate template = new WorkTemplate();
                template.setTemplateName(StringResources.getString(R.string.tianjiamoban1));
                list.add(template);
            }
        }

        ViewPager pager = (ViewPager) createDialog.findView(R.id.viewpager);

        // Splits the list into pages of 8 with subList, e.g. 19 templates give pages 0-7, 8-15 and
        // 16-18. Each page is a view of list, so list must not change structurally afterwards.
        List<List<WorkTemplate>> pages = new ArrayList<>();
        for (int index = 0; index < list.size(); index += 8) {
            pages.add(list.subList(index, index + 8 > list.size() ? list.size() : index + 8));
        }

        indicatorContainer = (LinearLayout) createDialog.findView(R.id.indicator_container);
        // Dots must exist before selectIndicator(0) below, which runs only when more than one dot
        // was added.
        setupIndicators(pages);

        ApproveTemplatePagerAdapter pagerAdapter = new ApproveTemplatePagerAdapter(this, this, pages);
        pager.setAdapter(pagerAdapter);

        createDialog.findView(R.id.cancel).setOnClickListener(new ApproveDismissClickListener(this));

        pager.setOnPageChangeListener(new ApprovePageChangeListener(this));

        if (indicatorContainer.getChildCount() > 1) {
            selectIndicator(0);
        }
    }

    private void setupIndicators(List<List<WorkTemplate>> pages) {
        // Old dots are cleared first; with fewer than 2 pages the row is hidden and left empty.
        indicatorContainer.removeAllViews();

        if (pages.size() < 2) {
            indicatorContainer.setVisibility(View.GONE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 5 dp on each side, converted to pixels for this screen's density.
            params.leftMargin = DensityUtil2.dip2px(this, 5.0F);
            params.rightMargin = DensityUtil2.dip2px(this, 5.0F);
            for (List<WorkTemplate> ignored : pages) {
                ImageView indicatorView = new ImageView(this);
                indicatorView.setImageResource(R.drawable.indicator_default);
                indicatorContainer.addView(indicatorView, params);
            }
        }

    }

    /**
     * Marks the dot at index as current and every other dot as default; an index past the child
     * count leaves all dots default.
     */
    void selectIndicator(int index) {
        for (int childIndex = 0; childIndex < indicatorContainer.getChildCount(); childIndex++) {
            if (index == childIndex) {
                ((ImageView) indicatorContainer.getChildAt(childIndex)).setImageResource(R.drawable.indicator_current);
            } else {
                ((ImageView) indicatorContainer.getChildAt(childIndex)).setImageResource(R.drawable.indicator_default);
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        VdsAgent.onItemClick(this, adapterView, view, index, l);
    }

    @Override
    public void onLoadMore() {
        // Only the filter key is passed; paging state lives in the presenter.
        presenter.load(currentFilter.key);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        presenter.reload(currentFilter.key);
    }

    /**
     * The "quick" extra makes initView schedule ApproveClickRunnable once the screen opens.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.putExtra("quick", true);
        intent.setClass(context, ApproveActivity.class);
        context.startActivity(intent);
    }

    /**
     * Names over 8 characters keep their first 8, e.g. a 10-character name loses its last 2; an
     * empty or null name is replaced by the current user's name, which is returned untruncated.
     */
    String abbreviateName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 8) {
                return name.substring(0, 8);
            }
        } else {
            return UserInfo.getUserInfo().getName();
        }
        return name;
    }

    /**
     * Under filter key "1", a record without a detailId gets the pending-application text;
     * otherwise status "0", "1", "2" or "-1" picks the text and any other status leaves it empty.
     * For "0" the approver name comes from extend.nextFlow.name. Any exception on the way, such as
     * a missing nextFlow or a null status in the switch, is printed and "" is returned.
     */
    String getStatusText(TemplateData data) {
        String statusText = "";
        try {
            if (TextUtils.isEmpty(data.detailId) && "1".equals(currentFilter.key)) {
                statusText = StringResources.getString(R.string.daishenqing);
            } else {
                switch (data.status) {
                    case "0":
                        String nextApprover = "";
                        if (data.extend != null) {
                            nextApprover = data.extend.getAsJsonObject()
                                    .getAsJsonObject("nextFlow").get("name").getAsString();
                        }
                        statusText = StringResources.getString(R.string.dengdai) + abbreviateName(nextApprover)
                                + StringResources.getString(R.string.shenpi);
                        break;
                    case "1":
                        statusText = StringResources.getString(R.string.shenpiwancheng_tongyi_shenpi);
                        break;
                    case "2":
                        statusText = StringResources.getString(R.string.shenpiwancheng_butongyi_shen);
                        break;
                    case "-1":
                        statusText = StringResources.getString(R.string.yichexiao);
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return statusText;
    }

    /**
     * Walks items with an Iterator so entries can be removed during the loop, then refreshes the
     * adapter once at the end.
     */
    private void delete(List<TemplateData> newItems) {
        Iterator<TemplateData> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            TemplateData data = itemIterator.next();
            // An item is matched by id when the deleted entry has no detailId, otherwise by
            // detailId. After itemIterator.remove() the inner loop stops, so the same item is
            // removed only once.
            for (TemplateData deletedData : newItems) {
                if (TextUtils.isEmpty(deletedData.detailId)) {
                    if (deletedData.id.equals(data.id)) {
                        itemIterator.remove();
                        break;
                    }
                } else {
                    if (deletedData.detailId.equals(data.detailId)) {
                        itemIterator.remove();
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only examine cards are handled, and an empty parsed list does nothing. Delete removes the
     * matches. Update first re-requests the waiting count, then removes the items under filter "3"
     * and merges them otherwise. Add merges except under filter "3". The empty view is rechecked
     * after update and add only.
     */
    public void onEventMainThread(CardChangeEvent event) {
        if (event.type != null && event.type.equals("examine")) {
            List<TemplateData> newItems = event.parseData(TemplateData.class);
            if (!newItems.isEmpty()) {
                if (event.isDelete()) {
                    delete(newItems);
                } else if (event.isUpdate()) {
                    this.cancelRequest();
                    if ("3".equals(currentFilter.key)) {
                        delete(newItems);
                    } else {
                        addOrUpdateItems(newItems);
                    }
                    updateEmptyView();
                } else if (event.isAdd()) {
                    if (!"3".equals(currentFilter.key)) {
                        addOrUpdateItems(newItems);
                    }
                    updateEmptyView();
                }
            }
        }
    }

    private void updateEmptyView() {
        if (items.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Matching uses TemplateData.equals through indexOf: a match is replaced in place, otherwise
     * the item is appended. If newItems holds two equal entries, the later one replaces the
     * earlier. The whole list is then re-sorted with ApproveTimeComparator, so positions from the
     * replace step do not survive.
     */
    private void addOrUpdateItems(List<TemplateData> newItems) {
        for (TemplateData data : newItems) {
            int index = items.indexOf(data);
            if (index == -1) {
                items.add(data);
            } else {
                items.remove(index);
                items.add(index, data);
            }
        }

        Collections.sort(items, new ApproveTimeComparator());
        adapter.notifyDataSetChanged();
    }

    /**
     * Cases 5 and 9 replace the list with a first page, 6 and 10 append a further page, 12 shows a
     * network error toast, and 20 stores and shows the waiting count.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 5:
                refreshLayout.refreshComplete();
                // A result whose "type" differs from the current key belongs to an earlier filter
                // and is dropped, after the refresh indicator has been stopped.
                if (!currentFilter.key.equals(message.getData().get("type"))) {
                    Logger.info("SendByMeApproveFragment", StringResources.getString(R.string.fanhuijieguohedangqianyemianbu));
                    break;
                }
                items.clear();
                addOrUpdateItems((List<TemplateData>) message.obj);
                if (!items.isEmpty()) {
                    // Page size 20 decides load-more: fewer than 20 items shows no-more, exactly
                    // 20 turns load-more on, and an empty result or more than 20 leaves it
                    // unchanged.
                    if (items.size() < 20) {
                        listView.showNoMore();
                    } else if (items.size() == 20) {
                        listView.setHasMore(true);
                    }
                }
                updateEmptyView();
                // secReported limits this marking to the first "2" result in each activity
                // instance.
                if ("2".equals(currentFilter.key)) {
                    if (!secReported) {
                        CardManager.markReadByType("sec", 13);
                        secReported = true;
                    }
                }
                break;
            case 6:
                List<TemplateData> more = (List<TemplateData>) message.obj;
                addOrUpdateItems((List<TemplateData>) message.obj);
                // A page shorter than 20 ends paging, e.g. 7 items shows no-more while 20 keeps
                // load-more on.
                if (more.size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                break;
            case 12:
                //网络异常
                Toast toast = Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                break;
            case 20:
                // Committed to session preferences so getWaitingCount can show it at the next
                // startup, before a fresh count arrives.
                int count = (int) message.obj;
                AppPreferences.getSessionPrefs().edit().putInt("waitingapprovecount", count).commit();

                updateBadges(count);
                break;
            case 9:
                // Same as case 5, except that refreshComplete runs only after the type check
                // passes and nothing is marked read.
                if (!currentFilter.key.equals(message.getData().get("type"))) {
                    Logger.info("SendByMeApproveFragment", StringResources.getString(R.string.fanhuijieguohedangqianyemianbu));
                    break;
                }
                items.clear();
                refreshLayout.refreshComplete();
                addOrUpdateItems((List<TemplateData>) message.obj);
                if (!items.isEmpty()) {
                    if (items.size() < 20) {
                        listView.showNoMore();
                    } else if (items.size() == 20) {
                        listView.setHasMore(true);
                    }
                }
                updateEmptyView();
                break;
            case 10:
                List<TemplateData> nextPage = (List<TemplateData>) message.obj;
                addOrUpdateItems(nextPage);
                if (nextPage.size() < 20) {
                    listView.showNoMore();
                } else {
                    listView.setHasMore(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the presenter for the waiting count, which handleMessage case 20 can store and display.
     */
    private void cancelRequest() {
        presenter.loadCount();
    }

    /**
     * Zero hides the badge but keeps its space (INVISIBLE); counts below 100 show the number, and
     * 100 or more show "99+".
     */
    public static void setBadge(int count, TextView textView) {
        if (count == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (count < 100) {
                textView.setText(String.valueOf(count));
            } else {
                textView.setText("99+");
            }
        }
    }

    private void updateBadges(int count) {
        setBadge(count, waitNum1);
        setBadge(count, waitNum2);
    }

    /**
     * Returns 0 until case 20 has stored a count in the session preferences.
     */
    private int getWaitingCount() {
        return AppPreferences.getSessionPrefs().getInt("waitingapprovecount", 0);
    }
}
