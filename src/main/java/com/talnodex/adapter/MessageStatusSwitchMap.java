/*
 * Maps each EMMessage.Status constant's ordinal to a small number: SUCCESS to 1, FAIL to 2 and
 * INPROGRESS to 3. Every other slot is left at 0.
 */
package com.talnodex.adapter;

import com.hyphenate.chat.EMMessage;

class MessageStatusSwitchMap {
    // Maps message status ordinals to switch case indices.
    static final int[] $SwitchMap$com$hyphenate$chat$EMMessage$Status = new int[EMMessage.Status.values().length];

    static {
        // Each entry is guarded on its own. If a constant is absent from the runtime library, only
        // its slot stays 0, and loading the class does not fail.
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Status[EMMessage.Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Status[EMMessage.Status.FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Status[EMMessage.Status.INPROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
