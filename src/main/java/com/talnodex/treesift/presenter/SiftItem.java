/*
 * Plain row for the sift list, built by toItems and filtered by name.
 */
package com.talnodex.treesift.presenter;

public class SiftItem {
    public String key;
    public String code;
    public String name; // 名称，如：张三
    public String spell; // 全拼，如：zhangsan
    public String parentName;
    public String remark; // 电话号码
}
