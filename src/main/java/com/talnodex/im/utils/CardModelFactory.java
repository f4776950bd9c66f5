/*
 * Maps a card's integer type to the CardItem subclass built for it, and falls back to PlainCard
 * for any type not listed. toModel builds the card from a stored PushMessage, which is how
 * CardManager.loadPage fills its pages, and toModelFromGroup builds it from an already-wrapped
 * ImCard. The two chains map the same types to the same classes. No type appears in two tests, so
 * the order of tests does not change the result, and a type added to one chain has to be added to
 * the other for the two to stay equal.
 */
package com.talnodex.im.utils;

import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.card.ApprovalCard;
import com.talnodex.im.utils.card.ApproveActionCard;
import com.talnodex.im.utils.card.ApproveDetailCard;
import com.talnodex.im.utils.card.AttendanceCard;
import com.talnodex.im.utils.card.CustomerDetailCard;
import com.talnodex.im.utils.card.DailyCard;
import com.talnodex.im.utils.card.DisbandGroupCard;
import com.talnodex.im.utils.card.LinkCard;
import com.talnodex.im.utils.card.LocationAlertCard;
import com.talnodex.im.utils.card.LocationCheckCard;
import com.talnodex.im.utils.card.LocationReminderCard;
import com.talnodex.im.utils.card.MobileLocationReminderCard;
import com.talnodex.im.utils.card.NoticeCard;
import com.talnodex.im.utils.card.PlainCard;
import com.talnodex.im.utils.card.PortableLocationCard;
import com.talnodex.im.utils.card.ScheduleCard;

public class CardModelFactory {
    /**
     * Twelve types go to ScheduleCard: 1 to 4, 9, 14 to 18, 20 and 23. Type 19, which CardManager
     * handles separately, has no test here and becomes a PlainCard.
     */
    public static CardItem toModel(PushMessage pushMessage) {
        int type = pushMessage.getType();
        if (5 == type) {
            return new NoticeCard(pushMessage);
        } else if (6 == type || 22 == type) {
            return new DailyCard(pushMessage);
        } else if (13 == type || 21 == type) {
            return new ApproveActionCard(pushMessage);
        }else if (25 == type){
            return new ApproveDetailCard(pushMessage);
        } else if(26 ==type) {
            return new ApprovalCard(pushMessage);
        }else if (1 == type || 2 == type || 3 == type || 4 == type || 9 == type || 14 == type
                || 15 == type || 16 == type || 17 == type || 18 == type || 23 == type
                || 20 == type) {
            return new ScheduleCard(pushMessage);
        } else if (10001 == type) {
            return new AttendanceCard(pushMessage);
        } else if (11 == type) {
            return new PortableLocationCard(pushMessage);
        } else if (12 == type) {
            return new LinkCard(pushMessage);
        }else if (24 ==type){
            return new CustomerDetailCard(pushMessage);
        }else if (10003 == type) {
            return new LocationAlertCard(pushMessage);
        } else if (10006 == type) {
            return new LocationReminderCard(pushMessage);
        } else if (10007 == type) {
            return new MobileLocationReminderCard(pushMessage);
        }else if (10004 == type) {
            return new LocationCheckCard(pushMessage);
        }
        else if (10005 == type) {
            return new DisbandGroupCard(pushMessage);
        }
        return new PlainCard(pushMessage);
    }
    /**
     * Applies the same mapping as toModel but passes the ImCard to each constructor. Any type not
     * tested, such as 19, gives a PlainCard.
     */
    public static CardItem toModelFromGroup(ImCard item) {

        int type = item.getType();
        if (5 == type) {
            return new NoticeCard(item);
        } else if (6 == type || 22 == type) {
            return new DailyCard(item);
        } else if (13 == type || 21 == type) {
            return new ApproveActionCard(item);
        } else if (1 == type || 2 == type || 3 == type || 4 == type || 9 == type || 14 == type
                || 15 == type || 16 == type || 17 == type || 18 == type || 23 == type
                || 20 == type) {
            return new ScheduleCard(item);
        }else if (25 == type){
            return new ApproveDetailCard(item);
        } else if(26 ==type) {
            return new ApprovalCard(item);
        } else if (10001 == type) {
            return new AttendanceCard(item);
        } else if (11 == type) {
            return new PortableLocationCard(item);
        } else if (12 == type) {
            return new LinkCard(item);
        }else if (24 ==type){
            return new CustomerDetailCard(item);
        }else if (10003 == type) {
            return new LocationAlertCard(item);
        } else if (10006 == type) {
            return new LocationReminderCard(item);
        } else if (10007 == type) {
            return new MobileLocationReminderCard(item);
        }else if (10004 == type) {
            return new LocationCheckCard(item);
        }
        else if (10005 == type) {
            return new DisbandGroupCard(item);
        }
        return new PlainCard(item);
    }
}
