package com.talnodex.plugin.jsbridge.model;

/**
 * Arguments that can check themselves: JsResultHandler rejects a bridge call whose arguments
 * are Validatable and not valid, and the template manager drops invalid change events.
 */
public abstract class Validatable {

    public abstract boolean isValid();
}
