/*
 * Binds InputFragment's eight view fields to views in the inflated input layout and clears them
 * again. bind looks up each id with findRequiredView, which in ButterKnife fails if the view is
 * absent, then casts the view to the field's type. The quoted field name is only used in the
 * failure message. unbind sets the same eight fields back to null, so InputFragment must not touch
 * them after unbinding. ButterKnife.bind in InputFragment.onCreateView is what triggers this
 * binding.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

public class InputFragment$$ViewBinder<T extends InputFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mEditText = finder.castView((View) finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEditText'"), R.id.et_sendmessage, "field 'mEditText'");
        target.mSendBtn = finder.castView((View) finder.findRequiredView(source, R.id.btn_send, "field 'mSendBtn'"), R.id.btn_send, "field 'mSendBtn'");
        target.mPointsLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_points, "field 'mPointsLayout'"), R.id.ll_points, "field 'mPointsLayout'");
        target.mExpressionViewpager = finder.castView((View) finder.findRequiredView(source, R.id.vPager, "field 'mExpressionViewpager'"), R.id.vPager, "field 'mExpressionViewpager'");
        target.mEmojiIconContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_face_container, "field 'mEmojiIconContainer'"), R.id.ll_face_container, "field 'mEmojiIconContainer'");
        target.mEmojiImageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'mEmojiImageView'"), R.id.iv_emoticons_normal, "field 'mEmojiImageView'");
        target.mSelectImg = finder.castView((View) finder.findRequiredView(source, R.id.imageview_comment_select_img, "field 'mSelectImg'"), R.id.imageview_comment_select_img, "field 'mSelectImg'");
        target.mImgRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.img_container, "field 'mImgRecyclerView'"), R.id.img_container, "field 'mImgRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mEditText = null;
        target.mSendBtn = null;
        target.mPointsLayout = null;
        target.mExpressionViewpager = null;
        target.mEmojiIconContainer = null;
        target.mEmojiImageView = null;
        target.mSelectImg = null;
        target.mImgRecyclerView = null;
    }
}
