/*
 * Maps one key string, such as a form type, to a list of FormLevel entries for a group or followed
 * group; setValue stores the list reference it is given.
 */
package com.talnodex.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 群组/关注群组的人
 */
public class GroupEntry implements Serializable {

  private static final long serialVersionUID = 766450568053662628L;
  private String key; // corporation/examine/orderEntry
  private List<FormLevel> value;

  public GroupEntry() {
    super();
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public List<FormLevel> getValue() {
    return value;
  }

  public void setValue(List<FormLevel> value) {
    this.value = value;
  }

}
