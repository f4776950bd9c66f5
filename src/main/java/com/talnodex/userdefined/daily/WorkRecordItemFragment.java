/*
 * Shows one person's work records as a list under a header label. On creation it builds a
 * DailyManager bound to the fragment's handler, sets up the list, reads its arguments and asks the
 * manager to load. Replies come back through handleMessage: code 40 replaces the records, prefixes
 * relative icon URLs and sets the header, and code 42 shows a network-error toast. Tapping a row
 * opens the detail screen that matches the row's work type.
 */
package com.talnodex.userdefined.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.userdefined.daily.model.WorkDataItem;
import com.talnodex.userdefined.daily.model.WorkDetailData;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordItemFragment extends BaseFragment
{
    private View rootView;

    private LinearLayout recordLayout;
    private ListView listView;

    private TextView labelView;
    private WorkRecordItemAdapter adapter;
    private DailyManager presenter;

    private String searchEmpCode;
    private String detailId;

    private String templateId;
    private String searchTime;

    /**装载各类工作记录*/
    List<WorkDataItem> workRecords = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_workrecord,null);
        // The manager reports to this fragment's handler, so its replies reach handleMessage. It
        // must exist before loadArguments runs, because requestDetail returns early when the
        // presenter is null.
        presenter = new DailyManager(this.handler);
        initView();
        loadArguments();
        return rootView;
    }

    private void initView()
    {
        labelView = (TextView) rootView.findViewById(R.id.work_record_label);
        recordLayout = (LinearLayout) rootView.findViewById(R.id.work_record);
        listView = (ListView) rootView.findViewById(R.id.work_record_list);
        adapter = new WorkRecordItemAdapter(this,mActivity,workRecords,R.layout.workrecord_item_layout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new WorkRecordItemClickListener(this));
    }
    private void loadArguments() {
        Bundle bundle = getArguments();//从activity传过来的Bundle
        // getArguments must not be null here; a fragment created without arguments throws on this
        // line.
        searchEmpCode = bundle.getString("searchEmpCode");
        searchTime = bundle.getString("searchTime");
        templateId = bundle.getString("templateId");
        detailId = bundle.getString("detailId");
        requestDetail(searchEmpCode, searchTime, templateId, detailId);
    }

    private void bindRecordHeader(WorkDetailData workDetailData)
    {
        // Example: the name, then the relative-day text, then the localized work-record suffix; if
        // the time does not parse, the day part is left out and the header still shows.
        StringBuilder entryLabelBuilder = new StringBuilder();
        entryLabelBuilder.append(workDetailData.empName);
        try {
            entryLabelBuilder.append(DateUtils2.formatRelativeDay(Long.parseLong(workDetailData.time)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        entryLabelBuilder.append(StringResources.getString(R.string.gongzuojilu));

        labelView.setVisibility(View.VISIBLE);

        labelView.setText(entryLabelBuilder.toString());
    }

    private void requestDetail(String searchEmpCode, String searchTime, String templateId, String detailId)
    {
        if (presenter == null) {
            return;
        }
        // A load happens only when the employee code and the template id are both set or both
        // empty.
        if (TextUtils.isEmpty(searchEmpCode) == TextUtils.isEmpty(templateId))
        {
            // Example: if the employee code, template id and detailId are all empty, nothing
            // loads; empty code and template with detailId "d1" loads; code "e1" with an empty
            // template never reaches this line.
            if (TextUtils.isEmpty(searchEmpCode) && TextUtils.isEmpty(detailId)) {
                return;
            }
            presenter.cancelLoad();
            presenter.loadPageByType(searchEmpCode, searchTime, templateId, detailId);
        }
    }

    private void applyRecordData(WorkDetailData detailData)
    {
        workRecords.clear();
        workRecords.addAll(detailData.workData);
		// 相对地址, 需要加上服务器前缀
        for (WorkDataItem workDataItem : workRecords) {
            String iconUrl = workDataItem.view.iconUrl;
            // Example: "/img/a.png" becomes the legacy server URL followed by "/img/a.png", while
            // a value starting with "http" or "https" is kept as it is.
            if (!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http")) {
                workDataItem.view.iconUrl = ApiConfig.getLegacyServerUrl() + iconUrl;
            }
        }
        adapter.notifyDataSetChanged();

        // The record block is hidden when the list is empty, but the header below is still bound.
        if (workRecords.isEmpty()) {
            recordLayout.setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
        }
        bindRecordHeader(detailData);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 40 comes from WorkDetailCallback with the parsed reply; code 41, sent for an
            // unsuccessful reply, falls through to default and is ignored.
            case 40: {
                WorkDetailData workDetailData = (WorkDetailData)msg.obj;
                applyRecordData(workDetailData);
            }
            break;	

            case 42:
                Toast.makeText(mActivity, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    /**
     * Reads the arguments again and issues a fresh request under the same rules as the first load.
     */
    public void reload()
    {
        loadArguments();
    }

    /**
     * 根据工作类型打开对应的详情页
     */
    void openWorkItem(WorkDataItem workDataItem)
    {
        // Types are compared as strings. Types 4 and 5 do nothing, and types 6 to 10 all open the
        // visit detail by id. Each check is independent, but a string can match only one of them.
        String workType = workDataItem.workType;
        if("1".equals(workType))
         {//客户
             CustomerDetailActivity.openCustomerDetail((Context) mActivity,workDataItem.view.detailId);
         }
        if("2".equals(workType))
         {//日志
             // A log entry without extend data is ignored; the approval branch applies the same
             // rule.
             if(workDataItem.view.extend == null)return;
             // Tapping the log this fragment already shows only raises a toast; detailId here is
             // the one from the arguments.
             if (workDataItem.view.detailId.equals(detailId)) {
                 Toast.makeText(mActivity, "已在当前日志", Toast.LENGTH_SHORT).show();
                 return;
             }
             String templateId = DensityUtil2.getString(workDataItem.view.extend, "templateId");
             ApiConfig.getTemplateViewUrl("logDetail", workDataItem.view.detailId, templateId, null);
             Intent intent = new Intent();
             intent.setClass(mActivity, DailyDetailActivity.class);
             // DailyDetailActivity is given logType "logDetail", the detail id and isShowNextOrPre
             // false instead of a URL.
             intent.putExtra("logType", "logDetail");
             intent.putExtra("detailId", workDataItem.view.detailId);
             intent.putExtra("isShowNextOrPre", false);
             startActivity(intent);
         }
        if("3".equals(workType))
         {//审批
            if(workDataItem.view.extend == null)return;
            Intent intent = new Intent();
            intent.setClass(mActivity,ApprovesDetailActivity.class);
            intent.putExtra("detailId",workDataItem.view.detailId);
            startActivity(intent);
         }
        if("4".equals(workType))
         {
         }
        if("5".equals(workType))
         {
         }
        if("6".equals(workType))
        {
            VisitNavigator.startDetailById(mActivity, workDataItem.view.detailId, 1, "");
        }
        if("7".equals(workType))
         {
             VisitNavigator.startDetailById(mActivity, workDataItem.view.detailId, 1, "");
         }
        if("8".equals(workType))
        {
            VisitNavigator.startDetailById(mActivity, workDataItem.view.detailId, 1, "");
        }
        if("9".equals(workType))
        {
            VisitNavigator.startDetailById(mActivity, workDataItem.view.detailId, 1, "");
        }

        if("10".equals(workType))
        {
            VisitNavigator.startDetailById(mActivity, workDataItem.view.detailId, 1, "");
        }
    }
}
