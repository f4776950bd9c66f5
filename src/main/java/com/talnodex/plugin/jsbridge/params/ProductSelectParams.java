package com.talnodex.plugin.jsbridge.params;

/**
 * Arguments of biz.product.choose: whether several products may be chosen ("0" = one; the only
 * choice ProductSelectHandler offers).
 */
public class ProductSelectParams {

    public String multiple;
}
