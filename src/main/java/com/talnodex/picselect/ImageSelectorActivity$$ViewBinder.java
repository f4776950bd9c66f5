/*
 * Binds the selector screen's views to the activity's fields and wires their listeners. bind looks
 * up each view by id and casts it into its field, attaching click listeners to the send and
 * preview buttons and a checked listener to the original-image box. unbind clears the same six
 * fields.
 */
package com.talnodex.picselect;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class ImageSelectorActivity$$ViewBinder<T extends ImageSelectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, and the text names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.gridGallery, "field 'gridGallery'");
    target.gridGallery = finder.castView(view, R.id.gridGallery, "field 'gridGallery'");
    view = finder.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = finder.castView(view, R.id.commit, "field 'mCommit'");
    view.setOnClickListener(new ImageSelectorCommitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.original, "field 'mOriginal' and method 'onCheckedChanged'");
    target.mOriginal = finder.castView(view, R.id.original, "field 'mOriginal'");
    ((CompoundButton) view).setOnCheckedChangeListener(new ImageSelectorOriginalCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.preview, "field 'mPreview' and method 'onPerview'");
    target.mPreview = finder.castView(view, R.id.preview, "field 'mPreview'");
    view.setOnClickListener(new ImageSelectorPreviewClickListener(this, target));
    view = finder.findRequiredView(source, R.id.top_activity_name, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.top_activity_name, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.top_left_text, "field 'back'");
    target.back = finder.castView(view, R.id.top_left_text, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.gridGallery = null;
    target.mCommit = null;
    target.mOriginal = null;
    target.mPreview = null;
    target.mTitle = null;
    target.back = null;
  }
}
