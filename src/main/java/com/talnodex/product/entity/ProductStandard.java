/*
 * One specification under a product, holding only the id and name copied from a child database row
 * by ProductListDataManager.getProductStandards.
 */
package com.talnodex.product.entity;

public class ProductStandard {

    private String id;                 //规格编号
    private String name;               //规格名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
