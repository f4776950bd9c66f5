/*
 * Lists the kinds of points rewards, each pairing a numeric code with a description text from
 * string resources. The descriptions are fetched once, when the enum class is first initialized.
 */
package com.talnodex.enums;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public enum IntegralReward {

    /**
     * Each description is resolved at class load, so it keeps the locale in effect at that moment
     * even if the locale later changes.
     */
    CONTINUOUS_USE(3001, StringResources.getString(R.string.lianxushiyong)),
    VISITING_CUSTOMER(3002, StringResources.getString(R.string.baifangkehu)),
    COMPLETE_TODAY_PLAN(3003, StringResources.getString(R.string.wanchengjinrijihua)),
    PUBLISH_PERSONAL_DYNAMIC(3004, StringResources.getString(R.string.fabugerendongtai)),
    ATTENDANCE(3005, StringResources.getString(R.string.kaoqin)),
    ACHIEVEMENT(6, StringResources.getString(R.string.chengjiujiangli)),
    OTHER(7, StringResources.getString(R.string.qita1));

    /**
     * This identifier and display name describe the enum as a whole, separately from each
     * constant's code and desc.
     */
    public static final String enumCode = "IntegralRewardEnum";
    public static final String enumName = StringResources.getString(R.string.zizhufuwudebiaoshi);

    private int code;
    private String desc;

    IntegralReward(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}
