/*
 * A ValueProvider whose getValue blocks the calling thread for about one second and then returns a
 * new NameHolder. The holder's name is "name-" followed by the current epoch milliseconds, so
 * calls made at different moments get different names.
 */
package com.talnodex.im.model.loader;

import com.talnodex.im.model.ValueProvider;
import com.talnodex.im.model.message.NameHolder;

/**
 * Provides a NameHolder with a generated name after a one second delay.
 */
public class ItemLoader implements ValueProvider {

    public ItemLoader() {
    }

    @Override
    public Object getValue() {
        return createItem();
    }

    public NameHolder createItem() {
        try {
            // Blocks the calling thread, so getValue should not run on a thread that must stay
            // responsive. An interrupt ends the wait early, and the item is built anyway.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NameHolder item = new NameHolder();
        item.name = "name-" + System.currentTimeMillis();
        return item;
    }
}
