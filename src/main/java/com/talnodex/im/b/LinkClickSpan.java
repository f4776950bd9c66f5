/*
 * Clickable span that LinkSpanProcessor places over each URL span. A tap sorts the URL by its
 * scheme and sends it back through the processor's dispatch.
 */
package com.talnodex.im.b;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LinkClickSpan extends ClickableSpan
{
    private String url;
    final LinkSpanProcessor processor;

    public LinkClickSpan(LinkSpanProcessor processor, String url)
    {
        super();
        this.processor = processor;
        this.url = url;
    }

    @Override
    @Instrumented
    public void onClick(View widget)
    {
        VdsAgent.onClick(this, widget);
        if (!TextUtils.isEmpty(url))
        {
            // For tel: URLs the four-character prefix is cut off, so tel:12345 is dispatched as
            // 12345 with kind 4.
            if (url.startsWith("tel:"))
            {
                String desNumber = url.substring(4);
                processor.dispatch(desNumber, 4);
            } else if (url.startsWith("http:") || url.startsWith("Http:") || url.startsWith("rtsp:") || url.startsWith("Rtsp:") ||
                    url.startsWith("https:") || url.startsWith("Https:"))
            {
                // Only http, https and rtsp reach this point, in all-lowercase or capitalised
                // form; any other URL, such as HTTP: or mailto:, is ignored.
                processor.dispatch(url, 1);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // Keeps the link colour but removes the underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
