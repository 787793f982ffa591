package com.huawei.android.hms.agent.game.handler;

/**
 * 替身：HMS Agent 的回调接口
 */
public interface SaveInfoHandler {
    void onResult(int retCode);
}
