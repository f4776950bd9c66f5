package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

/**
 * Binds this activity's own views after the base class binds its views.
 */
public class OrgnazationIndexSiftActivity$$ViewBinder<T extends OrgnazationIndexSiftActivity>
    extends BaseIndexSiftActivity$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.fl_search_content, "field 'flSearchContent'");
    target.flSearchContent = finder.castView(view, R.id.fl_search_content, "field 'flSearchContent'");
    // fl_selectorg is both a bound field and the click source for flSelectOrgClick.
    view = finder.findRequiredView(source, R.id.fl_selectorg, "field 'flSelectOrg' and method 'flSelectOrgClick'");
    target.flSelectOrg = finder.castView(view, R.id.fl_selectorg, "field 'flSelectOrg'");
    view.setOnClickListener(
        new OrgnazationIndexClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then this class's fields are nulled so the views are not kept
    // alive.
    super.unbind(target);

    target.mEtSearch = null;
    target.flSearchContent = null;
    target.flSelectOrg = null;
  }
}
