package com.talnodex.picselect;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

/**
 * Binds one folder row's cover, name and size views and wires the whole row to onClick.
 */
public class ImageFolderListActivity$ViewHolder$$ViewBinder<T extends ImageFolderListActivity$ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.size_view, "field 'sizeView'");
    target.sizeView = finder.castView(view, R.id.size_view, "field 'sizeView'");
    view = finder.findRequiredView(source, R.id.item_view, "method 'onClick'");
    view.setOnClickListener(
      new ImageItemClickListener(this, target));
  }

  /**
   * Only fields are cleared; the row listener remains on item_view.
   */
  @Override public void unbind(T target) {
    target.cover = null;
    target.nameView = null;
    target.sizeView = null;
  }
}
