/*
 * Carries the product scope, tenant scope and key for a configuration query, each filled through
 * its own setter, with a toString that prints all three.
 */
package com.talnodex.deprecated._customer.net.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RetrieveIsNeedCustomerLevelParam {

    /**
     * Candidate values for productScope; the ProductScope annotation below has no members and is
     * kept only in source, so nothing enforces these values.
     */
    public static final String PRODUCT_SCOPR_GLOBAL = "GLOBAL";
    public static final String PRODUCT_SCOPR_TALNODEX_HQCRM = "TALNODEX-HQCRM";
    public static final String PRODUCT_SCOPR_TALNODEX_HQT = "TALNODEX-HQT";
    public static final String PRODUCT_SCOPR_TALNODEX__HQWQ = "TALNODEX-HQWQ";
    public static final String PRODUCT_SCOPR_TALNODEX_HQYX = "TALNODEX-HQYX";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductScope {
    }

    /**
     * Stays null until its setter is called, and toString then shows it as null.
     */
    private String productScope;
    private String tenantScope;
    private String key;

    public void setProductScope(String productScope) {
        this.productScope = productScope;
    }

    public void setTenantScope(String tenantScope) {
        this.tenantScope = tenantScope;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "ConfigData{" +
                "productScope='" + productScope + '\'' +
                ", tenantScope='" + tenantScope + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    public static final String KEY_IS_NEED = "isNeed";

}
