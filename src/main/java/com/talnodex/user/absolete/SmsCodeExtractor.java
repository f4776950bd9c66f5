/*
 * Pulls a verification code out of SMS text. The regex collects every run of digits in order and
 * the first one is returned. Example: for a body holding 4821 and later 10, the result is "4821".
 */
package com.talnodex.user.absolete;

import android.app.Activity;
import android.os.Handler;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从短信内容中提取第一串数字作为验证码
 */
public class SmsCodeExtractor {

    private Activity activity;
    private Handler handler;

    public SmsCodeExtractor(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public String extractCode(String body) {

        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(body);

        String[] codes = new String[1024];
        int i = 0;
        while (m.find()) {
            codes[i++] = m.group();
        }
        Logger.info("Test", StringResources.getString(R.string.genjuduanxinneirong_huoquyan) + body);
        // Returns null when the body has no digits, since codes[0] is then never filled.
        return codes[0];
    }

}
