/*
 * Shows the bundled splash image in a full-screen dialog and schedules the dialog's dismissal
 * after 2000 ms. If the asset cannot be opened, the failure is logged and nothing is shown.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 启动图：assets 中的 fnsdk_splash.png 盖在游戏上约两秒
 */
public class SsjjFNSplashManager {
    private static final String SPLASH = "fnsdk_splash.png";

    public static void showSplash(Activity activity) {
        ImageView view = new ImageView(activity);
        try {
            view.setImageBitmap(BitmapFactory.decodeStream(activity.getAssets().open(SPLASH)));
        } catch (Exception e) {
            LogUtil.e("启动图读取失败: " + e);
            return;
        }
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.show();
        // The dismissal is posted to the main looper, so the delay only runs out while that thread
        // keeps processing messages.
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }
}
