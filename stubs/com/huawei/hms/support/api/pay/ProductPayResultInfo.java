package com.huawei.hms.support.api.pay;

/**
 * 替身：HMS 支付结果，sign 是华为对其余字段的签名
 */
public class ProductPayResultInfo {
    public String orderID;
    public String requestId;
    public String productNo;
    public String sign;
}
