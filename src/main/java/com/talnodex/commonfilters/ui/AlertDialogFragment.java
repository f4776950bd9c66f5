/*
 * Shows a full-screen filter panel as a dialog. It turns the serialized filter items in its
 * arguments into widgets, stacks them in a container and reports their combined selections to the
 * host activity. onAttach must run before onCreateView, since building widgets and loading the
 * animations use the stored activity. Opening fades in a black backdrop while the panel animates
 * in, and tapping the backdrop reverses both before dismissing. Reset clears each widget, and Done
 * merges the widgets' maps into one ordered map for the host's onComplete.
 */
package com.talnodex.commonfilters.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.commonfilters.model.ActivityFilterItem;
import com.talnodex.commonfilters.model.ActivityFilterWidget;
import com.talnodex.commonfilters.model.AmountFilterItem;
import com.talnodex.commonfilters.model.DateFilterItem;
import com.talnodex.commonfilters.model.DateFilterItem2;
import com.talnodex.commonfilters.model.DateFilterWidget;
import com.talnodex.commonfilters.model.FilterItem;
import com.talnodex.commonfilters.model.FilterItem2;
import com.talnodex.commonfilters.presenter.FilterPresenter;
import com.talnodex.log.Logger;
import com.talnodex.mgm.AppResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class AlertDialogFragment extends DialogFragment implements
        FilterPresenter.FilterCallback {
    /**
     * Created in onCreateView with this fragment as its FilterCallback.
     */
    private FilterPresenter presenter;

    private RecyclerView recyclerView;
    private View rootView;

    protected FragmentActivity activity;
    /**
     * initFilters replaces this with the list from the arguments, so the empty list set in the
     * constructor is only a starting value.
     */
    private ArrayList<FilterItem> selectedItems;
    /**
     * Holds one widget per supported filter item, in argument order. Reset and Done both iterate
     * it.
     */
    private ArrayList<FilterItem2> filterViews;
    /**
     * Stays null when the host activity does not implement FilterActionListener, and then Done
     * reports nothing.
     */
    private FilterActionListener callback;

    public AlertDialogFragment() {
        selectedItems = new ArrayList<FilterItem>();
        filterViews = new ArrayList<FilterItem2>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate because the dialog style must be set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, AppResources.StyleRes.dialog_fragment_style);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info("AlertDialogFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info("AlertDialogFragment", "onCreateView");

        presenter = new FilterPresenter(this);

        rootView = inflater.inflate(AppResources.LayoutRes2.activity_common_filter_by_dialogfragment, null);

        recyclerView = (RecyclerView) rootView.findViewById(AppResources.ViewIds.recycler_view);

        // Tapping the dimmed backdrop closes the panel through the exit animation, not a plain
        // dismiss.
        rootView.findViewById(AppResources.ViewIds.bg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               dismissWithAnimation();
            }
        });

        // Widgets are built and added before the enter animation starts, so the panel animates in
        // already filled.
        initFilters();

        showEnterAnimation();
        return rootView;
    }


    private void initFilters() {
        // Requires a "list" argument holding an ArrayList of FilterItem. The cast is unchecked.
        selectedItems = (ArrayList<FilterItem>) getArguments().getSerializable("list");

        for (FilterItem item : selectedItems) {
            // Each item type maps to one widget. DateFilterItem2 becomes a DateFilterWidget, and
            // ActivityFilterItem becomes an ActivityFilterWidget with its options and this
            // fragment as callback. AmountFilterItem becomes a DateFilterItem, and any other type
            // gets no widget.
            if (item instanceof DateFilterItem2) {
                filterViews.add(new DateFilterWidget(activity, (DateFilterItem2) item));
            } else if (item instanceof ActivityFilterItem) {
                filterViews.add(new ActivityFilterWidget(activity, this, (ActivityFilterItem) item, ((ActivityFilterItem) item).getOptions()));
            } else if (item instanceof AmountFilterItem) {
                filterViews.add(new DateFilterItem(activity, (AmountFilterItem) item));
            }
        }

        if (selectedItems != null) {

            for (FilterItem2 filterItem2 : filterViews) {
                // Widgets are added to the container in list order.
                filterItem2.addTo((LinearLayout) rootView.findViewById(AppResources.ViewIds.container));
            }

        }

        rootView.findViewById(AppResources.ViewIds.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (selectedItems != null) {
                    for (FilterItem2 filterItem2 : filterViews) {
                        // Reset only goes to the widgets. Nothing is sent to the host, so it sees
                        // the change only after Done.
                        filterItem2.reset();
                    }

                }
            }
        });

        rootView.findViewById(AppResources.ViewIds.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A LinkedHashMap keeps keys in widget order. If two widgets return the same key,
                // the later widget's value wins.
                Map<String, String> sendFilterItems = new LinkedHashMap<String, String>();

                if (selectedItems != null) {
                    for (FilterItem2 filterItem2 : filterViews) {
                        Map<String, String> map = filterItem2
                                .getFilterMap();
                        // A widget that returns null adds nothing.
                        if (map != null) {
                            sendFilterItems.putAll(map);
                        }
                    }
                }

                if (callback != null) {
                    // callback is the host activity when it implements FilterActionListener.
                    // The dialog also stays open after Done.
                    callback.onComplete(sendFilterItems);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity. Widgets and animations use this
        // reference later.
        this.activity = (FragmentActivity) activity;
        if (activity instanceof FilterActionListener) {
            callback = (FilterActionListener) activity;
        }
    }


    private void showEnterAnimation() {

        // The backdrop is made visible before its alpha starts animating from zero.
        rootView.findViewById(AppResources.ViewIds.bg_view).setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300);
        // Alpha runs from 0 to (int)(0.67 * 255) = 170 over 300 ms, giving a black backdrop at
        // about two-thirds opacity.
        valueAnimator.setIntValues(0, (int) (0.67 * 255));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame repaints the backdrop black with the current alpha.
                int alpha = (Integer) animation.getAnimatedValue();
                rootView.findViewById(AppResources.ViewIds.bg_view).setBackgroundColor(
                        Color.argb(alpha, 0, 0, 0));
            }
        });
        valueAnimator.start();

        Animation animation = AnimationUtils.loadAnimation(activity,
                AppResources.AnimIds.dialog_right_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The panel is marked visible when the dialog_right_in animation finishes.
                rootView.findViewById(AppResources.ViewIds.fragment_container).setVisibility(View.VISIBLE);

            }
        });
        rootView.findViewById(AppResources.ViewIds.fragment_container).startAnimation(animation);
    }

    /**
     * Reverses the enter sequence: the backdrop fades from 170 back to 0 over 300 ms while the
     * panel plays dialog_right_out.
     */
    public void dismissWithAnimation() {

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300);
        valueAnimator.setIntValues((int) (0.67 * 255), 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (Integer) animation.getAnimatedValue();
                rootView.findViewById(AppResources.ViewIds.bg_view).setBackgroundColor(
                        Color.argb(alpha, 0, 0, 0));
            }
        });
        valueAnimator.start();

        Animation animation = AnimationUtils.loadAnimation(activity,
                AppResources.AnimIds.dialog_right_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // The container and backdrop are hidden first. dismiss is called only from this
                // callback, after the exit animation has finished.
                rootView.findViewById(AppResources.ViewIds.fragment_container).setVisibility(View.INVISIBLE);
                rootView.findViewById(AppResources.ViewIds.bg_view).setVisibility(View.GONE);
                dismiss();
            }
        });
        rootView.findViewById(AppResources.ViewIds.fragment_container).startAnimation(animation);
    }


}
