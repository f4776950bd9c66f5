package com.talnodex.visit.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds one filter row: delete, name field, default toggle and range button.
 */
public class SubAgendaFiltersEditActivity$ViewHolder$$ViewBinder<T extends com.talnodex.visit.activity.SubAgendaFiltersEditActivity$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'delete'");
    target.ibDelete = finder.castView(view, R.id.ib_delete, "field 'ibDelete'");
    view.setOnClickListener(new DeleteClickListener(this, target));
    // The name field gets a text watcher, not a click listener, so every edit reaches
    // onTextChange.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChange'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    ((TextView) view).addTextChangedListener(new NameTextWatcher(this, target, finder));
    view = finder.findRequiredView(source, R.id.ckb_default, "field 'ckbDefault' and method 'defaultChanged'");
    target.ckbDefault = finder.castView(view, R.id.ckb_default, "field 'ckbDefault'");
    view.setOnClickListener(new DefaultClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_range, "field 'btnRange' and method 'go2SetRange'");
    target.btnRange = finder.castView(view, R.id.btn_range, "field 'btnRange'");
    view.setOnClickListener(new RangeClickListener(this, target));
  }

  /**
   * Listeners are left on the views; only the holder fields are cleared.
   */
  @Override public void unbind(T target) {
    target.ibDelete = null;
    target.etName = null;
    target.ckbDefault = null;
    target.btnRange = null;
  }
}
