/*
 * Data holder for one product as the product screens see it. ProductListDataManager fills it from
 * a local database row, and ProductItemDataManager.saveProduct sends its name, parentCode, isSales
 * and template to the server.
 */
package com.talnodex.product.entity;

import com.google.gson.JsonObject;

import java.util.List;

public class ProductEntity {

    private String id;               //产品编号
    private String name;             //产品名称
    /**
     * When filled by ProductListDataManager this holds the parent row's name, or the enterprise
     * name when no parent row exists, not a type code.
     */
    private String type;             //产品类型
    /**
     * Copied from the row's isSale value and sent to the server as "is_sale".
     */
    private String isSales;          //是否在销售
    private String parentCode;       //父级类型

    /**
     * Left null when the stored config JSON is null, empty or exactly "{}", so callers must treat
     * null as no template.
     */
    private JsonObject templateJson; //模板模型
    /**
     * Built from rows whose parent is this product's code; ProductListDataManager sets an empty
     * list, not null, when a row was found but has no children.
     */
    private List<ProductStandard> productStandardList; //产品规格列表

    public JsonObject getTemplateJson() {
        return templateJson;
    }

    public void setTemplateJson(JsonObject templateJson) {
        this.templateJson = templateJson;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsSales() {
        return isSales;
    }

    public void setIsSales(String isSales) {
        this.isSales = isSales;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public List<ProductStandard> getProductStandardList() {
        return productStandardList;
    }

    public void setProductStandardList(List<ProductStandard> productStandardList) {
        this.productStandardList = productStandardList;
    }
}
