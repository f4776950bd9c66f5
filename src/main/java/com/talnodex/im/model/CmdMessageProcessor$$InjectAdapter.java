/*
 * Dagger binding that supplies CmdMessageProcessor through its no-argument constructor.
 */
package com.talnodex.im.model;

public final class CmdMessageProcessor$$InjectAdapter extends dagger.internal.Binding {

    public CmdMessageProcessor$$InjectAdapter() {
        // The false flag marks the binding unscoped, so every get call builds a new instance.
        super("com.talnodex.im.model.CmdMessageProcessor",
                "members/com.talnodex.im.model.CmdMessageProcessor", false, com.talnodex.im.model.CmdMessageProcessor.class);
    }

    @Override
    public Object get() {
        return create();
    }

    public com.talnodex.im.model.CmdMessageProcessor create() {
        return new com.talnodex.im.model.CmdMessageProcessor();
    }

}
