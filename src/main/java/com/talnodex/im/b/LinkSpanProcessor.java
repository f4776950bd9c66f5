/*
 * Rebuilds styled text so that each of its URL spans becomes a LinkClickSpan, which sends taps to
 * a LinkActionListener according to the kind of link.
 */
package com.talnodex.im.b;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

public class LinkSpanProcessor
{
    private LinkActionListener listener;

    public LinkSpanProcessor(LinkActionListener listener)
    {
        this.listener = listener;
    }

    public SpannableStringBuilder linkify(Spannable source)
    {
        URLSpan[] allUrlSpan = source.getSpans(0, source.length(), URLSpan.class);
        final SpannableStringBuilder htmlSpannable = new SpannableStringBuilder(source);
        // All spans on the copy are cleared, so formatting other than links is lost and each
        // URLSpan is replaced rather than doubled.
        htmlSpannable.clearSpans();

        for (URLSpan urlSpan : allUrlSpan)
        {
            ClickableSpan clickableSpan = new LinkClickSpan(this, urlSpan.getURL());
            // Positions are read from source because the copy no longer holds the original spans.
            htmlSpannable.setSpan(clickableSpan, source.getSpanStart(urlSpan), source.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return htmlSpannable;
    }

    // 1: web link, 4: phone number
    final void dispatch(String url, int linkKindLink)
    {
        // Any kind other than 1 or 4 is dropped without a callback.
        switch (linkKindLink)
        {
            case 1:
                listener.onLink(url);
                break;
            case 4:
                listener.onPhone(url);
                break;
            default:
                break;
        }

    }
}
