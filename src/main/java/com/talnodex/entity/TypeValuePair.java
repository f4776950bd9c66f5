/*
 * Holds a type string and a value string, set through the two-argument constructor or the setters;
 * the class declares no getters.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class TypeValuePair implements Serializable{
    private static final long serialVersionUID = 5829633031563100052L;
  private String type;
  private String value;

  public TypeValuePair(){}

  public TypeValuePair(String type,String value){
    this.type = type;
    this.value = value;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
