package com.talnodex.im.view.activity;

/**
 * EventBus event posted when the read-receipts screen has loaded its lists.
 */
class LoadMsgReadStateCompleteEvent {
}
