package com.talnodex.widget.dialogactivity;

import android.os.Bundle;

/**
 * Builds the extras that DialogHostActivity.start expects: the dialog type as "event_id" (see
 * DialogFragmentFactory), the texts under the keys the dialog fragments read, and "cancelable".
 * The message is the "content"; the negative text is the left button and the positive text the
 * right button (the single button of a one-button dialog).
 */
public class DialogBuilder {

    private final Bundle bundle = new Bundle();

    public DialogBuilder setTitle(String title) {
        bundle.putString("title", title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        bundle.putString("content", message);
        return this;
    }

    public DialogBuilder setNegativeText(String text) {
        bundle.putString("left_button_text", text);
        return this;
    }

    public DialogBuilder setPositiveText(String text) {
        bundle.putString("right_button_text", text);
        bundle.putString("button_text", text);
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        bundle.putBoolean("cancelable", cancelable);
        return this;
    }

    public DialogBuilder setType(int type) {
        bundle.putInt("event_id", type);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
