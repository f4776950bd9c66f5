package com.talnodex.map;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;
import com.talnodex.widget.LabelSelectRecyclerView$ViewHolder$$ViewBinder;

public class CitySelectActivity$ViewHolder$$ViewBinder
                <T extends CitySelectActivity$ViewHolder>
        extends LabelSelectRecyclerView$ViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder must run first so that the inherited fields are bound.
        super.bind(finder, target, source);

        target.tvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city,
                "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
    }

    @Override
    public void unbind(T target) {
        // Parent fields are cleared as well as this class's own.
        super.unbind(target);
        target.tvCity = null;
    }
}
