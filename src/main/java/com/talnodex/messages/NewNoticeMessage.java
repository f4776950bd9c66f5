package com.talnodex.messages;

/**
 * EventBus event posted after the unread-notice count was recounted (also when it dropped to 0),
 * so the badges and lists of notices refresh.
 */
public class NewNoticeMessage {
}
