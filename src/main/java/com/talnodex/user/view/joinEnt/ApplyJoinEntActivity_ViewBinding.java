package com.talnodex.user.view.joinEnt;

import android.widget.TextView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.Button;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds views by id. findRequiredView fails when an id is absent, so the layout must contain all
 * nine ids.
 */
public class ApplyJoinEntActivity_ViewBinding<T extends ApplyJoinEntActivity> implements Unbinder {
        protected T target;


        public ApplyJoinEntActivity_ViewBinding(final T target, View source) {
            this.target = target;
            View view;
            view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
            target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
            // Back and apply each get their own listener instance, built with this binder and the
            // target.
            view.setOnClickListener(new ApplyJoinEntClickListener(this, target));
            target.ivEntIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_ent_icon, "field 'ivEntIcon'"), R.id.iv_ent_icon, "field 'ivEntIcon'", ImageView.class);
            target.tvEntName = Utils.castView(Utils.findRequiredView(source, R.id.tv_ent_name, "field 'tvEntName'"), R.id.tv_ent_name, "field 'tvEntName'", TextView.class);
            target.tvManagerName = Utils.castView(Utils.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName'"), R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
            target.tvEmployeeCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount'"), R.id.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
            target.tvEstablishDate = Utils.castView(Utils.findRequiredView(source, R.id.tv_establish_date, "field 'tvEstablishDate'"), R.id.tv_establish_date, "field 'tvEstablishDate'", TextView.class);
            target.etName = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'", EditText.class);
            target.etUserRemark = Utils.castView(Utils.findRequiredView(source, R.id.et_user_remark, "field 'etUserRemark'"), R.id.et_user_remark, "field 'etUserRemark'", EditText.class);
            view = Utils.findRequiredView(source, R.id.bt_apply_to_join, "field 'btApplyToJoin' and method 'onClick'");
            target.btApplyToJoin = Utils.castView(view, R.id.bt_apply_to_join, "field 'btApplyToJoin'", Button.class);
            view.setOnClickListener(new ApplyJoinEntDebounceListener(this, target));
        }

        /**
         * Clears every bound field so the activity no longer references its views. The click
         * listeners set in bind are left on the views.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvBack = null;
            target.ivEntIcon = null;
            target.tvEntName = null;
            target.tvManagerName = null;
            target.tvEmployeeCount = null;
            target.tvEstablishDate = null;
            target.etName = null;
            target.etUserRemark = null;
            target.btApplyToJoin = null;

            this.target = null;
        }
    }
