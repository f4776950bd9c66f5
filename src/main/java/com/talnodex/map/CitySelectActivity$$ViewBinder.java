/*
 * ButterKnife binder for CitySelectActivity. bind looks up the views in source, assigns them to
 * the target's fields and attaches the text and click listeners. unbind clears the four view
 * fields.
 */
package com.talnodex.map;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class CitySelectActivity$$ViewBinder<T extends com.talnodex.map.CitySelectActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given description when the id is missing from the
        // layout, and castView checks that the view has the field's type.
        target.topRightText = finder.castView(finder.findRequiredView(source, R.id.top_right_text,
                "field 'topRightText'"), R.id.top_right_text, "field 'topRightText'");
        target.topActivityName = finder.castView(finder.findRequiredView(source, R.id.top_activity_name,
                "field 'topActivityName'"), R.id.top_activity_name, "field 'topActivityName'");
        target.listCityView = finder.castView(finder.findRequiredView(source, R.id.list_city_view,
                "field 'listCityView'"), R.id.list_city_view, "field 'listCityView'");
        View view;
        // One lookup feeds both the etSearch field and the text listener, so the view is kept in a
        // local variable.
        view = finder.findRequiredView(source, R.id.et_search,
                "field 'etSearch' and method 'afterTextChanged'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        ((TextView) view).addTextChangedListener(new CitySearchTextWatcher(this, target));
        // top_left_text is looked up only to get its click listener; no field holds it.
        view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
        view.setOnClickListener(new CitySelectClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // The listeners attached in bind stay on the views; only the field references are cleared.
        target.topRightText = null;
        target.topActivityName = null;
        target.listCityView = null;
        target.etSearch = null;
    }
}
