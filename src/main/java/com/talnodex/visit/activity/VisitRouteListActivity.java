/*
 * Shows a pull-to-refresh, paged list of visit routes. A tapped route either opens its detail
 * screen or, in select mode, goes back to the caller. The mode comes from the "mode" extra that
 * newIntent writes, and initData must run before initViews because the layout choices read
 * selectMode and the presenter. VisitRoutePresenter fetches pages and answers through showRoutes
 * or showError; refresh, load-more, the scope filter and bus events all lead to
 * presenter.loadRoutes. A slide-down filter panel, guarded by filterExpanded and filterAnimating,
 * switches the scope, and bus events that arrive while paused are held in pendingReload and
 * replayed in onResume.
 */
package com.talnodex.visit.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.base.OperateType;
import com.talnodex.config.ApiUrls;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.datasource.DataSourceProvider;
import com.talnodex.mgm.AppResources;
import com.talnodex.messages.EventBusObject;
import com.talnodex.visit.util.VisitAuthority;
import com.talnodex.visit.adapter.VisitRouteAdapter;
import com.talnodex.visit.presenter.VisitRoutePresenter;
import com.talnodex.visit.entity.VisitRoute;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteListActivity extends BaseActivity implements VisitRouteView,
        LoadMoreListener, RefreshListener {

    private TextView topRightText;
    private TextView comboxTitle;
    private LinearLayout dailyFilter;
    private ImageView labelPointer;
    private FrameLayout filterContainer;
    private LinearLayout filterView;
    private PtrClassicDefaultFrameLayout ptrFrame;
    private ClassicLoadMoreListView listView;
    private VisitRouteAdapter adapter;
    /**
     * True only after an expand animation has finished, and false again only after a collapse has
     * finished; onBackPressed reads it to collapse the panel instead of leaving.
     */
    private boolean filterExpanded;
    /**
     * Set while either slide runs, so toggleFilter ignores taps until the current animation ends.
     */
    private boolean filterAnimating;
    /**
     * Lets the global layout listener hide the filter panel once, on the first pass that has a
     * measured height.
     */
    private boolean firstLayout = true;

    /**
     * The default is overwritten in initData from the intent; true makes row taps return the route
     * instead of opening its detail.
     */
    private boolean selectMode = true;

    private LinearLayout startLayout;

    private VisitRoutePresenter presenter;

    /**
     * Set when a bus event arrives while paused, so the reload waits for onResume.
     */
    private boolean pendingReload = false;
    /**
     * Starts true, so events delivered before the first onResume are deferred instead of reloading
     * at once.
     */
    private boolean paused = true;

    @Override
    public void initData() {
        super.initData();
        presenter = new VisitRoutePresenter(this);
        // 判断拜访线路的权限
        presenter.setFromAll(VisitAuthority.canViewAllRoutes());
        // Any value other than "select", including a missing extra, gives list mode.
        selectMode = "select".equals(getIntent().getStringExtra("mode"));
    }

    /**
     * Builds the launch intent; the mode string it writes is the one initData compares against.
     */
    public static Intent newIntent(Context context, boolean selectMode) {
        Intent intent = new Intent(context, VisitRouteListActivity.class);
        intent.putExtra("mode", selectMode ? "select" : "list");
        return intent;
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_route_visit_list);

        topRightText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        topRightText.setText(AppResources.StringIds.xinjianxianlu);
        topRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Refreshes the shared data source with no callback, then opens the create flow on
                // the map screen with request code 1; its result comes back through
                // onActivityResult.
                DataSourceProvider.getInstance(SOSApplication.getAppContext()).refresh((ActionCallback) null);
                VisitRouteChooseCustomerMapModeActivity.start(VisitRouteListActivity.this, 1, OperateType.CREATE);
            }
        });
        // Users without create permission get no new-route button.
        if (!VisitAuthority.canCreateRoute()) {
            topRightText.setVisibility(View.GONE);
        }

        TextView topTitle = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        topTitle.setText(AppResources.StringIds.baifangxianlu);

        findViewById(AppResources.IdRes.top_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The top-left button cancels on purpose, so a select-mode caller receives
                // RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        comboxTitle = (TextView) findViewById(AppResources.IdRes.combox_title);
        dailyFilter = (LinearLayout) findViewById(AppResources.IdRes.daily_filter);
        dailyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggleFilter();
            }
        });
        labelPointer = (ImageView) findViewById(AppResources.IdRes.label_pointer);
        filterContainer = (FrameLayout) findViewById(AppResources.IdRes.filter_container);
        filterView = (LinearLayout) findViewById(AppResources.IdRes.filter_view);
        // The panel is laid out at full height; on the first layout it is moved up by its own
        // height so it starts hidden, e.g. a 300 px panel sits at translationY -300 until
        // toggleFilter slides it to 0. Later layouts leave the translation to the animations.
        filterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    filterView.setTranslationY(-filterView.getHeight());
                    firstLayout = false;
                }
            }
        });

        filterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggleFilter();
            }
        });

        final TextView item1 = (TextView) findViewById(AppResources.IdRes.combox_item1);
        final TextView item2 = (TextView) findViewById(AppResources.IdRes.combox_item2);
        // Item 1 starts selected, and each group handler below leaves exactly one of the pair
        // selected.
        item1.setSelected(true);
        findViewById(AppResources.IdRes.combox_item1_group).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // switchMode(true) sets fromAll on the presenter and switchMode(false) clears it;
                // the highlight follows the tap.
                switchMode(true);
                item1.setSelected(true);
                item2.setSelected(false);
            }
        });

        findViewById(AppResources.IdRes.combox_item2_group).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switchMode(false);
                item1.setSelected(false);
                item2.setSelected(true);
            }
        });

        TextView searchTextView = (TextView) findViewById(AppResources.IdRes.common_search_textview);
        LinearLayout searchLayout = (LinearLayout) findViewById(AppResources.IdRes.im_search);
        // The scope filter is hidden in select mode, and also when the route filter flag is off
        // and the user cannot view all routes; otherwise it is shown with its title and first item
        // set to the quanbuxianlu string.
        if (selectMode || (!ApiUrls.isRouteFilterEnabled() && !VisitAuthority.canViewAllRoutes())) {
            dailyFilter.setVisibility(View.GONE);
        } else {
            // 有权设置
            comboxTitle.setText(AppResources.StringIds.quanbuxianlu);
            item1.setText(AppResources.StringIds.quanbuxianlu);
        }
        searchTextView.setHint(AppResources.StringIds.visit_route_search_tip);

        ptrFrame = (PtrClassicDefaultFrameLayout) findViewById(AppResources.IdRes.listview_ptr);
        ptrFrame.setOnRefreshListener(this);
        listView = (ClassicLoadMoreListView) findViewById(AppResources.IdRes.listview);
        // Load-more stays off until showRoutes sees a full page.
        listView.setHasMore(false);
        adapter = new VisitRouteAdapter(this, new ArrayList<VisitRoute>(), AppResources.LayoutRes2.route_list_item,
                selectMode);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                // The adapter item is cast to VisitRoute, so the adapter must hold only routes.
                onRouteClick((VisitRoute) adapter.getItem(i));
            }
        });
        listView.setOnMoreRefreshListener(this);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.startSearch(selectMode);
            }
        });
        startLayout = (LinearLayout) findViewById(AppResources.IdRes.ll_start_layout);
    }

    @Override
    public void afterInit() {
        // Registers for bus events before the first load; onDestroy unregisters, so the two calls
        // must stay paired.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // A null keyword with append false asks for the first page; the search screen passes its
        // typed keyword in the same slot.
        presenter.loadRoutes(null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Replays a reload that was deferred while paused.
        if (pendingReload) {
            reloadRoutes();
        }
    }

    private void reloadRoutes() {
        // The flag is cleared before loading, so one deferred reload runs once.
        pendingReload = false;
        presenter.loadRoutes(null, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Main-thread bus callback: any EventBusObject, whatever its type, reloads the first page now,
     * or at the next onResume if paused. Several events while paused collapse into one reload.
     */
    public void onEventMainThread(EventBusObject object) {
        if (paused) {
            pendingReload = true;
        } else {
            reloadRoutes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void switchMode(boolean fromall) {
        // toggleFilter flips the panel, so a choice made in the open panel closes it;
        // mid-animation it does nothing, but the scope still changes and reloads.
        toggleFilter();
        if (fromall) {
            comboxTitle.setText(AppResources.StringIds.quanbuxianlu);
        } else {
            comboxTitle.setText(AppResources.StringIds.wodexianlu);
        }
        // The scope is stored on the presenter before loading, so the new first page uses it.
        presenter.setFromAll(fromall);
        presenter.loadRoutes(null, false);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first; a second back leaves the screen.
        if (filterExpanded) {
            toggleFilter();
        } else {
            super.onBackPressed();
        }
    }

    private void toggleFilter() {
        // Ignoring taps during a slide keeps the two animations from overlapping and the flags
        // consistent.
        if (filterAnimating) {
            return;
        }

        if (!filterExpanded) {
            // Expand slides from minus the panel height to 0; with a height of 300 it runs from
            // -300 to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", -filterView
                    .getHeight(), 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The container is shown at the start, so the panel is visible while it slides
                    // in.
                    filterContainer.setVisibility(View.VISIBLE);
                    filterAnimating = true;
                    labelPointer.setImageResource(AppResources.DrawableIds.figures_customer_up);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    filterExpanded = true;
                    filterAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        } else {
            // Collapse runs the reverse path and hides the container only when the slide ends, so
            // the panel stays visible as it leaves.
            ObjectAnimator animator = ObjectAnimator.ofFloat(filterView, "translationY", 0, -filterView
                    .getHeight());
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    filterAnimating = true;
                    labelPointer.setImageResource(AppResources.DrawableIds.figures_customer_down);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    filterExpanded = false;
                    filterAnimating = false;
                    filterContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    @Override
    public void showRoutes(List<VisitRoute> routes, boolean append) {
        // Stops the pull indicator for both refresh and load-more answers.
        ptrFrame.refreshComplete();
        adapter.updateData(routes, append);
        // a full page of 20 means more may follow
        listView.setHasMore(routes.size() == 20);
        // The start view depends on the adapter's data after the update, not on this page alone,
        // so an empty appended page keeps the existing rows.
        if (adapter.getData().size() == 0) {
            startLayout.setVisibility(View.VISIBLE);
        } else {
            startLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Pull-to-refresh reloads the first page; onLoadMore below asks for the next one with
        // append true.
        presenter.loadRoutes(null, false);
    }

    @Override
    public void onLoadMore() {
        presenter.loadRoutes(null, true);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(final String errorMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ptrFrame.refreshComplete();
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onRouteClick(VisitRoute route) {
        // Select mode returns the route under the "result" extra with RESULT_OK; otherwise the
        // detail screen opens with request code 1.
        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra("result", route);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            VisitRouteDetailListModeActivity.startWithId(this, 1, route.id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
