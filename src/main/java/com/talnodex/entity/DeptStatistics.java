/*
 * Aggregates counts for one department: totals, new counts, an employee count, and per-level
 * numbers kept two ways. addLevelNum appends a LevelNum on every call, so a repeated level becomes
 * separate entries, while addLevelCount merges a repeated level into one running sum in levelsMap.
 * Both collections are created lazily on the first add, so their getters return null until then
 * unless a setter supplied one.
 */
package com.talnodex.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeptStatistics implements Serializable {
    private static final long serialVersionUID = -4890191545474232939L;
    private String code;
    private String name;
    private String parentCode;
    private int numall;
    private int numnew;
    /**
     * Defaults to "1" until setType replaces it.
     */
    private String type = "1";
    private String department;
    private int employeeCount = 0;
    private List<LevelNum> levelNums;
    private HashMap<String, Integer> levelsMap;

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getNumAll() {
        return numall;
    }
    public void setNumAll(int numall) {
        this.numall = numall;
    }
    public int getNumNew() {
        return numnew;
    }
    public void setNumNew(int numnew) {
        this.numnew = numnew;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    
    public int getEmployeeCount() {
        return employeeCount;
    }
    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }
    

    public List<LevelNum> getLevelNums() {
        return levelNums;
    }
    public void setLevelNums(List<LevelNum> levelNums) {
        this.levelNums = levelNums;
    }
    /**
     * Passes this as the owner, so each LevelNum keeps a link back to the department that added
     * it.
     */
    public void addLevelNum(String level, int num) {
        if (levelNums == null) {
            levelNums = new ArrayList<LevelNum>();
        }
        levelNums.add(new LevelNum(this, level, num));
    }

    public HashMap<String, Integer> getLevelsMap() {
        return levelsMap;
    }
    public void setLevelsMap(HashMap<String, Integer> levelsMap) {
        this.levelsMap = levelsMap;
    }

    /**
     * Starts code as an empty string rather than null; every other field keeps its declared or
     * Java default.
     */
    public DeptStatistics() {
        this.code = "";
    }


    /**
     * Adds count to any total already stored for level; e.g. addLevelCount("A", 3) then
     * addLevelCount("A", 2) leaves 5 under "A".
     */
    public void addLevelCount(String level, int count) {
        if (levelsMap == null) {
            levelsMap = new HashMap<String, Integer>();
        }
        if (levelsMap.containsKey(level)) {
            levelsMap.put(level, levelsMap.get(level)+count);
        } else {
            levelsMap.put(level, count);
        }
    }

    /**
     * Returns 0 when the map was never created or lacks the level, so callers need no null check.
     */
    public int getLevelCount(String level) {
        if (levelsMap == null || !levelsMap.containsKey(level)) {
            return 0;
        }
        return levelsMap.get(level);
    }
}
