package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * 替身：HMS Agent 的回调接口
 */
public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
