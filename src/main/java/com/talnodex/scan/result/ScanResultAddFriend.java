/*
 * Add-friend scan result that wraps the parsed FriendInfo.
 */
package com.talnodex.scan.result;

public class ScanResultAddFriend extends ScanResult {
    private FriendInfo friendInfo;

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    /**
     * Leaves friendInfo null; only the one-argument constructor, which ScanRepositoryImpl uses,
     * sets it.
     */
    public ScanResultAddFriend() {
        super(ScanResultType.ADD_FRIEND);
    }

    public ScanResultAddFriend(FriendInfo friendInfo) {
        this();

        this.friendInfo = friendInfo;
    }

    @Override
    public String toString() {
        return "ScanResultAddFriend{" +
                "friendInfo=" + friendInfo +
                '}';
    }
}
