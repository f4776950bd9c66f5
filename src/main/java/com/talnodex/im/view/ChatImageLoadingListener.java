/*
 * Subclass of TagCheckedLoadingListener that only adds a second reference to the same
 * ChatImageHelper.
 */
package com.talnodex.im.view;

class ChatImageLoadingListener extends TagCheckedLoadingListener {
    final ChatImageHelper imageHelper;

    ChatImageLoadingListener(ChatImageHelper imageHelper, int position) {
        super(imageHelper, position);
        this.imageHelper = imageHelper;
    }

}
