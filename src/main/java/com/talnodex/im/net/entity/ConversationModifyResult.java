/*
 * Reply to ConversationModifyRequest; extending the raw type leaves data as generic Gson maps,
 * lists or primitives.
 */
package com.talnodex.im.net.entity;

public class ConversationModifyResult extends BaseStandardResult {
}
