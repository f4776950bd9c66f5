/*
 * Wraps a list of ChangeRecord entries, returned as-is by its only getter.
 */
package com.talnodex.entity;

import java.util.List;

public class ChangeRecordList {

  private List<ChangeRecord> record;

  public List<ChangeRecord> getRecord() {
    return record;
  }
}
