/*
 * Fills CmdMessageProcessor's static messageDeliver field: attach resolves a binding from the
 * linker, and inject later stores that binding's value.
 */
package com.talnodex.im.model;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class CmdMessageProcessor$$StaticInjection extends StaticInjection {

    private Binding<CmdMessageDeliver> messageDeliver;

    @Override
    public void attach(Linker linker) {
        messageDeliver = (Binding<CmdMessageDeliver>) linker.requestBinding("com.talnodex.im.model.ICmdMessageDeliver",
        		com.talnodex.im.model.CmdMessageProcessor.class, getClass().getClassLoader());
    }

    @Override
    public void inject() {
    	// Requires attach to have run first; otherwise the binding field is still null.
    	com.talnodex.im.model.CmdMessageProcessor.messageDeliver = messageDeliver.get();
    }
}
