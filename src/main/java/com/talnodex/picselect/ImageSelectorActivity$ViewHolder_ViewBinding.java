package com.talnodex.picselect;

import android.widget.ImageView;
import android.widget.CheckBox;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds one grid cell: a click on the image opens it, and the checkbox toggles its selection.
 */
public class ImageSelectorActivity$ViewHolder_ViewBinding<T extends ImageSelectorActivity.ViewHolder> implements Unbinder {
  protected T target;

  public ImageSelectorActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.imgQueue, "field 'imgQueue' and method 'onClick'");
    target.imgQueue = Utils.castView(view, R.id.imgQueue, "field 'imgQueue'", ImageView.class);
    view.setOnClickListener(new ViewHolderBinderClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected' and method 'onCheckedChanged'");
    target.imgQueueMultiSelected = Utils.castView(view, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new ViewHolderCheckedListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgQueue = null;
    target.imgQueueMultiSelected = null;

    this.target = null;
  }
}
