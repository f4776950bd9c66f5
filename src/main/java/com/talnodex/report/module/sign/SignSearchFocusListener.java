/*
 * Switches the search page's cancel and delete controls as the keyword box gains or loses focus.
 * On focus, the text in the box decides whether the cancel button reads as search or cancel, and
 * whether the delete image shows.
 */
package com.talnodex.report.module.sign;

import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class SignSearchFocusListener implements View.OnFocusChangeListener {
    final SignManageSearchActivity searchActivity;

    SignSearchFocusListener(SignManageSearchActivity activity) {
        searchActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 当搜索输入框获得焦点时，判断搜索框中是否有文本，并更新UI
            boolean hasText = searchActivity.keywordEdit.getText().toString().length() > 0;
            // When text is present, the cancel button doubles as the search action and the delete
            // image is offered; when the box is empty, only cancel is shown.
            if (hasText) {
                searchActivity.cancelButton.setText(StringResources.getString(R.string.sousuo)); // 设置搜索按钮
                searchActivity.deleteImage.setVisibility(View.VISIBLE); // 显示删除按钮
            } else {
                searchActivity.cancelButton.setText(StringResources.getString(R.string.quxiao)); // 设置取消按钮
            }
            searchActivity.cancelButton.setVisibility(View.VISIBLE); // 显示取消按钮
        } else {
            // 当搜索输入框失去焦点时，隐藏删除和取消按钮
            searchActivity.deleteImage.setVisibility(View.INVISIBLE); // 隐藏删除按钮
            // The delete image keeps its space while invisible, but the cancel button is GONE and
            // gives its space back to the layout.
            searchActivity.cancelButton.setVisibility(View.GONE); // 隐藏取消按钮
        }
    }
}
