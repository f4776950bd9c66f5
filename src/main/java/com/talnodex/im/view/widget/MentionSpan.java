/*
 * Clickable, serializable text span that carries a mention id and a display name. The copy
 * constructor takes both values from another span, and onClick only reports the click to the
 * analytics agent. The empty updateDrawState leaves the paint as it is, so the text gets none of
 * ClickableSpan's default link colour or underline.
 */
package com.talnodex.im.view.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.Serializable;

public class MentionSpan extends ClickableSpan implements Serializable {
    private final String mId;
    private final String mName;

    public MentionSpan(MentionSpan atSpan) {
        mId = atSpan.getMentionId();
        mName = atSpan.getName();
    }

    public MentionSpan(String id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * Named apart from ClickableSpan.getId() (an int since API 34).
     */
    public String getMentionId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }

    @Override
    public String toString() {
        return "atSpan: " + mId + ", name: " + mName;
    }
}
