/*
 * Immutable event posted on EventBus for Duang changes: an int type plus a Duang, a badge count or
 * a receipt, depending on the constructor, with unused parts left null or 0.
 */
package com.talnodex.duang.util;

import com.talnodex.StringResources;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.waiqin.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 
 * 类功能描述 Duang消息
 */
public class DuangMessage {
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    private final
    @MessageType
    int type;
    private final Duang duang;
    private final int badgeCount;
    private final DuangReceipt receipt;

    /**
     * Each shorter constructor delegates to the four-argument one, so the type and badge checks
     * apply to all of them.
     */
    public DuangMessage(@MessageType int type) {
        this(type, null, 0, null);
    }

    public DuangMessage(@MessageType int type, Duang duang) {
        this(type, duang, 0, null);
    }

    public DuangMessage(@MessageType int type, int badgeCount) {
        this(type, null, badgeCount, null);
    }

    public DuangMessage(@MessageType int type, DuangReceipt receipt) {
        this(type, null, 0, receipt);
    }

    public DuangMessage(@MessageType int type, Duang duang, int badgeCount, DuangReceipt receipt) {
        this.type = type;
        // Any type below 1073741823 throws IllegalArgumentException; 1073741823 itself and every
        // larger value pass.
        if (type < 1073741823) {
            throw new IllegalArgumentException("type 非法");
        }

        this.duang = duang;
        // 小红点消息的数量不能为负
        if (1073741831 == type && badgeCount < 0) {
            throw new IllegalArgumentException(StringResources.getString(R.string.bidatixingxiaohongdiancou));
        }
        // The negative-count check applies only to type 1073741831; any other type stores a
        // negative badgeCount as given.
        this.badgeCount = badgeCount;

        this.receipt = receipt;
    }

    public
    @MessageType
    int getType() {
        return type;
    }

    public Duang getDuang() {
        return duang;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public DuangReceipt getReceipt() {
        return receipt;
    }

}
