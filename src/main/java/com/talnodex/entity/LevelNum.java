/*
 * Immutable pair of a level and its count, created by DeptStatistics.addLevelNum; owner points
 * back to the department that added it and has no getter.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class LevelNum implements Serializable {

    private static final long serialVersionUID = 5979451831093070732L;
    final DeptStatistics owner;
    private String level;
    private int num;
    public LevelNum(DeptStatistics owner, String level, int num) {
        this.owner = owner;
        this.level = level;
        this.num = num;
    }
    public String getLevel() {
        return level;
    }
    public int getNum() {
        return num;
    }
}
