/*
 * Empty request body for GetTopSortConversationRequest; it declares no fields.
 */
package com.talnodex.im.net.entity;

public class GetTopSortConversationParam {

}
