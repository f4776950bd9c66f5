/*
 * Holds one information-flow change entry: an int kind that matches one of the four constants
 * below, a long timestamp and a description, each with a getter; the employee code has no getter.
 */
package com.talnodex.entity;

public class ChangeRecord {

  /** 新建信息流 */
  public static final int CREATED = 1;
  /** 修改信息流 */
  public static final int UPDATED = 2;
  /** 撤销信息流 */
  public static final int REVOKED = 3;
  /** 拒绝信息流 */
  public static final int REFUSED = 4;

  private int          type;
  private long         time;
  private String       describe;
  private String       empCode;

  public long getTime() {
    return time;
  }

  public int getType() {
    return type;
  }

  public String getDescribe() {
    return describe;
  }
}
