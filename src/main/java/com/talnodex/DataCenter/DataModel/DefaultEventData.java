package com.talnodex.DataCenter.DataModel;

/**
 * 默认，未支持的工作类型数据
 */
public class DefaultEventData extends WorkEventData {
}
