package com.talnodex.tinker.update.event;

/**
 * Posted on EventBus while a patch update runs; the Tinker developer screen appends its message to
 * its log.
 */
public class PatchUpdateEvent {
    private final String message;

    public PatchUpdateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
