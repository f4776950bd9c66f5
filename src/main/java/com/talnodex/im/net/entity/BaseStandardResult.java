/*
 * Generic reply envelope holding a result string, a description and a typed data payload; each
 * subclass fixes the payload type.
 */
package com.talnodex.im.net.entity;

public class BaseStandardResult<Entity> {
    protected String result;
    protected String desc;
    /**
     * Typed by the subclass's argument, for example List<ChatInfo> in ConversationPullResult.
     */
    protected Entity data;

    public String getResult() {
        return result;
    }
    public Entity getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseStandardResult{" +
                "result='" + result + '\'' +
                ", desc='" + desc + '\'' +
                ", data=" + data +
                '}';
    }
}
