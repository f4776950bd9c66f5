/*
 * Searches employees as the user types. loadData asks the presenter for everyone, and
 * onGroupsLoaded keeps that full list. The text watcher schedules a delayed search through the
 * handler. onGroupsFiltered narrows the presenter's matches by login id for the hosting activity,
 * then posts the list update. The host must be a ReportSearchAllEmpActivity, since getActivity is
 * cast to that type.
 */
package com.talnodex.report;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.adapter.ContactMemberAdapter;
import com.talnodex.im.b.MemberSearchPresenter;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.im.view.GroupListCallback;
import com.talnodex.im.view.impl.BaseFragment;
import com.talnodex.report.model.MemberItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：实时位置 - 电子围栏搜索员工界面
 *
 */
public class ReportSearchAllEmpFragment extends BaseFragment implements GroupListCallback {

    MemberSearchPresenter presenter;

    private ListView contentList;
    ContactMemberAdapter adapter;

    List<ContactItem> allEmployees = new ArrayList<>();
    String keyword;


    private Handler searchHandler = new SearchHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_search_emp;
    }

    @Override
    protected void initData() {
        presenter = new MemberSearchPresenter(getActivity().getApplication(), this);
    }

    @Override
    protected void initViews(View mView) {
        EditText keywordText = (EditText) mView.findViewById(R.id.et_keyword);
        //监听搜索文本框的变化
        keywordText.addTextChangedListener(new SearchTextWatcher(this));
        //取消搜索
        TextView cancelBtn = (TextView) mView.findViewById(R.id.btn_cancel_search);
        cancelBtn.setOnClickListener(new BackClickListener(this));

        contentList = (ListView) mView.findViewById(R.id.list_content);
        adapter = new ContactMemberAdapter(getActivity());
        contentList.setAdapter(adapter);
        contentList.setOnItemClickListener(new SearchEmpItemClickListener(this));
    }

    @Override
    protected void loadData() {
        presenter.loadAll();
    }

    void scheduleSearch(String keyword) {
        if (searchHandler == null) return;
        // Dropping any pending search first means only the last keyword typed within 200 ms runs;
        // typing five letters quickly gives a single search.
        searchHandler.removeMessages(1002);
        Message msg = searchHandler.obtainMessage();
        msg.what = 1002;
        msg.obj = keyword;
        searchHandler.sendMessageDelayed(msg, 200);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onGroupsLoaded(List<ContactItem> employees) {
        // Replaces rather than appends, so a repeated load does not duplicate entries.
        allEmployees.clear();
        allEmployees.addAll(employees);
    }

    @Override
    public void onGroupsFiltered(List<ContactItem> employees) {
        // Filters using the keyword field as last stored; the filtered items reach the list only
        // through the posted updater.
        List<MemberItem> userItems = presenter.filterByLoginId(employees, keyword, (ReportSearchAllEmpActivity)getActivity());
        //update ui in main thread
        searchHandler.post(new SearchEmpListUpdater(this, userItems));
    }
}
