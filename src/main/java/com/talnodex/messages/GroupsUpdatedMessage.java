package com.talnodex.messages;

/**
 * Posted on the EventBus when the whole group list has been refreshed, so screens listing groups
 * reload it.
 */
public class GroupsUpdatedMessage {
}
