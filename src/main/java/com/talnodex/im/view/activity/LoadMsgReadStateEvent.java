package com.talnodex.im.view.activity;

/**
 * EventBus event asking the read-receipts screen to load, in the background, who has read the
 * group message.
 */
class LoadMsgReadStateEvent {
}
