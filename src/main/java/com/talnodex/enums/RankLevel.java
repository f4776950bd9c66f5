/*
 * Maps levels 1 to 30 to rank titles from string resources and converts between levels and
 * experience points. expStep gives the points for one level, totalExp adds those steps up to a
 * level, and levelForExp walks the same steps forward until the running total passes a given
 * experience value. fromLevel turns a level number back into a constant.
 */
package com.talnodex.enums;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public enum RankLevel {
    LV1(1, StringResources.getString(R.string.xinbing)),
    LV2(2, StringResources.getString(R.string.sandengbing)),
    LV3(3, StringResources.getString(R.string.erdengbing)),
    LV4(4, StringResources.getString(R.string.yidengbing)),
    LV5(5, StringResources.getString(R.string.junshizhang)),
    LV6(6, StringResources.getString(R.string.xiashi)),
    LV7(7, StringResources.getString(R.string.zhongshi1)),
    LV8(8, StringResources.getString(R.string.shangshi)),
    LV9(9, StringResources.getString(R.string.shiguanzhang)),
    LV10(10, StringResources.getString(R.string.shaowei)),
    LV11(11, StringResources.getString(R.string.zhongwei)),
    LV12(12, StringResources.getString(R.string.shangwei)),
    LV13(13, StringResources.getString(R.string.shaoxiao)),
    LV14(14, StringResources.getString(R.string.zhongxiao)),
    LV15(15, StringResources.getString(R.string.shangxiao)),
    LV16(16, StringResources.getString(R.string.daxiao1)),
    LV17(17, StringResources.getString(R.string.zhunjiang)),
    LV18(18, StringResources.getString(R.string.shaojiangyiji)),
    LV19(19, StringResources.getString(R.string.shaojiangerji)),
    LV20(20, StringResources.getString(R.string.shaojiangsanji)),
    LV21(21, StringResources.getString(R.string.zhongjiangyiji)),
    LV22(22, StringResources.getString(R.string.zhongjiangerji)),
    LV23(23, StringResources.getString(R.string.zhongjiangsanji)),
    LV24(24, StringResources.getString(R.string.shangjiangyiji)),
    LV25(25, StringResources.getString(R.string.shangjiangerji)),
    LV26(26, StringResources.getString(R.string.shangjiangsanji)),
    LV27(27, StringResources.getString(R.string.yixingyuanshuai)),
    LV28(28, StringResources.getString(R.string.erxingyuanshuai)),
    LV29(29, StringResources.getString(R.string.sanxingyuanshuai)),
    LV30(30, StringResources.getString(R.string.datongshuai));

    private int level;
    private String rank;

    RankLevel(int level, String rank) {
        this.level = level;
        this.rank = rank;
    }

    /**
     * Linear scan over all constants; any number without a match, such as 0, a negative value or
     * one above 30, falls back to LV1.
     */
    public static RankLevel fromLevel(int level) {
        for (RankLevel rankLevel : values()) {
            if (rankLevel.getLevel() == level) {
                return rankLevel;
            }
        }

        return RankLevel.LV1;
    }

    public int getLevel() {
        return level;
    }

    public String getRank() {
        return rank;
    }

    /**
     * 级别n升级需要的积分（n-1）*140
     *
     * */
 public static int expStep(int level) {
        return level > 0 ? (level - 1) * 140 : 0;
    }

 /**
  * Returns the highest level whose totalExp does not exceed exp: 139 gives 1, 140 gives 2 and 420
  * gives 3. A negative exp skips the loop and gives 0, and the result is not capped at 30.
  */
 public static int levelForExp(int exp) {
        int level = 0;
        int acc = 0;
        // Since expStep(1) is 0, any exp of at least 0 passes at least two iterations, so the
        // returned level is at least 1.
        while(acc <= exp) {
            level ++;
            acc += expStep(level);
        }
        return level > 0 ? (level - 1) : 0; // 0级经验为0，直接返回
 }

    // 取得此等级最低经验点, 也即1~此等级所需经验点的总和
    public static int totalExp(int level) {
        // For example, totalExp(3) is 0 + 140 + 280 = 420, and a level of 0 or below skips the
        // loop and gives 0.
        int exp = 0;
        for (int i = 1; i <= level; i++) {
            exp += expStep(i);
        }
        return exp;
    }

}
