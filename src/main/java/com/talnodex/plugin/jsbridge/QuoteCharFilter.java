/*
 * Rejects any edit to a text field whose inserted text contains a blocked character, replacing the
 * whole inserted chunk with nothing.
 */
package com.talnodex.plugin.jsbridge;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.List;

class QuoteCharFilter implements InputFilter {
    final InputDialogHandler handler;
    final List blockedChars;

    QuoteCharFilter(InputDialogHandler handler, List blockedChars) {
        this.handler = handler;
        this.blockedChars = blockedChars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int index = start; index < end; index++) {
            // charAt is boxed to Character before contains runs, so the list has to hold Character
            // values.
            if (blockedChars.contains(source.charAt(index))) {
                return "";
            }
        }
        // Returning null keeps the inserted text as it is.
        return null;
    }
}
