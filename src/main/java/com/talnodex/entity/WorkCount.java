/*
 * Immutable serializable pair of a work name and its count, both fixed by the constructor.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class WorkCount implements Serializable{


    private static final long serialVersionUID = 4536166491933412125L;

    private String workName;
    private int count;

    public WorkCount(String name,int count){
        this.workName = name;
        this.count = count;
    }

    public String getWorkName() {
        return workName;
    }

    public int getCount() {
        return count;
    }
}
