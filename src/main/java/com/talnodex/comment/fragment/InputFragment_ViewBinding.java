/*
 * Assigns each view field of an InputFragment from the given layout and later clears those fields
 * again. The constructor must run first. unbind then nulls the same fields so the fragment holds
 * no views, and it may run only once.
 */
package com.talnodex.comment.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

/**
 * Fills the eight required view fields of InputFragment from the inflated layout. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type.
 */
public class InputFragment_ViewBinding<T extends com.talnodex.comment.fragment.InputFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public InputFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the exception message when a lookup fails.
    target.mEditText = Utils.findRequiredViewAsType(source, AppResources.ViewIds.et_sendmessage, "field 'mEditText'", PasteEditText.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, AppResources.ViewIds.btn_send, "field 'mSendBtn'", Button.class);
    // These two ids come from R.id and the rest from AppResources.ViewIds. All of them must exist
    // in the inflated layout.
    target.mPointsLayout = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'mPointsLayout'", LinearLayout.class);
    target.mExpressionViewpager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'mExpressionViewpager'", ViewPager.class);
    target.mEmojiIconContainer = Utils.findRequiredViewAsType(source, AppResources.ViewIds.ll_face_container, "field 'mEmojiIconContainer'", RelativeLayout.class);
    target.mEmojiImageView = Utils.findRequiredViewAsType(source, AppResources.ViewIds.iv_emoticons_normal, "field 'mEmojiImageView'", ImageView.class);
    target.mSelectImg = Utils.findRequiredViewAsType(source, AppResources.ViewIds.imageview_comment_select_img, "field 'mSelectImg'", ImageView.class);
    target.mImgRecyclerView = Utils.findRequiredViewAsType(source, AppResources.ViewIds.img_container, "field 'mImgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mSendBtn = null;
    target.mPointsLayout = null;
    target.mExpressionViewpager = null;
    target.mEmojiIconContainer = null;
    target.mEmojiImageView = null;
    target.mSelectImg = null;
    target.mImgRecyclerView = null;

    // Clearing the reference last is what makes any later unbind call fail.
    this.target = null;
  }
}
