package com.talnodex.plugin.jsbridge.params;

/**
 * Arguments of biz.product.choose: whether several products may be chosen.
 */
public class ProductSelectParams {

    public boolean multiple;
}
