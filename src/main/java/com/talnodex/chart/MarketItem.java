/*
 * Data holder for a customer or dealer record with counts, money values and labels. Identity is
 * the code alone: equals and hashCode compare only code, so a HashSet keeps one item per code.
 * code must be non-null on any item that is hashed, or on which equals is called.
 */
package com.talnodex.chart;

public class MarketItem
{
  private String code;
  private String name;
  private String shortName;
  private String deptName;
  private String areaName;
  private int growCount;
  private int reduceCount;
  private double revenue;
  private double netValue;
  
  public int getCount()
  {
    return this.count;
  }
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  private int count;
  private String title;
  private String unit;
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getUnit()
  {
    return this.unit;
  }
  
  public void setUnit(String unit)
  {
    this.unit = unit;
  }
  
  /**
   * Example: two items with code "A1" but different growCount are equal. HashSet.add keeps the
   * first and ignores the second, so sums over such a set use the first one's counts.
   */
  @Override
  public int hashCode()
  {
    return this.code.hashCode();
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    // Null and non-MarketItem arguments return false without reading code.
    if ((other == null) || (!(other instanceof MarketItem))) {
      return false;
    }
    MarketItem otherConfig = (MarketItem)other;
    // Calls equals on this item's code, so only that one must be non-null. A null code on the
    // other item simply compares unequal.
    return this.code.equals(otherConfig.getCode());
  }
  
  public String getCode()
  {
    return this.code;
  }
  
  public void setCode(String code)
  {
    this.code = code;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getGrowCount()
  {
    return this.growCount;
  }
  
  public void setGrowCount(int growCount)
  {
    this.growCount = growCount;
  }
  
  public int getReduceCount()
  {
    return this.reduceCount;
  }
  
  public void setReduceCount(int reduceCount)
  {
    this.reduceCount = reduceCount;
  }
  
  public double getRevenue()
  {
    return this.revenue;
  }
  
  public void setRevenue(double revenue)
  {
    this.revenue = revenue;
  }
  
  public double getNetValue()
  {
    return this.netValue;
  }
  
  public void setNetValue(double netValue)
  {
    this.netValue = netValue;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setShortName(String shortName)
  {
    this.shortName = shortName;
  }
  
  public String getDeptName()
  {
    return this.deptName;
  }
  
  public void setDeptName(String deptName)
  {
    this.deptName = deptName;
  }
  
  public String getAreaName()
  {
    return this.areaName;
  }
  
  public void setAreaName(String areaName)
  {
    this.areaName = areaName;
  }
}
