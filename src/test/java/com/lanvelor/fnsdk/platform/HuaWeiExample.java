/*
 * Walkthrough that launches a launcher activity and agrees to the privacy dialog. It then drives
 * init, login, the game-event logs, a payment, logout and exit. It prints each answer and, at the
 * end, every request the server recorded. It asserts nothing, so it fails only on an exception.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.stub.FNServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 示例：代替游戏（宿主）走一遍渠道接口，打印每个回答与蜂鸟服务器替身收到的请求。
 * mvn -B test -Dtest=HuaWeiExample
 */
@RunWith(RobolectricTestRunner.class)
public class HuaWeiExample {
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Prints and records each callback; the list is synchronized because answers may arrive off
     * the main thread.
     */
    private void answer(String msg) {
        System.out.println("回答: " + msg);
        answers.add(msg);
    }

    @Test
    public void run() throws Exception {
        FNServer server = new FNServer();
        FNConfig.fn_serverUrl = server.url();

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher-category intent is expected to make the privacy dialog appear during setup,
        // so the latest alert dialog is that one.
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("弹窗: " + shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click listener runs from a posted message, so idling the main looper
        // delivers it before the flag is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("同意后 fn_has_show_per_dialog="
                + SharePrefUtils.getBooleanParam(activity, "fn_sp_permission", "fn_has_show_per_dialog", false));

        FNAdapterHuaWeiWrapper adapter = new FNAdapterHuaWeiWrapper();
        adapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                answer("init onSucceed");
            }
        });
        // The user listener is set after init but before login, so the login answer reaches it.
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                answer("onLoginSucceed uid=" + user.uid + " ext=" + user.ext);
            }

            @Override
            public void onLoginFailed(String msg) {
                answer("onLoginFailed " + msg);
            }

            @Override
            public void onLogout() {
                answer("onLogout");
            }
        });
        adapter.login(activity);
        adapter.logLoginFinish("hw_player");
        adapter.logSelectServer("1", "华为玩家", "s1");
        adapter.logCreateRole("r1", "勇者", "s1", "一服");
        adapter.logEnterGame("r1", "勇者", "1", "s1", "一服");
        // Prints the player info that logEnterGame handed to HMSAgent, read back immediately.
        System.out.println("savePlayerInfo: area=" + HMSAgent.Game.playerInfo.area + " rank="
                + HMSAgent.Game.playerInfo.rank + " role=" + HMSAgent.Game.playerInfo.role);
        adapter.logRoleLevel("2", "s1");

        adapter.pay(activity, FNAdapterHuaWeiTest.product("hw_player"), new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                answer("pay onSucceed");
            }

            @Override
            public void onCancel() {
                answer("pay onCancel");
            }

            @Override
            public void onFailed(String msg) {
                answer("pay onFailed " + msg);
            }
        });
        // Waits for three answers: init, login and the pay result.
        FNAdapterHuaWeiTest.await(answers, 3);
        adapter.logout(activity);
        adapter.exit(new SsjjFNExitListener() {
            @Override
            public void onCompleted() {
                answer("exit onCompleted");
            }
        });

        // Waits for seven server requests before printing; on timeout it prints whatever has
        // arrived.
        FNAdapterHuaWeiTest.await(server.received, 7);
        for (Map<String, String> params : server.received) {
            System.out.println("蜂鸟服务器收到: " + params);
        }
        server.stop();
    }
}
