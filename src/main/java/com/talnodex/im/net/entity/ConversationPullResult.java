/*
 * Reply to ConversationPullRequest; data is a list of ChatInfo, each holding a chat id and its
 * type.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class ConversationPullResult extends BaseStandardResult<List<ChatInfo>> {
}
