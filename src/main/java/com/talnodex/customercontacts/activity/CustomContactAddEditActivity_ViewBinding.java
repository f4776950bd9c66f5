package com.talnodex.customercontacts.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class CustomContactAddEditActivity_ViewBinding<T extends CustomContactAddEditActivity> implements Unbinder {
    protected T target;


    /**
     * One small forwarder reused for all four click targets. The activity's switch on view id
     * decides what each does.
     */
    class ContactAddEditClickListener implements android.view.View.OnClickListener {
        private CustomContactAddEditActivity target;

        ContactAddEditClickListener(CustomContactAddEditActivity target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            this.target.onClick(v);
        }
    }

    public CustomContactAddEditActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // ll_customer is both a field and a click target, so the looked-up view is cast for the
        // field and then given the listener.
        View view = Utils.findRequiredView(source, R.id.ll_customer, "field 'll_customer' and method 'onClick'");
        target.ll_customer = Utils.castView(view, R.id.ll_customer, "field 'll_customer'", LinearLayout.class);
        view.setOnClickListener(new ContactAddEditClickListener(target));
        target.customerName = Utils.castView(Utils.findRequiredView(source, R.id.customer_name, "field 'customerName'"), R.id.customer_name, "field 'customerName'", TextView.class);
        target.ll_phone = Utils.castView(Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone'"), R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        target.ll_mail = Utils.castView(Utils.findRequiredView(source, R.id.ll_mail, "field 'll_mail'"), R.id.ll_mail, "field 'll_mail'", LinearLayout.class);
        target.ll_dep = Utils.castView(Utils.findRequiredView(source, R.id.ll_dep, "field 'll_dep'"), R.id.ll_dep, "field 'll_dep'", LinearLayout.class);
        target.ll_addr = Utils.castView(Utils.findRequiredView(source, R.id.ll_addr, "field 'll_addr'"), R.id.ll_addr, "field 'll_addr'", LinearLayout.class);
        target.ll_website = Utils.castView(Utils.findRequiredView(source, R.id.ll_website, "field 'll_website'"), R.id.ll_website, "field 'll_website'", LinearLayout.class);
        target.ll_birthday = Utils.castView(Utils.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday'"), R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
        target.ll_social = Utils.castView(Utils.findRequiredView(source, R.id.ll_social, "field 'll_social'"), R.id.ll_social, "field 'll_social'", LinearLayout.class);
        target.add_phone = Utils.castView(Utils.findRequiredView(source, R.id.add_phone, "field 'add_phone'"), R.id.add_phone, "field 'add_phone'", LinearLayout.class);
        target.add_mail = Utils.castView(Utils.findRequiredView(source, R.id.add_mail, "field 'add_mail'"), R.id.add_mail, "field 'add_mail'", LinearLayout.class);
        target.add_dep = Utils.castView(Utils.findRequiredView(source, R.id.add_dep, "field 'add_dep'"), R.id.add_dep, "field 'add_dep'", LinearLayout.class);
        target.add_addr = Utils.castView(Utils.findRequiredView(source, R.id.add_addr, "field 'add_addr'"), R.id.add_addr, "field 'add_addr'", LinearLayout.class);
        target.add_website = Utils.castView(Utils.findRequiredView(source, R.id.add_website, "field 'add_website'"), R.id.add_website, "field 'add_website'", LinearLayout.class);
        target.add_birthday = Utils.castView(Utils.findRequiredView(source, R.id.add_birthday, "field 'add_birthday'"), R.id.add_birthday, "field 'add_birthday'", LinearLayout.class);
        target.add_social = Utils.castView(Utils.findRequiredView(source, R.id.add_social, "field 'add_social'"), R.id.add_social, "field 'add_social'", LinearLayout.class);
        target.nameEdit = Utils.castView(Utils.findRequiredView(source, R.id.name_edit, "field 'nameEdit'"), R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.moreView = Utils.findRequiredView(source, R.id.more_btn, "field 'moreView' and method 'onClick'");
        target.moreView.setOnClickListener(new ContactAddEditClickListener(target));
        // The two top-bar buttons are looked up only to attach the listener. No field holds them.
        view = Utils.findRequiredView(source, R.id.top_left_imgBtn, "method 'onClick'");
        view.setOnClickListener(new ContactAddEditClickListener(target));
        view = Utils.findRequiredView(source, R.id.top_right_btn, "method 'onClick'");
        view.setOnClickListener(new ContactAddEditClickListener(target));
    }

    /**
     * Clears every bound field. Views that were only given listeners keep them, and any use of
     * these fields after unbind finds null.
     */
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ll_customer = null;
        target.customerName = null;
        target.ll_phone = null;
        target.ll_mail = null;
        target.ll_dep = null;
        target.ll_addr = null;
        target.ll_website = null;
        target.ll_birthday = null;
        target.ll_social = null;
        target.add_phone = null;
        target.add_mail = null;
        target.add_dep = null;
        target.add_addr = null;
        target.add_website = null;
        target.add_birthday = null;
        target.add_social = null;
        target.nameEdit = null;
        target.moreView = null;

        this.target = null;
    }
}
