/*
 * Opens the detail screen that matches a Duang's business type from the given Activity; it only
 * starts screens and changes no Duang data.
 */
package com.talnodex.duang.util;

import android.app.Activity;
import android.content.Intent;

import com.talnodex.db.entity.Duang;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.userdefined.notice.NoticeDetailActivity;
import com.talnodex.visit.VisitNavigator;

/**
 * 类功能描述
 */
public class DuangNavigator {

    /**
     * 按duang的业务类型打开对应的详情页面
     *
     * @param duang      重要信息
     */
    public static void open(Activity activity, Duang duang) {


        // Type 0 is skipped outright, and the switch handles only 1, 2, 4 and 5; a value such as 3
        // falls to default and nothing opens.
        int busniessType = duang.getBusniessType();
        if (busniessType != 0) {
            switch (busniessType) {
                case 1:// 拜访
                    VisitNavigator.startDetailById(activity, duang.getCode(), 0, null);
                    break;
                case 2:// 审批
                    // Unlike the other cases, this one builds its Intent here instead of calling a
                    // start helper.
                    Intent intent = new Intent();
                    intent.setClass(activity, ApprovesDetailActivity.class);
                    intent.putExtra("detailId", duang.getCode());
                    activity.startActivity(intent);
                    break;
                case 4:// 公告
                    NoticeDetailActivity.start(activity, duang.getCode());
                    break;
                case 5://聊天
                    // Group chats pass the Duang's code as groupId, and one-to-one chats pass its
                    // peerCode as userId; both set chatType so the chat screen knows which kind
                    // was opened.
                    if (duang.isGroup()) {
                        Intent intento = new Intent(activity, ChatActivity.class);
                        intento.putExtra("chatType",
                                ChatActivity.CHAT_TYPE_GROUP);
                        intento.putExtra("groupId", duang.getCode());
                        activity.startActivity(intento);
                    } else {
                        Intent intento = new Intent(activity, ChatActivity.class);
                        intento.putExtra("userId", duang.getPeerCode());
                        intento.putExtra("chatType",
                                ChatActivity.CHAT_TYPE_CHAT);
                        activity.startActivity(intento);
                    }
                    break;
                default:
                    break;
            }
        }


    }

}
