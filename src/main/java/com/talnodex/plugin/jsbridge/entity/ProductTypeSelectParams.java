package com.talnodex.plugin.jsbridge.entity;

/**
 * Arguments of biz.product.cateChoose; the call carries no fields the app reads.
 */
public class ProductTypeSelectParams {
}
