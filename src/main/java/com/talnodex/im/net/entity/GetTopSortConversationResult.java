/*
 * Reply to GetTopSortConversationRequest whose data is a GetTopSortConversationInfoString.
 */
package com.talnodex.im.net.entity;

public class GetTopSortConversationResult extends BaseStandardResult<GetTopSortConversationInfoString> {

}
