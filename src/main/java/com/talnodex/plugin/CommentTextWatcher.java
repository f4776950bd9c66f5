/*
 * Watches CommentActivity's comment EditText for three things: it opens a colleague picker when
 * '@' is typed, deletes a whole MentionSpan when backspace removes its last character, and caps
 * the text at 1000 characters. Android calls beforeTextChanged, onTextChanged and afterTextChanged
 * in that order for each edit. The fields carry what the first two find into the third.
 */
package com.talnodex.plugin;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.CommonRecentEmpActivity;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.waiqin.R;

class CommentTextWatcher implements TextWatcher {
    /**
     * cursorPosition and lastInsertLength come from onTextChanged and mark the range that is
     * undone when the limit is exceeded.
     */
    private int cursorPosition;
    /**
     * Set by beforeTextChanged together with spanStart and spanEnd; afterTextChanged consumes it
     * and clears it.
     */
    private boolean pendingSpanRemoval;
    private int spanEnd;
    private int spanStart;
    private int lastInsertLength;
    final CommentActivity activity;

    CommentTextWatcher(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lenBefore, int lenAfter) {
        this.cursorPosition = start;
        this.lastInsertLength = lenAfter;
        // Only a single inserted character equal to '@' opens the picker; pasting text that
        // contains '@' does not. The result returns to CommentActivity with request code 1.
        if (!TextUtils.isEmpty(charSequence) && lenAfter == 1 && charSequence.charAt(start) == '@') {
            Intent intent = new Intent();
            intent.setClass(this.activity, CommonRecentEmpActivity.class);
            intent.putExtra("hasMe", false);
            intent.putExtra("title", StringResources.getString(R.string.xuanzeyao_deren));
            intent.putExtra("type", "100");
            intent.putExtra("isMultiple", true);
            this.activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int lenBefore, int lenAfter) {
        int selectionStart = this.activity.editText.getSelectionStart();
        int selectionEnd = this.activity.editText.getSelectionEnd();
        // A single backspace on the last char of a mention marks the whole mention for removal
        if ((charSequence instanceof Spanned) && lenBefore == 1 && lenAfter == 0 && selectionStart == selectionEnd) {
            Spannable spannable = (Spannable) charSequence;
            this.pendingSpanRemoval = false;
            // Example: text "hi @Ann x" has a span over "@Ann" (3 to 7). Backspace on 'n' gives
            // start 6 and span end 7, so 7 - 1 == 6 and the range 3..6 is stored. After the 'n' is
            // deleted, afterTextChanged removes "@An", leaving "hi  x".
            for (MentionSpan mentionSpan : spannable.getSpans(start, start + lenBefore, MentionSpan.class)) {
                if (spannable.getSpanEnd(mentionSpan) - 1 == start) {
                    this.pendingSpanRemoval = true;
                    this.spanStart = spannable.getSpanStart(mentionSpan);
                    this.spanEnd = start;
                    return;
                }
            }
            return;
        }
        // Any other edit, including a backspace over a selection, clears a flag left over from an
        // earlier edit.
        this.pendingSpanRemoval = false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.pendingSpanRemoval) {
            editable.replace(this.spanStart, this.spanEnd, "");
            this.pendingSpanRemoval = false;
        }
        // Example: pasting 5 characters at offset 998 into 998 characters gives 1003. The range
        // 998..1003 is then removed and the cursor returns to 998.
        if (editable.length() > 1000) {
            int selectEnd = this.cursorPosition;
            Toast toast = Toast.makeText(this.activity, StringResources.getString(R.string.zishuchaochuxianzhi), Toast.LENGTH_SHORT);
            // The instanceof test holds for any non-null toast, so the toast is shown through
            // VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            editable.delete(this.cursorPosition, this.cursorPosition + this.lastInsertLength);
            this.activity.editText.setText(editable);
            this.activity.editText.setSelection(selectEnd);
        }
    }
}
