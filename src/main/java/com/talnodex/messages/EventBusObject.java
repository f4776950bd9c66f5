package com.talnodex.messages;

/**
 * A plain event posted on the EventBus: a type code saying what happened (for example 12 a notice
 * was sent, 14 a notice was read, 16 a notice was revoked, 1013/1014 a visit route was added or
 * changed, 1016/1017 customers changed) and, for some types, the object concerned.
 */
public class EventBusObject {

    private int type;

    private Object obj;

    public EventBusObject() {
    }

    public EventBusObject(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
