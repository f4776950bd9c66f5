/*
 * Holds paging values as plain int fields with accessors. pageNo and pageSize have setters only,
 * so they can be set here but cannot be read back through this class.
 */
package com.talnodex.util;

/**
 * 分页实体
 *
 */
class PagingInfo {

    private int pageNo;

    private int pageSize;

    private int total;

    private int pages;

    private int count;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
