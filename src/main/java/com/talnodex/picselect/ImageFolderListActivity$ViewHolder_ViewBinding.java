package com.talnodex.picselect;

import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds one folder row's cover, name and size views and wires the whole row to onClick.
 */
public class ImageFolderListActivity$ViewHolder_ViewBinding<T extends ImageFolderListActivity$ViewHolder> implements Unbinder {
  protected T target;

  public ImageFolderListActivity$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = Utils.castView(view, R.id.cover, "field 'cover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = Utils.castView(view, R.id.name_view, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.size_view, "field 'sizeView'");
    target.sizeView = Utils.castView(view, R.id.size_view, "field 'sizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_view, "method 'onClick'");
    view.setOnClickListener(
      new ImageItemClickListener(this, target));
  }

  /**
   * Only fields are cleared; the row listener remains on item_view.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.cover = null;
    target.nameView = null;
    target.sizeView = null;

    this.target = null;
  }
}
