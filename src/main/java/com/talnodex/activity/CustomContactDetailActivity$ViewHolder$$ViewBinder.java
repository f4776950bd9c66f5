package com.talnodex.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

/**
 * Binds the row views of CustomContactDetailActivity$ViewHolder. All three buttons must exist in
 * every row layout this holder inflates, even if a row hides some of them.
 */
public class CustomContactDetailActivity$ViewHolder$$ViewBinder<T extends CustomContactDetailActivity$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    target.label = finder.castView(finder.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
    // Debounced, so a double tap does not launch the SMS, dialer or mail app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sms, "field 'btnSms' and method 'onClick'");
    target.btnSms = finder.castView(view, R.id.btn_sms, "field 'btnSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_email, "field 'btnEmail' and method 'onClick'");
    target.btnEmail = finder.castView(view, R.id.btn_email, "field 'btnEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view references so an unbound holder no longer points at its views.
   */
  @Override public void unbind(T target) {
    target.label = null;
    target.content = null;
    target.btnPhone = null;
    target.btnSms = null;
    target.btnEmail = null;
  }
}
