/*
 * Pairs a form type with a level code for one form of a group or followed group; both are plain
 * strings with getters and setters, and GroupEntry holds lists of these.
 */
package com.talnodex.entity;

import java.io.Serializable;

/*
 * 群组/关注群组的单据
 */
public class FormLevel implements Serializable {
  private static final long serialVersionUID = -1889493880738930551L;
  private String formType; // 单据类型 corporation/examine/orderEntry
  private String levelCode; // 单据对象标识 不开放,开放

  public FormLevel() {
    super();
  }

  public String getFormType() {
    return formType;
  }

  public void setFormType(String formType) {
    this.formType = formType;
  }

  public String getLevelCode() {
    return levelCode;
  }

  public void setLevelCode(String levelCode) {
    this.levelCode = levelCode;
  }

}
