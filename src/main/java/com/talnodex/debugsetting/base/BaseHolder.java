/*
 * Inflates one row layout per holder and stores the holder as the root view's tag, so a recycled
 * view can give its holder back; subclasses supply the layout id, look up child views and fill
 * them from a bean.
 */
package com.talnodex.debugsetting.base;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<Bean> {
    protected final Context context;
    protected View view;

    public BaseHolder(Context context) {
        this.context = context;
        // getLayoutId and initViews run inside this constructor, before a subclass's own field
        // initialisers, so they must not depend on those fields.
        view = View.inflate(this.context, getLayoutId(), null);
        initViews();
        view.setTag(this);
    }

    public View getView() {
        return view;
    }

    public View findView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bind(Bean bean);
}
