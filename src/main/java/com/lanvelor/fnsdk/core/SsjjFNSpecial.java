/*
 * Every funcName is rejected here. It is logged as an error, and a non-null listener is called
 * with code 0, the same message and an empty result map.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * 渠道特殊接口，本渠道没有注册任何特殊接口
 */
public class SsjjFNSpecial {
    private static final SsjjFNSpecial sInstance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return sInstance;
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.e("不支持的接口: " + funcName);
        if (listener != null) {
            listener.onCallback(0, "不支持的接口: " + funcName, new SsjjFNParams());
        }
    }
}
