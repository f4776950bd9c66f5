package com.talnodex.visit.activity;

import android.widget.ImageButton;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds one filter row: delete, name field, default toggle and range button.
 */
public class SubAgendaFiltersEditActivity$ViewHolder_ViewBinding<T extends com.talnodex.visit.activity.SubAgendaFiltersEditActivity$ViewHolder> implements Unbinder {
  protected T target;

  public SubAgendaFiltersEditActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'delete'");
    target.ibDelete = Utils.castView(view, R.id.ib_delete, "field 'ibDelete'", ImageButton.class);
    view.setOnClickListener(new DeleteClickListener(this, target));
    // The name field gets a text watcher, not a click listener, so every edit reaches
    // onTextChange.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onTextChange'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    ((TextView) view).addTextChangedListener(new NameTextWatcher(this, target));
    view = Utils.findRequiredView(source, R.id.ckb_default, "field 'ckbDefault' and method 'defaultChanged'");
    target.ckbDefault = Utils.castView(view, R.id.ckb_default, "field 'ckbDefault'", ImageButton.class);
    view.setOnClickListener(new DefaultClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_range, "field 'btnRange' and method 'go2SetRange'");
    target.btnRange = Utils.castView(view, R.id.btn_range, "field 'btnRange'", TextView.class);
    view.setOnClickListener(new RangeClickListener(this, target));
  }

  /**
   * Listeners are left on the views; only the holder fields are cleared.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ibDelete = null;
    target.etName = null;
    target.ckbDefault = null;
    target.btnRange = null;

    this.target = null;
  }
}
