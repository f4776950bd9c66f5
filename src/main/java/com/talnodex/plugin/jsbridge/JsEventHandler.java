/*
 * Base for event handlers whose argument type comes from the subclass's type parameter: dispatch
 * decodes the JSON text into that type and passes it to handle. Clicks go to the owner only while
 * enabled.
 */
package com.talnodex.plugin.jsbridge;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class JsEventHandler<P> {

    final Type type = JsBridgeCore.getParameterType(getClass());

    public boolean enabled = false;

    /**
     * Needs to be set before onClick runs while enabled, since it is used with no null check.
     */
    JsBridgeCore owner;

    final void dispatch(String jsonArgs) {
        // A new Gson is built on each dispatch; no decoder state is shared.
        Gson gson = new Gson();
        P arg = gson.fromJson(jsonArgs, type);
        handle(arg);
    }

    protected abstract void handle(P args);

    public void onClick() {
        onClick(-1);
    }

    public void onClick(final int element) {
        if (enabled) {
            owner.onClick(this, element);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
