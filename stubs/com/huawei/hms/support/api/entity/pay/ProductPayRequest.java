package com.huawei.hms.support.api.entity.pay;

/**
 * 替身：HMS 商品支付请求
 */
public class ProductPayRequest {
    public String productNo;
    public String applicationID;
    public String requestId;
    public String merchantId;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
}
