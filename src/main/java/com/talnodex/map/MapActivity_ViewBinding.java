/*
 * Binds the MapActivity layout's views into the activity's fields and routes their events to it.
 * Item taps in the list go to onItemClick with just the position. Clicks on seven views, covering
 * the progress layout, map text, city button, both top texts, the location view and the search
 * box, all go to the single onClick. Each view given a listener is also kept in a private field so
 * unbind can detach exactly those listeners. The constructor runs once with the inflated layout,
 * and unbind reverses it and throws if called again.
 */
package com.talnodex.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.mgm.AppResources;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
    protected T target;

    /**
     * References to each view that received a listener, held only so unbind can detach them; views
     * bound as fields without a listener are not stored.
     */
    private View viewListView;

    private View viewProgressLayout;

    private View viewMapChangeText;

    private View viewBtnCity;

    private View viewEtSearch;

    private View viewTopLeftText;

    private View viewTopRightText;

    private View viewMapLocation;

    @UiThread
    public MapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not of the given class, so a layout mismatch surfaces at bind time.
        target.mLocIngImg = Utils.findRequiredViewAsType(source, AppResources.IdRes.map_loc_ing, "field 'mLocIngImg'", ImageView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.listview, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, AppResources.IdRes.listview, "field 'mListView'", ListView.class);
        // The same View both fills mListView and receives the item listener, saving a second
        // lookup.
        viewListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The tap is first reported to the instrumentation agent and then forwarded; the
                // item view and row id are dropped, so the activity sees only the position.
                VdsAgent.onItemClick(this, parent, itemView, position, id);
                target.onItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.progress_layout, "field 'mProgressLayout' and method 'onClick'");
        target.mProgressLayout = Utils.castView(view, AppResources.IdRes.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
        viewProgressLayout = view;
        // Because every click target shares one onClick, the activity has to tell sources apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, AppResources.IdRes.poi_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mPoiTips = Utils.findRequiredViewAsType(source, AppResources.IdRes.poi_list_tip, "field 'mPoiTips'", TextView.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.map_change_text, "field 'mMapTextView' and method 'onClick'");
        target.mMapTextView = Utils.castView(view, AppResources.IdRes.map_change_text, "field 'mMapTextView'", TextView.class);
        viewMapChangeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.btn_city, "field 'mBtnCity' and method 'onClick'");
        target.mBtnCity = Utils.castView(view, AppResources.IdRes.btn_city, "field 'mBtnCity'", Button.class);
        viewBtnCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view and the three after it get a click listener but no field; the activity reaches
        // them only through the View passed to onClick.
        view = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "method 'onClick'");
        viewTopLeftText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.top_right_text, "method 'onClick'");
        viewTopRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.map_location, "method 'onClick'");
        viewMapLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Here the search box is wired for clicks, not for text changes.
        view = Utils.findRequiredView(source, AppResources.IdRes.et_search, "method 'onClick'");
        viewEtSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a binding that is already cleared; repeating unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLocIngImg = null;
        target.mListView = null;
        target.mProgressLayout = null;
        target.mProgressBar = null;
        target.mPoiTips = null;
        target.mMapTextView = null;
        // Fields are cleared first, then each stored view loses its listener and reference, so
        // neither the views nor the anonymous listeners, which capture target, outlive the
        // binding.
        target.mBtnCity = null;

        ((AdapterView<?>) viewListView).setOnItemClickListener(null);
        viewListView = null;

        viewProgressLayout.setOnClickListener(null);
        viewProgressLayout = null;

        viewMapChangeText.setOnClickListener(null);
        viewMapChangeText = null;

        viewBtnCity.setOnClickListener(null);
        viewBtnCity = null;

        viewTopLeftText.setOnClickListener(null);
        viewTopLeftText = null;

        viewTopRightText.setOnClickListener(null);
        viewTopRightText = null;

        viewMapLocation.setOnClickListener(null);
        viewMapLocation = null;

        viewEtSearch.setOnClickListener(null);
        viewEtSearch = null;

        // Cleared last, which arms the guard above.
        this.target = null;
    }
}
