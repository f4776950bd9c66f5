package com.talnodex.treesift.ui;

import android.widget.LinearLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds the search view on top of the fields bound by the base binder, so super.bind must run
 * first.
 */
public class ContactOrgViewTreeSiftActivity_ViewBinding<T extends ContactOrgViewTreeSiftActivity> extends BaseTreeSiftActivity_ViewBinding<T> {
    public ContactOrgViewTreeSiftActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        view = Utils.findRequiredView(source, R.id.im_search, "field 'mImSearch' and method 'onClick'");
        target.mImSearch = Utils.castView(view, R.id.im_search, "field 'mImSearch'", LinearLayout.class);
        view.setOnClickListener(
                new ContactOrgClickListener(this, target));
    }

    @Override public void unbind() {
        T target = this.target;
        super.unbind();

        // Releases the view reference after the base class clears its own.
        target.mImSearch= null;
    }
}
