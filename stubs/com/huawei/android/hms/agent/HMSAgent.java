/*
 * Unlike the real agent, which calls back only after trying to reach HMS, every method here
 * answers at once on the calling thread.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 替身：华为 HMS Agent（任何仓库都没有）。不连华为服务，只记下收到的调用，
 * 并按测试设定的结果回调；支付默认回答未支付（用户取消 30000）。
 */
public class HMSAgent {
    public static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // Always reports 0, whatever the activity or device state.
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static final class Game {
        public static int loginCode = 0;
        public static GameUserData loginUser = new GameUserData("hw_player", "华为玩家", 1, 1, "0", "hw_auth_sign");
        public static LoginHandler loginHandler;
        public static GamePlayerInfo playerInfo;
        public static boolean floatWindowShowing;

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            // Calls back with the preset loginCode, and gives the user only when that code is 0.
            handler.onResult(loginCode, loginCode == 0 ? loginUser : null);
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            playerInfo = info;
            handler.onResult(0);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShowing = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShowing = false;
        }
    }

    public static final class Pay {
        public static int payCode = 30000;
        public static PayResultInfo payResult;
        public static ProductPayResultInfo productPayResult;
        public static final List<Object> requests = Collections.synchronizedList(new ArrayList<Object>());

        public static void pay(PayReq req, PayHandler handler) {
            requests.add(req);
            handler.onResult(payCode, payResult);
        }

        public static void productPay(ProductPayRequest req, ProductPayHandler handler) {
            requests.add(req);
            handler.onResult(payCode, productPayResult);
        }
    }
}
