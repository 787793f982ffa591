/*
 * Installs a wrapping Instrumentation into the process's ActivityThread by reflection, so every
 * activity creation passes through it. After the real creation, a launcher-category activity gets
 * a non-cancelable privacy dialog until the user has pressed agree once. The agreement is stored
 * as a boolean preference flag and checked on each such launch. If the reflection fails, the
 * failure is only logged and the dialog never appears.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;

import java.lang.reflect.Field;

/**
 * 替换 ActivityThread 的 Instrumentation，在启动 Activity 创建后弹出权限与隐私弹窗
 */
public class HookUtil {
    /**
     * File and key of the agreement flag; they are package-visible so the tests can read the flag.
     */
    static final String SP_FILE = "fn_sp_permission";
    static final String SP_KEY = "fn_has_show_per_dialog";

    public static void hookLaunchActivity(Context context) {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field field = threadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            // Wraps the instance that is already installed rather than discarding it, so
            // callActivityOnCreate and finish still reach the previous object through mBase.
            field.set(thread, new PermissionInstrumentation((Instrumentation) field.get(thread)));
        } catch (Exception e) {
            LogUtil.e("hook 启动Activity失败: " + e);
        }
    }

    private static class PermissionInstrumentation extends Instrumentation {
        private final Instrumentation mBase;

        PermissionInstrumentation(Instrumentation base) {
            mBase = base;
        }

        @Override
        public void callActivityOnCreate(Activity activity, Bundle icicle) {
            // Creation goes to mBase first, so the activity exists before a dialog is attached to
            // it.
            mBase.callActivityOnCreate(activity, icicle);
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && !SharePrefUtils.getBooleanParam(activity, SP_FILE, SP_KEY, false)) {
                showPermissionDialog(activity);
            }
        }

        @Override
        public void finish(int resultCode, Bundle results) {
            mBase.finish(resultCode, results);
        }
    }

    private static void showPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限与隐私政策")
                .setMessage("游戏需要网络、存储与设备信息权限以提供登录、支付与数据统计服务，"
                        + "我们将按照隐私政策保护您的个人信息。点击“同意”即表示您已阅读并同意隐私政策。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the agree button writes the flag. With no other button and no
                        // cancel, the dialog stays until agreed, and any launcher start before
                        // that shows it again.
                        SharePrefUtils.setBooleanParam(activity, SP_FILE, SP_KEY, true);
                    }
                })
                .show();
    }
}
