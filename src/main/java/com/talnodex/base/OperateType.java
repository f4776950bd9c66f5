package com.talnodex.base;

/**
 * Whether a screen creates a new record or updates an existing one. Screens pass it on in intents
 * as its int value.
 */
public enum OperateType {
    CREATE(0),
    UPDATE(1);

    private final int value;

    OperateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with the given value; CREATE for an unknown value.
     */
    public static OperateType fromValue(int value) {
        for (OperateType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return CREATE;
    }
}
