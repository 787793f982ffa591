package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

/**
 * 替身：HMS Agent 的回调接口
 */
public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
