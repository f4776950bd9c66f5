package com.talnodex.map;

import android.widget.TextView;
import android.view.View;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;
import com.talnodex.widget.LabelSelectRecyclerView$ViewHolder_ViewBinding;

public class CitySelectActivity$ViewHolder_ViewBinding
                <T extends CitySelectActivity$ViewHolder>
        extends LabelSelectRecyclerView$ViewHolder_ViewBinding<T> {

    public CitySelectActivity$ViewHolder_ViewBinding(final T target, View source) {
        // The parent binder must run first so that the inherited fields are bound.
        super(target, source);

        target.tvCity = Utils.castView(Utils.findRequiredView(source, R.id.tv_city,
                "field 'tvCity'"), R.id.tv_city, "field 'tvCity'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // Parent fields are cleared as well as this class's own.
        super.unbind();
        target.tvCity = null;
    }
}
