/*
 * Binds the content text view into PortableLocationActivity and routes clicks on the top-left
 * label through PortableLocationClickListener; unbind clears the bound field.
 */
package com.talnodex.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class PortableLocationActivity$$ViewBinder<T extends PortableLocationActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view = null;
        // findRequiredView fails with an error naming "field 'content'" when the layout has no
        // such view.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
        view.setOnClickListener(new PortableLocationClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.content = null;
    }
}
