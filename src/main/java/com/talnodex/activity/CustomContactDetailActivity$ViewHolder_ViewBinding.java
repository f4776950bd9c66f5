package com.talnodex.activity;

import android.widget.TextView;
import android.widget.ImageButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * Binds the row views of CustomContactDetailActivity$ViewHolder. All three buttons must exist in
 * every row layout this holder inflates, even if a row hides some of them.
 */
public class CustomContactDetailActivity$ViewHolder_ViewBinding<T extends CustomContactDetailActivity$ViewHolder> implements Unbinder {
  protected T target;

  public CustomContactDetailActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    target.label = Utils.castView(Utils.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'", TextView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", ImageButton.class);
    // Debounced, so a double tap does not launch the SMS, dialer or mail app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = Utils.castView(view, R.id.btn_sms, "field 'btnSms'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "field 'btnEmail' and method 'onClick'");
    target.btnEmail = Utils.castView(view, R.id.btn_email, "field 'btnEmail'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view references so an unbound holder no longer points at its views.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.label = null;
    target.content = null;
    target.btnPhone = null;
    target.btnSms = null;
    target.btnEmail = null;

    this.target = null;
  }
}
