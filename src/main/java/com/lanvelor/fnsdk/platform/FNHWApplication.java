/*
 * Application subclass that logs its creation and hands itself to HMSAgent.init right after the
 * framework's own onCreate.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Application;

import com.huawei.android.hms.agent.HMSAgent;
import com.lanvelor.fnsdk.core.LogUtil;

public class FNHWApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("GameApplication onCreate");
        HMSAgent.init(this);
    }

}
