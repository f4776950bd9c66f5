package com.talnodex.treesift.ui;

import com.talnodex.widget.ClearEditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds this activity's own views after the base class binds its views.
 */
public class OrgnazationIndexSiftActivity_ViewBinding<T extends OrgnazationIndexSiftActivity>
    extends BaseIndexSiftActivity_ViewBinding<T> {
  public OrgnazationIndexSiftActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.fl_search_content, "field 'flSearchContent'");
    target.flSearchContent = Utils.castView(view, R.id.fl_search_content, "field 'flSearchContent'", FrameLayout.class);
    // fl_selectorg is both a bound field and the click source for flSelectOrgClick.
    view = Utils.findRequiredView(source, R.id.fl_selectorg, "field 'flSelectOrg' and method 'flSelectOrgClick'");
    target.flSelectOrg = Utils.castView(view, R.id.fl_selectorg, "field 'flSelectOrg'", RelativeLayout.class);
    view.setOnClickListener(
        new OrgnazationIndexClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // Base fields are cleared first, then this class's fields are nulled so the views are not kept
    // alive.
    super.unbind();

    target.mEtSearch = null;
    target.flSearchContent = null;
    target.flSelectOrg = null;
  }
}
