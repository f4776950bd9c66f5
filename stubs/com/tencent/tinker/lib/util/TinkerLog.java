package com.tencent.tinker.lib.util;

/**
 * Stand-in for Tinker's {@code TinkerLog}; only the type of the logger the app hands to
 * {@link com.tencent.tinker.lib.tinker.TinkerInstaller#setLogIml} is needed, and nothing logs
 * through it.
 */
public class TinkerLog {

    private TinkerLog() {
    }

    /**
     * A logger for Tinker's own messages.
     */
    public interface TinkerLogImp {
    }
}
