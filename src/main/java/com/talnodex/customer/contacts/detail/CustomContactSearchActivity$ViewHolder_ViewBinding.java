/*
 * Binds the four row views of a CustomContactSearchActivity.ViewHolder by looking up each required
 * id under the given source view, and clears them again on unbind. unbind may run only once: a
 * second call finds target null and throws.
 */
package com.talnodex.customer.contacts.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CustomContactSearchActivity$ViewHolder_ViewBinding<T extends CustomContactSearchActivity.ViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind. It is set to null there, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    @UiThread
    public CustomContactSearchActivity$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.pic = Utils.findRequiredViewAsType(source, AppResources.id.contact_head_img, "field 'pic'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, AppResources.id.contact_name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, AppResources.id.contact_department, "field 'desc'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, AppResources.id.contact_telephone_img, "field 'phone'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pic = null;
        target.name = null;
        target.desc = null;
        target.phone = null;

        this.target = null;
    }
}
