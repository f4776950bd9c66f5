package com.talnodex.picselect;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds one grid cell: a click on the image opens it, and the checkbox toggles its selection.
 */
public class ImageSelectorActivity$ViewHolder$$ViewBinder<T extends ImageSelectorActivity$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgQueue, "field 'imgQueue' and method 'onClick'");
    target.imgQueue = finder.castView(view, R.id.imgQueue, "field 'imgQueue'");
    view.setOnClickListener(new ImageQueueClickListener(this, target));
    view = finder.findRequiredView(source, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected' and method 'onCheckedChanged'");
    target.imgQueueMultiSelected = finder.castView(view, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected'");
    ((CompoundButton) view).setOnCheckedChangeListener(new ImageQueueCheckedListener(this, target));
  }

  @Override public void unbind(T target) {
    target.imgQueue = null;
    target.imgQueueMultiSelected = null;
  }
}
