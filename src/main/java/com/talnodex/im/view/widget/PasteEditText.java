package com.talnodex.im.view.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input that keeps @-mentions through copy and paste: the chat's copy action hands the
 * copied text with its {@link MentionSpan}s to {@link #setCopiedSpannable(Spannable)}, and pasting
 * that same text inserts it with fresh copies of those spans instead of the plain clipboard text.
 */
public class PasteEditText extends EditText {

    private static Spannable copiedSpannable;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setCopiedSpannable(Spannable spannable) {
        copiedSpannable = spannable;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && copiedSpannable != null && clipboardMatchesCopy()) {
            SpannableStringBuilder pasted = new SpannableStringBuilder(copiedSpannable.toString());
            for (MentionSpan span : copiedSpannable.getSpans(0, copiedSpannable.length(), MentionSpan.class)) {
                pasted.setSpan(new MentionSpan(span), copiedSpannable.getSpanStart(span),
                        copiedSpannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            Editable text = getText();
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            text.replace(start, end, pasted);
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private boolean clipboardMatchesCopy() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        CharSequence text = item.getText();
        return text != null && text.toString().equals(copiedSpannable.toString());
    }
}
