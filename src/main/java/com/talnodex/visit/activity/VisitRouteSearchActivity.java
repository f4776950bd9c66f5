/*
 * Lets the user type a keyword, search visit routes through VisitRoutePresenter and page through
 * the results. A tapped result opens its detail or, in select mode, goes back to the caller.
 * initData reads the "mode" and "type" extras and builds the adapter and presenter; initViews
 * binds the views with ButterKnife and wires the list, refresh and text listeners. Every load goes
 * through loadResults with the last searched keyword, and the presenter answers through showRoutes
 * or showError. A long press offers deletion, and three bus event types re-run the current search.
 */
package com.talnodex.visit.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.widget.ItemsInfoDialog;
import com.talnodex.messages.EventBusObject;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.adapter.VisitRouteAdapter;
import com.talnodex.visit.presenter.VisitRoutePresenter;
import com.talnodex.visit.entity.VisitRoute;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteSearchActivity extends BaseActivity implements VisitRouteView,
        LoadMoreListener, RefreshListener {

    private Context appContext;

    private VisitRouteAdapter adapter;
    /**
     * The last keyword accepted by search(); refresh, load-more and bus events reuse it, and it
     * stays null until the first search.
     */
    private String keyword;

    private boolean selectMode = true;
    private VisitRoutePresenter presenter;

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.fl_result_container)
    PtrClassicDefaultFrameLayout listview_ptr;
    @BindView(R.id.lv_search_results)
    ClassicLoadMoreListView lvSearchResults;
    @BindView(R.id.ll_start_layout)
    LinearLayout llStartLayout;
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;

    @Override
    public void initData() {
        appContext = getApplicationContext();
        // Anything but "select", including a missing extra, means list mode.
        selectMode = "select".equals(getIntent().getStringExtra("mode"));
        adapter = new VisitRouteAdapter(this, new ArrayList<>(), AppResources.LayoutRes2.route_list_item, selectMode);
        presenter = new VisitRoutePresenter(this);
        // A missing "type" extra sets fromAll to true.
        presenter.setFromAll(getIntent().getBooleanExtra("type", true));
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_search_route);
        // Binding must follow setContentView, since the bound views are looked up in that layout;
        // a missing required view throws here.
        ButterKnife.bind(this);

        lvSearchResults.setAdapter(adapter);
        lvSearchResults.setOnMoreRefreshListener(this);
        lvSearchResults.setHasMore(false);
        lvSearchResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                onRouteClick((VisitRoute) adapter.getItem(position));
            }
        });

        lvSearchResults.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                showItemMenu((VisitRoute) adapter.getItem(position));
                return true;
            }
        });

        listview_ptr.setOnRefreshListener(this);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text: it appears with the first
                // typed character and hides when the text is empty again.
                if (s != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Instrumented
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_search})
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // One handler serves the back, clear and search buttons, told apart by view id; clearing
        // the text also hides the clear icon through the watcher.
        int id = view.getId();
        if (id == AppResources.IdRes.iv_back) {
            finish();
        } else if (id == AppResources.IdRes.iv_delete) {
            etKeyword.setText("");
        } else if (id == AppResources.IdRes.tv_search) {
            search();
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registered after setup; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(EventBusObject object) {
        // Event types 1013, 1014 and 1015 reload the first page with the current keyword; all
        // other types are ignored.
        switch (object.getType()) {
            case 1013:
            case 1014:
            case 1015:
                loadResults(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void search() {
        // The keyword is trimmed, so "  abc " searches for "abc" and an all-blank entry counts as
        // empty.
        keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword shows the start page and a prompt instead of loading.
            showState(0);
            ToastUtil.showShortToast(this, ResourceUtils.getString(AppResources.StringIds.qingshuruguanjianzi));
        } else {
            loadResults(false);
        }
    }

    /**
     * @param state 0:默认状态【提示页面】 1:结果页面 2:无数据结果页面
     */
    private void showState(int state) {
        // Each state makes exactly one of the three views visible; any other value changes
        // nothing.
        switch (state) {
            case 0:
                llStartLayout.setVisibility(View.VISIBLE);
                listview_ptr.setVisibility(View.GONE);
                flEmptyView.setVisibility(View.GONE);
                break;
            case 1:
                llStartLayout.setVisibility(View.GONE);
                listview_ptr.setVisibility(View.VISIBLE);
                flEmptyView.setVisibility(View.GONE);
                break;
            case 2:
                llStartLayout.setVisibility(View.GONE);
                listview_ptr.setVisibility(View.GONE);
                flEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadResults(boolean more) {
        // more is false for the first page and true to append the next page.
        presenter.loadRoutes(keyword, more);
    }

    @Override
    public void onLoadMore() {
        loadResults(true);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        loadResults(false);
    }

    @Override
    public void showRoutes(List<VisitRoute> results, boolean append) {
        // The empty state is shown only for an empty first page. An empty appended page keeps
        // the loaded results in state 1. The refresh indicator stops either way.
        listview_ptr.refreshComplete();
        if (results.size() == 0 && !append) {
            // An empty first page leaves the adapter as it was; its old rows are only hidden with
            // the list.
            showState(2);
        } else {
            showState(1);
            adapter.updateData(results, append);
            // a full page of 20 means more may follow
            lvSearchResults.setHasMore(results.size() == 20);
        }
    }

    @Override
    public void showError(final String errorMessage) {
        // runOnUiThread lets the presenter report from any thread; the refresh indicator stops
        // before the toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listview_ptr.refreshComplete();
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onRouteClick(VisitRoute result) {
        // Same contract as the list screen: select mode returns the route in "result" with
        // RESULT_OK, otherwise the detail opens with request code 1.
        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            VisitRouteDetailListModeActivity.startWithId(this, 1, result.id);
        }
    }

    private void showItemMenu(final VisitRoute route) {
        // The menu has one entry, so any item click deletes the long-pressed route, which the
        // final parameter carries into the callback.
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(AppResources.StringIds.delete));
        final ItemsInfoDialog dialog = ItemsInfoDialog.newInstance(itemList);
        dialog.setItemClickListener(new ItemsInfoDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position, String itemValue, View v) {
                deleteRoute(route.id);
            }
        });
        FragmentManager ft = getSupportFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(ft, "more");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, ft, "more");
        }
    }

    private void deleteRoute(String id) {
        // The presenter carries out the delete by route id.
        showLoading();
        presenter.deleteRoute(id);
    }
}
