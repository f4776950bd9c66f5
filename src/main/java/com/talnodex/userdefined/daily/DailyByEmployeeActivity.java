/*
 * Shows a pull-to-refresh, load-more list of daily log entries for one employee, filtered by the
 * type, template id and employee code from the launching intent. initView reads those extras,
 * builds the list and its adapter, then posts a RefreshEmployeeRunnable to the ui handler. Paging
 * goes through a DailyManager that reports back to the same handler. handleMessage passes each
 * batch of TemplateData to loadTemplates, which runs a LoadEmployeeDailyRunnable on a cached
 * thread pool with this activity, the batch and a first-batch flag. templateList and recordList
 * are the state shared with those runnables, and recordList backs the adapter.
 */
package com.talnodex.userdefined.daily;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.adapter.DailyLinkedAdapter;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按员工查看日志的页面
 */
public class DailyByEmployeeActivity extends UserTrackActivity implements View.OnClickListener, LoadMoreListener, RefreshListener {

    /**
     * Built with uiHandler, so its paging results arrive as messages in handleMessage.
     */
    private DailyManager dataLoader;
    private String activityName;
    private String uid;
    private String employeeCode;
    private String templateId;
    private String type;
    boolean showInfo;
    PtrClassicDefaultFrameLayout refreshLayout;
    ClassicLoadMoreListView listView;
    DailyLinkedAdapter adapter;
    private RelativeLayout emptyView;

    /**
     * templateList is cleared before each first batch; recordList is the list the adapter shows
     * and the one updateEmptyView checks.
     */
    List<TemplateData> templateList = new ArrayList<>();
    List<DailyItem> recordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_by_employee);
        initView();
    }

    private void initView() {
        dataLoader = new DailyManager(uiHandler);
        Intent intent = getIntent();
        if(intent != null){
            activityName = intent.getStringExtra("name");
            employeeCode = intent.getStringExtra("employeeCode");
            templateId = intent.getStringExtra("templateId");
            uid = intent.getStringExtra("uid");
            type = intent.getStringExtra("type");
            // showInfo defaults to true, so the contact button is visible unless the caller turns
            // it off.
            showInfo = intent.getBooleanExtra("showInfo", true);
        }
        findViewById(R.id.top_left_text).setOnClickListener(this);
        // Setup stops after wiring the back button when the uid, name or type is missing, or when
        // type is "0" and there is no employee code. In that case the title, contact button, list
        // and refresh layout are never set up and no load starts.
        if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(activityName) || TextUtils.isEmpty(type)
                || ("0".equals(type) && TextUtils.isEmpty(employeeCode))){
            return;
        }
        ((TextView) findViewById(R.id.top_activity_name)).setText(activityName);
        ImageView rightBtn = (ImageView) findViewById(R.id.top_right_text);
        rightBtn.setImageResource(R.drawable.daily_userinfo);
        rightBtn.setOnClickListener(this);
        if(showInfo){
            rightBtn.setVisibility(View.VISIBLE);
        }else{
            rightBtn.setVisibility(View.INVISIBLE);
        }
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.nodata);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        adapter = new DailyLinkedAdapter(this, recordList, R.layout.daily_sended_item4employees);
        adapter.setType(type);
        adapter.setEmployeeCode(employeeCode);
        adapter.setTemplateId(templateId);
        listView.setAdapter(adapter);
        listView.setHasMore(false);
        listView.setOnMoreRefreshListener(this);
        // Posted rather than run directly, so it runs on the ui handler after initView has
        // returned.
        uiHandler.post(new RefreshEmployeeRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                openContact(uid);
                break;
            default:
                break;
        }
    }

    /**
     * 打开联系人详情页面
     * @param uid 员工id
     */
    private void openContact(String uid) {
        // Nothing happens for an empty uid or when the member manager has no matching entry; the
        // contact page gets the member's login id, not the uid.
        if(!TextUtils.isEmpty(uid)) {
            IMFriend contact = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, uid);
            if(contact != null){
                Intent toUserInfo = new Intent(this, ContactInfoActivity.class);
                toUserInfo.putExtra("im_contact_id",contact.getLoginId());
                startActivity(toUserInfo);
            }
        }
    }

    private void loadData() {
        dataLoader.loadPageAsync(type, templateId, employeeCode);
    }

    /**
     * Each batch is processed off the main thread; first is true only for batches that follow a
     * clear of templateList in handleMessage.
     */
    private void loadTemplates(List<TemplateData> templateList, boolean first) {
        ThreadPools.getCachedPool().execute(new LoadEmployeeDailyRunnable(this, templateList, first));
    }

    /**
     * Touches a view, so it must run on the main thread; an empty recordList shows the no-data
     * layout and any entry hides it.
     */
    final void updateEmptyView(){
        if (recordList.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 合并数据，列表中已有相同的日志则替换旧的
     * @param list 原列表
     * @param templateData 新数据
     */
    void mergeTemplate(final List<TemplateData> list, TemplateData templateData) {
        // Matching uses DailyListHelper equality rather than TemplateData identity. Example: for
        // list [A, B, C] and a new B' that equals B once wrapped, index is 1, so B is removed and
        // B' inserted at 1, giving [A, B', C] with order kept. An unmatched entry is appended at
        // the end.
        int index = DailyListHelper.wrapRecords(list).indexOf(new DailyListHelper(templateData));
        if(index == -1){
            list.add(templateData);
        }else{
            list.remove(index);
            list.add(index, templateData);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 5 and 9 end the refresh animation, clear templateList and pass the batch as a
        // first batch. Codes 6 and 10 pass it as a later batch without clearing, and code 12 shows
        // a network error toast.
        switch (msg.what){
            case 5:
                refreshLayout.refreshComplete();
                templateList.clear();
                loadTemplates((List<TemplateData>)msg.obj, true);
                break;
            case 6:
                loadTemplates((List<TemplateData>) msg.obj, false);
                break;
            case 9:
                refreshLayout.refreshComplete();
                templateList.clear();
                loadTemplates((List<TemplateData>) msg.obj, true);
                break;
            case 10:
                loadTemplates((List<TemplateData>) msg.obj, false);
                break;
            case 12:
                Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // A refresh resets the loader's cursor to "0" before fetching, whereas onLoadMore fetches
        // from whatever cursor the loader already holds.
        dataLoader.setCursorDetailId("0");
        loadData();
    }

}
