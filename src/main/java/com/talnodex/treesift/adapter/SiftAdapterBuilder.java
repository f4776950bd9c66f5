/*
 * Collects the context, the items and the display flags for SiftAdapter. Each setter returns the
 * builder so calls can chain. build passes the builder to the SiftAdapter constructor, which
 * copies the flags, so each build gives a new adapter fixed to the flags as they stand at that
 * call.
 */
package com.talnodex.treesift.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

public class SiftAdapterBuilder {

    Context context;
    List<PopMenuItem> items;

    boolean showFullPath;
    boolean showCount;
    boolean showAvatar;
    boolean showPosition;
    boolean showTag;
    /**
     * Defaults when no setter is called: every show flag false, department checkboxes allowed, and
     * the message-status rule off.
     */
    boolean selectable = true;
    boolean enforceMsgStatus = false;

    /**
     * The list is handed on to the adapter as given; this builder makes no copy.
     */
    public SiftAdapterBuilder(@NonNull final Context context, @NonNull List<PopMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public SiftAdapterBuilder setShowFullPath(boolean showFullPath) {
        this.showFullPath = showFullPath;
        return this;
    }

    public SiftAdapterBuilder setShowCount(boolean showCount) {
        this.showCount = showCount;
        return this;
    }

    public SiftAdapterBuilder setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
        return this;
    }

    public SiftAdapterBuilder setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
        return this;
    }

    public SiftAdapterBuilder setShowTag(boolean showTag) {
        this.showTag = showTag;
        return this;
    }

    public SiftAdapterBuilder setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public SiftAdapterBuilder setEnforceMsgStatus(boolean enforceMsgStatus) {
        this.enforceMsgStatus = enforceMsgStatus;
        return this;
    }

    public SiftAdapter build() {
        return new SiftAdapter(this);
    }
}
