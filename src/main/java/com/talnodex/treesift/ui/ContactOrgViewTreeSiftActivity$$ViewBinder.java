package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds the search view on top of the fields bound by the base binder, so super.bind must run
 * first.
 */
public class ContactOrgViewTreeSiftActivity$$ViewBinder<T extends ContactOrgViewTreeSiftActivity> extends BaseTreeSiftActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.im_search, "field 'mImSearch' and method 'onClick'");
        target.mImSearch = finder.castView(view, R.id.im_search, "field 'mImSearch'");
        view.setOnClickListener(
                new ContactOrgClickListener(this, target));
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Releases the view reference after the base class clears its own.
        target.mImSearch= null;
    }
}
