/*
 * Plain mutable record of one purchase; order requests read uid, serverId, price, callbackInfo and
 * productId from it.
 */
package com.lanvelor.fnsdk.core.entity;

/**
 * 商品信息
 */
public class SsjjFNProduct {
    public String uid;
    public String serverId;
    public String productId;
    public String productName;
    public String productDesc;
    public String price;
    public String callbackInfo;
}
