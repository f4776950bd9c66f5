package com.talnodex.DataCenter.base;

/***
 * 
 * 数据中心的基类
 * 
 */
public abstract class DataCenterBase {
}
