/*
 * Shows news about one customer in a load-more list and offers rows that open the customer's
 * related project screens, all clicks going through onClick. onCreate reads the arguments and
 * starts loadCustomerInfo, which queries the customer detail from a background executor. Only on
 * success is customerInfo set and the first LoadNewsTask started on the UI thread, so news is
 * looked up by the customer's name. Each load-more raises pageOffset by 10 and runs another
 * LoadNewsTask, whose results are appended to the shared newsList. The project and news clicks
 * need customerInfo and otherwise show a dialog that closes the activity.
 */
package com.talnodex.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.NewsListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.dao.News;
import com.talnodex.deprecated._customer.view.impl.CustomerNewsActivity;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.lib.pageroute.PageRoute;
import com.talnodex.mgm.AppResources;
import com.talnodex.share.view.impl.WebBrowserActivity;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NewsFetcher;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.work.mvp.view.impl.CustomerRelatedProjectActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerRelatedWorkFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener  {
    private Context context;
    private String customerCode;
    /**
     * Passed on only to the CRM project screen.
     */
    private boolean shareMode;
    private CustomerDataSource2 dataSource;
    /**
     * Read from AuthorityManager in initViews; together with isCustomerDetail it decides whether
     * the related-project row shows.
     */
    private boolean hasProjectAuthority;
    /**
     * Null until queryCustomerDetail succeeds; the project and news clicks check it, and fetchNews
     * reads the name from it.
     */
    private CustomerDetail customerInfo;

    private TextView relatedProjectText;
    private ClassicLoadMoreListView newsListView;
    private NewsListAdapter newsAdapter;
    /**
     * Collects every page loaded so far; the adapter is built over this same list object, so
     * addAll followed by notifyDataSetChanged updates the view.
     */
    List<News> newsList;
    /**
     * Offset handed to NewsFetcher: 0 for the first page, then 10, 20 and so on as load-more
     * fires.
     */
    public int pageOffset = 0;
    public static String newsActivityName = "CustomerNewsActivity";
    private LinearLayout emptyView;
    private RelativeLayout relatedProjectLayout;
    private View relatedProjectLine;
    private  View headerView;
    private RelativeLayout crmProjectLayout;
    private boolean isCustomerDetail = true;

    /**
     * Packs the arguments onCreate reads back; onCreate takes the detail flag from the
     * PARAM_IS_CUSTOMERDETAIL key, so the same value is stored under two keys.
     */
    public static CustomerRelatedWorkFragment newInstance(String customerCode, boolean restore, boolean isShare, boolean isCustomerDetail) {
        Bundle args = new Bundle();
        args.putString("code", customerCode);
        args.putBoolean("restore", restore);
        args.putBoolean("isCustomerDetail", isCustomerDetail);
        args.putBoolean("param_is_share", isShare);
        args.putBoolean("PARAM_IS_CUSTOMERDETAIL", isCustomerDetail);

        CustomerRelatedWorkFragment fragment = new CustomerRelatedWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated without a parent, which is why the header needs explicit
        // AbsListView params in initViews.
        View view = inflater.inflate(AppResources.LayoutRes2.activity_customer_news, null);
        headerView = inflater.inflate(AppResources.LayoutRes2.listview_headview_customer_news, null);
        initViews(view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so customerCode, the flags and newsAdapter are ready when
        // initViews reads them; the detail flag defaults to true when the key is absent.
        super.onCreate(savedInstanceState);
        context = this.getContext();
        Bundle bundle = getArguments();
        customerCode = bundle.getString("code");
        shareMode = bundle.getBoolean("param_is_share");
        isCustomerDetail = bundle.getBoolean("PARAM_IS_CUSTOMERDETAIL", true);
        dataSource = DataSourceProvider.getCustomerDataSource(context);
        newsList = new ArrayList<>();
        newsAdapter = new NewsListAdapter(mActivity, newsList);
        loadCustomerInfo();
    }

    private void initViews(View view) {
        hasProjectAuthority = AuthorityManager.getInstance().hasAuthority("M_PROJECT");
        newsListView = (ClassicLoadMoreListView) view.findViewById(AppResources.IdRes.news_listview);
        emptyView = (LinearLayout) view.findViewById(AppResources.IdRes.ll_empty);
        newsListView.setOnMoreRefreshListener(new LoadMoreHandler());
        // Full width and 37dp converted to pixels; without these params the parentless header has
        // no list layout params.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(SOSApplication.getAppContext(), 37.0F)));
        headerView.setOnClickListener(this);
        // Added before setAdapter at the end of this method, since older Android versions reject
        // header views added after the adapter is set.
        newsListView.addHeaderView(headerView);
        newsListView.setOnItemClickListener(this);

        relatedProjectLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_related_project);
        relatedProjectLine = view.findViewById(AppResources.IdRes.rl_related_project_line);
        // Hidden when this is not a customer detail or the user lacks M_PROJECT; the flavor check
        // below can also hide it, but it attaches the click listener whenever the flavor does not
        // hide the row, even if it is already hidden here.
        if (!isCustomerDetail || !hasProjectAuthority) {
            relatedProjectLayout.setVisibility(View.GONE);
        }
        crmProjectLayout = (RelativeLayout) view.findViewById(AppResources.IdRes.rl_related_crmproject);
        relatedProjectText = (TextView) view.findViewById(AppResources.IdRes.tv_related_project);
        if (AppFlavor.hideRelatedProject()) {
            relatedProjectLayout.setVisibility(View.GONE);
        } else {
            relatedProjectLayout.setOnClickListener(this);
        }
        // With CRM projects both rows and the separator line show and the first row takes the
        // neibuxiangmu label; otherwise only the first row remains, labelled xiangguanxiangmu.
        if (AppFlavor.hasCrmProject()) {
            crmProjectLayout.setVisibility(View.VISIBLE);
            crmProjectLayout.setOnClickListener(this);
            relatedProjectText.setText(ResourceUtils.getString(AppResources.StringIds.neibuxiangmu));

            relatedProjectLine.setVisibility(View.VISIBLE);
        } else {
            crmProjectLayout.setVisibility(View.GONE);
            relatedProjectText.setText(ResourceUtils.getString(AppResources.StringIds.xiangguanxiangmu));

            relatedProjectLine.setVisibility(View.GONE);
        }


        newsListView.setAdapter(newsAdapter);
    }

    private void loadCustomerInfo() {
        // The detail query starts from the background executor; both callbacks hop to
        // mActivity.runOnUiThread before touching views or starting the AsyncTask, whose execute
        // must be called on the UI thread.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetail>() {
                    @Override
                    public void onSuccess(CustomerDetail info) {
                        // A null detail is ignored: customerInfo stays null and no news task
                        // starts.
                        if (info != null) {
                            customerInfo = info;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //  加载有关的新闻
                                    new LoadNewsTask().execute();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String errorDesc) {
                        // Only shows a toast; customerInfo stays null, so later project or news
                        // clicks get the closing dialog.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(mActivity, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
                            }
                        });
                    }
                });
            }
        });
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The row id, not position, indexes the adapter: position counts the header row, and
        // ListView reports header rows with id -1, which is skipped here.
        if (newsAdapter != null && id != -1) {
            Object object = newsAdapter.getItem((int) id);
            if (object != null && object instanceof News) {
                News news = (News) object;
                WebBrowserActivity.start(getActivity(), news.getLink());
            }
        }
    }

    private class LoadMoreHandler implements LoadMoreListener {
        @Override
        public void onLoadMore() {
            // Raised before the task runs, so fetchNews reads the new value: the first load-more
            // asks for offset 10, the next for 20.
            pageOffset += 10;
            new LoadNewsTask().execute();
        }

        @Override
        public void onLoadEnd() {

        }

        @Override
        public void onLoadStart() {

        }
    }

    class LoadNewsTask extends AsyncTask<Void, Void, List<News>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<News> doInBackground(Void... params) {
            return fetchNews(params);
        }

        @Override
        protected void onPostExecute(List<News> newses) {
            showNews(newses);
        }

        protected void showNews(List<News> newses) {
            // A batch of 10 or more keeps load-more enabled; a batch of 7 turns it off as the last
            // page. Items are only appended, so earlier pages stay in the list.
            int size = ListUtils.size(newses);
            if (size > 0) {
                newsList.addAll(newses);
                newsAdapter.notifyDataSetChanged();
            }
            newsListView.setHasMore(size >= 10);

            // Visibility follows the whole accumulated list, not the latest batch, so an empty
            // later page leaves the list showing.
            if (ListUtils.size(newsList) > 0) {
                emptyView.setVisibility(View.GONE);
                newsListView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                newsListView.setVisibility(View.GONE);
            }
        }

        protected List<News> fetchNews(Void... params) {
            List<News> temp = null;
            try {
                // customerInfo is already set when the first task starts; an exception is printed
                // and leaves temp null, and that null is the batch showNews receives.
                temp = NewsFetcher.getNews(customerInfo.getName(), pageOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temp;
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent, then dispatches on the clicked view's id.
        VdsAgent.onClick(this, v);
        if (v.getId() == AppResources.IdRes.rl_related_project) {
            // Without a loaded customer the dialog's button closes the host activity instead of
            // navigating.
            if (customerInfo == null) {
                ConfirmDialog.getInstance(mActivity).show(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.wufahuoqukehuxinxi), ResourceUtils.getString(AppResources.StringIds.queding), new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        mActivity.finish();
                    }
                });
            } else {
                openRelatedProjects(customerCode, customerInfo.getName());
            }

        } else if (v.getId() == AppResources.IdRes.rl_custom_info_more_info) { // 点击更多新闻
            openCustomerNews();

        } else if (v.getId() == AppResources.IdRes.rl_related_crmproject) {
            if (customerInfo == null) {
                ConfirmDialog.getInstance(mActivity).show(ResourceUtils.getString(AppResources.StringIds.wenxintishi),
                        ResourceUtils.getString(AppResources.StringIds.wufahuoqukehuxinxi), ResourceUtils.getString(AppResources.StringIds.queding),
                        new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick() {
                        mActivity.finish();
                    }
                });
            } else {
                // The CRM list screen is resolved by class name through PageRoute and receives the
                // customer code, name and share flag.
                Intent intent = PageRoute.getInstance().getIntent(mActivity, "com.talnodex.hqcrm.project.ui.ListActivityByCustomer");
                intent.putExtra("PARAM_CUSTOMERCODE", customerCode);
                intent.putExtra("PARAM_CUSTOMERNAME", customerInfo.getName());
                intent.putExtra("param_is_share", shareMode);
                startActivity(intent);
            }
        }
    }
    private void openCustomerNews() {
        if (customerInfo == null) {
            ConfirmDialog.getInstance(mActivity).show(ResourceUtils.getString(AppResources.StringIds.wenxintishi), ResourceUtils.getString(AppResources.StringIds.wufahuoqukehuxinxi), ResourceUtils.getString(AppResources.StringIds.queding), new ConfirmDialog.DialogClickListener() {
                @Override
                public void onClick() {
                    mActivity.finish();
                }
            });
        } else {
            // getActivity returns null once the fragment is detached, and the launch is skipped in
            // that case.
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("customer_name", customerInfo.getName());
                intent.putExtra("customer_code", customerCode);
                ActivityLauncher.start(activity, CustomerNewsActivity.class, intent);
            }
        }
    }
    private void openRelatedProjects(String customerCode, String customerName) {
        // Opens the related-project screen directly by class with the code and name; unlike the
        // CRM branch, no share flag is passed.
        Intent intent = new Intent(getActivity(), CustomerRelatedProjectActivity.class);
        intent.putExtra("customer_code", customerCode);
        intent.putExtra("customer_name", customerName);
        startActivity(intent);
    }

}
