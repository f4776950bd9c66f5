/*
 * Serializable add-friend scan payload that declares no fields.
 */
package com.talnodex.scan.result;

import java.io.Serializable;

public class FriendInfo implements Serializable {
}
