package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.ProductPayResultInfo;

/**
 * 替身：HMS Agent 的回调接口
 */
public interface ProductPayHandler {
    void onResult(int retCode, ProductPayResultInfo payInfo);
}
