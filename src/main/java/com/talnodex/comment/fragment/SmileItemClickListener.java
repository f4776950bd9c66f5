/*
 * Handles taps on the input fragment's emoji grid. An emoji cell inserts its rendered text at the
 * cursor, and the delete cell removes either the whole emoji code just before the cursor or a
 * single character. Any exception on either path is caught, and the tap then has no further
 * effect.
 */
package com.talnodex.comment.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.utils.SmileUtils;
import com.talnodex.im.view.adapter.ExpressionAdapter;

import java.lang.reflect.Field;

class SmileItemClickListener implements AdapterView.OnItemClickListener {

    final InputFragment fragment;
    final ExpressionAdapter adapter;

    SmileItemClickListener(InputFragment parent, ExpressionAdapter expressionAdapter) {
        fragment = parent;
        adapter = expressionAdapter;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The adapter item is a name: either the delete key's marker or the name of a public
        // static String field on SmileUtils.
        String filename = adapter.getItem(position);
        try {
            if (!"delete_expression".equals(filename)) { // 不是删除键，显示表情
                // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                Class clz = Class.forName("com.talnodex.im.utils.SmileUtils");
                // getField finds only public fields, so an unknown name throws into the catch
                // below and nothing is inserted. field.get(null) reads the static value.
                Field field = clz.getField(filename);
                int start = fragment.mEditText.getSelectionStart();
                // getSelectionStart returns -1 when the field has no selection, and then nothing
                // is inserted.
                if (start >= 0) {
                    fragment.mEditText.getText().insert(start, SmileUtils.getSmiledText(fragment.activity, (String) field.get(null)));
                }
            } else { // 删除文字或者表情
                if (!TextUtils.isEmpty(fragment.mEditText.getText())) {

                    int selectionStart = fragment.mEditText.getSelectionStart();// 获取光标的位置
                    // At position 0 there is nothing before the cursor to delete; only the
                    // selection start is used and any selection end is ignored.
                    if (selectionStart > 0) {
                        String body = fragment.mEditText.getText().toString();
                        String tempStr = body.substring(0, selectionStart);
                        // Only the text before the cursor is searched, so a '[' after the cursor
                        // never counts.
                        int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                        if (i != -1) {
                            CharSequence cs = tempStr.substring(i, selectionStart);
                            // For example, text "ab[x" with the cursor at 4 gives i = 2 and cs
                            // "[x". Unless SmileUtils knows that key, only the "x" is deleted.
                            if (SmileUtils.containsKey(cs.toString()))
                                fragment.mEditText.getEditableText().delete(i, selectionStart);
                            else
                                fragment.mEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            fragment.mEditText.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }
}
