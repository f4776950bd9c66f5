/*
 * Callback type for UpdateTopSortConversationRequest; it declares no fields.
 */
package com.talnodex.im.net.entity;

public class UpdateTopSortConversationResult {
}
