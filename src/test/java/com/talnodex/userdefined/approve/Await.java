package com.talnodex.userdefined.approve;

import com.talnodex.testing.SignedInRule;

import java.util.function.BooleanSupplier;

/**
 * Waits for what a test looks at next instead of a fixed time: runs the app (its looper and its
 * calls to the stand-in) until the condition holds, for at most 20 s of real time; the test's own
 * assertions then tell what is missing.
 */
final class Await {

    private Await() {
    }

    static void until(SignedInRule app, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!holds(condition) && System.currentTimeMillis() < end) {
            app.idle(100);
        }
        app.idle(100);
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }
}
