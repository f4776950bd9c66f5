/*
 * Holds one organization's level counts, its codes and an employee flag, and implements
 * SortableItem through getSortLetter and getFirstChar. IS_LASTDATE is the "1" string a caller can
 * compare with getIsLastDate. All fields except level are read-only in this class.
 */
package com.talnodex.entity;

import com.talnodex.base.SortableItem;

import java.io.Serializable;

public class OrgLevelStat implements SortableItem, Serializable {
    private static final long serialVersionUID = 488002180461172203L;
    public static final String IS_LASTDATE="1";
    private String level;
    
    private String isLastDate;
    private int ALL_NUM;
    private String D_CODE; 
    private int INCREASE_NUM;
    private String ORG_CODE;
    private String sortLetter;
    private int IS_EMPL; // 是否员工
    private char firstChar;

    public OrgLevelStat () {
        super();
    }
    
    public String getIsLastDate() {
        return isLastDate;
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

    public String getDCode() {
        return D_CODE;
    }

    public int getIncreaseNum() {
        return INCREASE_NUM;
    }

    public String getOrgCode() {
        return ORG_CODE;
    }

    @Override
    public String getSortLetter() {
      return sortLetter;
    }

    @Override
    public char getFirstChar() {
      return firstChar;
    }
    
}
