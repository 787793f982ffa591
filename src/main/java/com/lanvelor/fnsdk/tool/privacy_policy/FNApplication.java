/*
 * Extends the platform application so that, while attaching its base context, it hooks Activity
 * launching unless a stored preference records the permission dialog as shown.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.platform.FNHWApplication;

public class FNApplication extends FNHWApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //还没有展示过权限弹窗时才hook启动Activity
        if(!SharePrefUtils.getBooleanParam(base,"fn_sp_permission","fn_has_show_per_dialog",false)){
            // A missing preference reads as false, so the hook is installed on a first launch.
            HookUtil.hookLaunchActivity(base);
        }
    }
}
