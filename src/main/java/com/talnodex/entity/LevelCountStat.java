/*
 * Holds one level's count snapshot: a total, an increase, a count date and a level code in
 * uppercase fields that have getters only, plus a separate lowercase level with a setter;
 * getCLevel and getLevel read these two independent fields.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class LevelCountStat implements Serializable {
    private static final long serialVersionUID = -2379280705462377414L;

    private int ALL_NUM;
    private String COUNT_DATE;
    private String C_LEVEL;
    private int INCREASE_NUM;
    private String level;

    public LevelCountStat() {
        super();
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getAllNum() {
        return ALL_NUM;
    }

    public String getCountDate() {
        return COUNT_DATE;
    }

    public String getCLevel() {
        return C_LEVEL;
    }

    public int getIncreaseNum() {
        return INCREASE_NUM;
    }

}
