package com.talnodex.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.net.RequestParams;
import com.talnodex.user.entity.JoinApply;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the team join requests (ApplyNoticeActivity): the list of requests, each with the
 * applicant's name, phone, remark and time. On the page that has a {@link #listener} (the waiting
 * requests) each row offers agree and refuse, which post the answer to
 * {@code user/examineJoinUser.do}; an answered request leaves the list and goes to the listener.
 * The other page shows each request's answer. Pulling the list asks the listener to reload.
 */
public class PendingDoFragment extends BasePageFragment {

    /**
     * Hears answered requests and pull refreshes; set on the waiting page only.
     */
    public OnPendingActionListener listener;

    private final List<JoinApply> items = new ArrayList<JoinApply>();

    private boolean pullRefreshEnable;

    private PtrClassicDefaultFrameLayout refreshLayout;

    private TextView emptyView;

    private PendingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_do, container, false);
        refreshLayout = (PtrClassicDefaultFrameLayout) view.findViewById(R.id.ptr_pending_do);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        emptyView = (TextView) view.findViewById(R.id.tv_empty_text);
        emptyView.setText(StringResources.getString(R.string.zanwushuju));
        adapter = new PendingAdapter();
        listView.setAdapter(adapter);
        refreshLayout.setPullRefreshEnable(pullRefreshEnable);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                } else {
                    frame.refreshComplete();
                }
            }
        });
        showEmptyIfNeeded();
        return view;
    }

    /**
     * Whether the list can be pulled to reload; may be set before the view exists.
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (refreshLayout != null) {
            refreshLayout.setPullRefreshEnable(enable);
        }
    }

    /**
     * Called when a reload has answered (or failed): ends the pull refresh of a page that can be
     * pulled and redraws the list. It starts no load itself.
     */
    public void autoRefreshIfEnabled() {
        if (refreshLayout != null && pullRefreshEnable) {
            refreshLayout.refreshComplete();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows these requests in place of the ones shown.
     */
    public void setPendingList(List<JoinApply> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        refreshList();
    }

    /**
     * Puts a just-answered request at the top of the list.
     */
    public void addPendingUser(JoinApply info) {
        items.add(0, info);
        refreshList();
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showEmptyIfNeeded();
    }

    private void showEmptyIfNeeded() {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posts the admin's answer to a request: state "0" agrees, "-2" refuses.
     */
    final void answer(JoinApply apply, String state) {
        RequestParams params = RequestBuilder.create()
                .put("entCode", UserInfo.getUserInfo().getEntCode())
                .put("telPhone", apply.telPhone)
                .put("state", state)
                .buildUserStr();
        SOSApplication.getAppDataHelper().request(getActivity(), ApiConfig.examineJoinUserUrl(), params,
                new AnswerHandler(apply, state));
    }

    /**
     * On a "0" result the request takes the new state, leaves this list and goes to the listener;
     * otherwise the server's desc (or the network error text) is shown.
     */
    private class AnswerHandler extends TextHttpResponseHandler {
        private final JoinApply apply;
        private final String state;

        AnswerHandler(JoinApply apply, String state) {
            this.apply = apply;
            this.state = state;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            String result = null;
            String desc = null;
            try {
                JSONObject json = new JSONObject(responseString);
                result = json.optString("result");
                desc = json.optString("desc");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!"0".equals(result)) {
                showToast(TextUtils.isEmpty(desc) ? StringResources.getString(R.string.net_error) : desc);
                return;
            }
            apply.state = state;
            apply.operationAdminUid = UserInfo.getUserInfo().getUid();
            apply.operationAdminName = UserInfo.getUserInfo().getName();
            items.remove(apply);
            refreshList();
            if (listener != null) {
                listener.onUserSelected(apply, !items.isEmpty());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            showToast(StringResources.getString(R.string.net_error));
        }
    }

    private void showToast(String text) {
        if (getActivity() != null) {
            VdsAgent.showToast(Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT));
        }
    }

    /**
     * Rows of the requests; the agree and refuse buttons show on the waiting page only, the
     * answer on the other.
     */
    private class PendingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_do_item, parent, false);
            }
            final JoinApply apply = items.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(apply.userName);
            ((TextView) convertView.findViewById(R.id.tel)).setText(apply.telPhone);
            ((TextView) convertView.findViewById(R.id.remark)).setText(apply.userRemark);
            ((TextView) convertView.findViewById(R.id.time)).setText(apply.createon > 0
                    ? DateFormatHelper.formatMillis(apply.createon, "yyyy-MM-dd HH:mm") : "");
            TextView agreeView = (TextView) convertView.findViewById(R.id.agree);
            TextView disagreeView = (TextView) convertView.findViewById(R.id.disagree);
            TextView stateView = (TextView) convertView.findViewById(R.id.tv_apply_state);
            if (listener != null) {
                agreeView.setVisibility(View.VISIBLE);
                disagreeView.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.GONE);
                agreeView.setText(StringResources.getString(R.string.tongyi));
                disagreeView.setText(StringResources.getString(R.string.jujue));
                agreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        answer(apply, "0");
                    }
                });
                disagreeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        answer(apply, "-2");
                    }
                });
            } else {
                agreeView.setVisibility(View.GONE);
                disagreeView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setText(apply.getStateText());
            }
            return convertView;
        }
    }
}
