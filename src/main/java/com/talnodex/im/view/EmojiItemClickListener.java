/*
 * Handles taps on the emoji grid by editing the chat input at the cursor. The item name from
 * ExpressionAdapter picks the path: "delete_expression" acts as backspace, and any other name is
 * read as a public static String field of SmileUtils, whose value is turned into smiley text and
 * inserted. Nothing happens while keyboardModeButton is visible.
 */
package com.talnodex.im.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.view.adapter.ExpressionAdapter;

import java.lang.reflect.Field;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatActivity activity;
    private final ExpressionAdapter adapter;

    EmojiItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        String name = adapter.getItem(position);
        try {
            if (activity.keyboardModeButton.getVisibility() == View.VISIBLE) {
                return;
            }
            // Backspace removes a whole emoji token when one ends at the cursor. For example, with
            // text "ab[x]" and the cursor at 5, lastIndexOf("[") is 2; if "[x]" is an EmojiUtils
            // key, chars 2 to 5 are deleted, otherwise only char 4.
            if (name.equals("delete_expression")) {
                if (!TextUtils.isEmpty(activity.inputEdit.getText())) {
                    int selectionStart;
                    selectionStart = activity.inputEdit.getSelectionStart();
                    // At cursor 0 there is nothing before it to delete.
                    if (selectionStart > 0) {
                        String text = activity.inputEdit.getText().toString().substring(0, selectionStart);
                        int i = text.lastIndexOf("[");
                        if (i != -1) {
                            if (EmojiUtils.containsKey(text.substring(i, selectionStart).toString())) {
                                activity.inputEdit.getEditableText().delete(i, selectionStart);
                            } else {
                                activity.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                            }
                        } else {
                            activity.inputEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            } else {
                // The item name must match a public static field name exactly, or getField throws
                // and the tap is dropped.
                Field emojiField = Class.forName("com.talnodex.im.utils.SmileUtils").getField(name);
                String s = (String) emojiField.get(null);
                int start = activity.inputEdit.getSelectionStart();
                // getSelectionStart returns -1 when the field has no cursor, and nothing is
                // inserted then.
                if (start >= 0) {
                    activity.inputEdit.getText().insert(start, EmojiUtils.getSmiledText(this.activity, s));
                }
            }
        } catch (Exception e) {
        }
    }
}
