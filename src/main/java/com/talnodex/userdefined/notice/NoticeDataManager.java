package com.talnodex.userdefined.notice;

import android.content.Context;
import android.database.Cursor;

import com.talnodex.log.Logger;
import com.talnodex.util.database.DbOperator;
import com.ixnofen.push.message.MessageStatus;

/**
 * 公告数据管理类
 */
public class NoticeDataManager {

    private  DbOperator database ;

    public NoticeDataManager(Context context){
        database = DbOperator.getInstance(context);
    }

    /**
     * 获取未读公告记录数
     */
    public int getUnReadNoticeCount() {
        Logger.debug("PublizeDateManager","getUnReadNotice()");
        String sql = "select count(*) from ixnofen_notice_tb where noticeState='" + MessageStatus.RECEIVED.getValue() +"'";
        int unReadcount = database.queryCount(sql);
        Logger.debug("PublizeDateManager","getUnReadNotice count = "+unReadcount);
        return unReadcount;
    }

    /**
     * 获取最新的的公告时间
     */
    public String getLatestSendTime(){
        String latestTime = "";
        // Newest first, so only the first row is needed.
        String sql = "select * from ixnofen_notice_tb where noticeState='"+ MessageStatus.RECEIVED.getValue() + "' order by noticeSendTime desc";
        Cursor cursor = database.rawQuery(sql);
        // An empty or missing result leaves the empty string as the answer.
        if (cursor != null && cursor.moveToFirst()) {
            latestTime = cursor.getString(cursor.getColumnIndex("noticeSendTime"));
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return latestTime;
    }


}
