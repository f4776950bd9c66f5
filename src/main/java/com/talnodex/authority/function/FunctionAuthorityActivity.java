/*
 * Android screen that binds a back label, a title label and a RecyclerView, then asks
 * AuthorityManager for the user's function authorities. onCreate runs three steps in a fixed
 * order: create the manager, list and adapter; inflate the layout and bind the views; then submit
 * the authority request to a background executor. The functions list is the same instance the
 * adapter holds. A click on the back label finishes the activity.
 */
package com.talnodex.authority.function;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.authority.data.manager.AuthorityManager;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.lib.authority.data.entity.WorkTrackItem;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionAuthorityActivity extends UserTrackActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_functions)
    RecyclerView rlFunctions;

    private AuthorityManager authorityManager;

    private List<WorkTrackItem> functions;
    private FunctionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the activity is set up before the layout is inflated.
        super.onCreate(savedInstanceState);

        // initFields must run before initViews, because initViews hands the adapter to the
        // RecyclerView and would pass null if the order were swapped.
        initFields();
        initViews();

        loadFunctions();
    }

    private void initFields() {
        // The manager is built from the application context rather than from this activity.
        authorityManager = new AuthorityManager(SOSApplication.getAppContext());

        functions = new ArrayList<>();
        // The adapter stores this same list object, not a copy of it.
        adapter = new FunctionAdapter(functions);
    }

    private void initViews() {
        // The layout has to be set before ButterKnife.bind, since binding finds each view by id in
        // the content view.
        setContentView(AppResources.LayoutRes.activity_function_authority);

        ButterKnife.bind(this);

        // rlFunctions is non-null only after the bind call above.
        rlFunctions.setAdapter(adapter);
    }

    private void loadFunctions() {
        // The authority request is submitted to the shared background executor so it does not run
        // on the UI thread.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                authorityManager.getFunctionAuthorities(new ResultCallback<List<WorkTrackItem>>() {
                        @Override
                        public void onSuccess(List<WorkTrackItem> result) {
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                        }
                    });
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_title})
    @Instrumented
    public void onClick(View view) {
        // The analytics agent is told about the click before the click is handled.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // tv_title is routed here as well, but only tv_back has a branch, so a title click only
        // reaches the analytics call.
        if (id == AppResources.IdRes.tv_back) {
            closePage();
        }
    }

    private void closePage() {
        finish();
    }

    /**
     * Declared static so the adapter holds no reference to the enclosing activity.
     */
    private static class FunctionAdapter extends RecyclerView.Adapter<FunctionViewHolder> {

        private final List<WorkTrackItem> items;

        public FunctionAdapter(List<WorkTrackItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(FunctionViewHolder viewHolder, int position) {
        }
    }

    private static class FunctionViewHolder extends RecyclerView.ViewHolder {

        protected FunctionViewHolder() {
            super(null);
        }
    }
}
