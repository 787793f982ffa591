/*
 * Concrete Huawei adapter whose region comes from FNConfigHuaWei.REGION. The same value picks the
 * language: OVER_SEA sets SsjjFNLangEN, 2 sets SsjjFNLangHK, and MAIN_LAND or any other value
 * keeps the default.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

public class FNAdapterHuaWeiWrapper extends FNAdapterHuaWei {

    @Override
    protected int getRegion() {
        return FNConfigHuaWei.REGION;
    }

    @Override
    protected void initLang(Activity activity) {
        switch (getRegion()) {
            case OVER_SEA:
                SsjjFNLang.setLang(SsjjFNLangEN.class);
                LogUtil.i("英语地区..");
                break;
            case 2:
                SsjjFNLang.setLang(SsjjFNLangHK.class);
                LogUtil.i("港台地区..");
                break;
            default:
                break;
        }
    }
}
