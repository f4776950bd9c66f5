/*
 * Listens for incoming SMS broadcasts. Within one broadcast, it takes the first message part whose
 * sender equals one fixed number and posts that part's display body to the Handler given at
 * construction. The body arrives as msg.obj with a fixed what code, and the owner of the Handler
 * must match on that code. A null Handler still stops the loop at the first match, but nothing is
 * posted.
 */
package com.talnodex.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

/**
 * 接收短信广播，收到指定号码的短信时把内容交给 Handler
 */
public class SmsReceiver extends BroadcastReceiver {
    private Handler handler;

    public SmsReceiver(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent
                .getAction())) {
            Logger.info("Test",StringResources.getString(R.string.jiedaoduanxinguangbo___));

            Bundle bundle = intent.getExtras();

            if (bundle == null) {
                return;
            }

            // "pdus" holds one raw byte array per message part. Each array is decoded on its own
            // with SmsMessage.createFromPdu.
            Object[] objs = (Object[]) bundle.get("pdus");

            for (Object obj : objs) {
                byte[] pdu = (byte[]) obj;
                SmsMessage sms = SmsMessage.createFromPdu(pdu);

                // 只读取指定号码发来的短信
                if (sms.getOriginatingAddress().equals("10690000000000")) {
                    String smsContent = sms.getDisplayMessageBody();
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what=393329;
                        msg.obj = smsContent;
                        handler.sendMessage(msg);
                    }
                    // Stops at the first matching part, so one broadcast posts at most one message
                    // even when the text spans several parts.
                    break;
                }
            }
        }

    }
}
