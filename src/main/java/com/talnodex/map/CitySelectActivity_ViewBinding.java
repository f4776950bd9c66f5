/*
 * Binds the CitySelectActivity layout's views into the activity's fields and wires two listeners:
 * edits in the search box reach the activity's afterTextChanged, and clicks on the top-left view
 * reach its onClick. The constructor does every lookup and all the wiring in one pass. unbind
 * reverses it by clearing the fields, detaching both listeners and dropping the target, and it can
 * succeed only once per binding.
 */
package com.talnodex.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.LabelSelectRecyclerView;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> implements Unbinder {
    protected T target;

    /**
     * The search view and its watcher are kept so unbind can remove this exact watcher instance.
     */
    private View viewEtSearch;
    private TextWatcher etSearchTextWatcher;

    private View viewTopLeftText;

    @UiThread
    public CitySelectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.topRightText = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_right_text, "field 'topRightText'", TextView.class);
        target.topActivityName = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_activity_name, "field 'topActivityName'", TextView.class);
        target.listCityView = Utils.findRequiredViewAsType(source, AppResources.IdRes.list_city_view, "field 'listCityView'", LabelSelectRecyclerView.class);
        // One lookup serves both the field, after a cast to EditText, and the watcher below;
        // findRequiredView fails with this description if the id is absent.
        view = Utils.findRequiredView(source, AppResources.IdRes.et_search, "field 'etSearch' and method 'afterTextChanged'");
        target.etSearch = Utils.castView(view, AppResources.IdRes.et_search, "field 'etSearch'", EditText.class);
        viewEtSearch = view;
        // The other two callbacks are empty, so each edit reaches the activity once, after the
        // text has changed.
        etSearchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etSearchTextWatcher);
        view = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "method 'onClick'");
        viewTopLeftText = view;
        // The debouncing listener drops clicks that arrive before the previous one has been
        // handled, so rapid taps call onClick once.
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
        // A null target means unbind already ran, so a second call throws here instead of touching
        // nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topRightText = null;
        target.topActivityName = null;
        target.listCityView = null;
        target.etSearch = null;

        ((TextView) viewEtSearch).removeTextChangedListener(etSearchTextWatcher);
        etSearchTextWatcher = null;
        viewEtSearch = null;

        viewTopLeftText.setOnClickListener(null);
        viewTopLeftText = null;

        // Cleared last, so the guard above catches any later call.
        this.target = null;
    }
}
