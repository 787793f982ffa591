/*
 * Every public method funnels into send, which posts a form body to fn_serverUrl plus the api
 * name. The body always starts with gameId, platformId and platformTag from FNConfig, followed by
 * the method's own name/value pairs. The event logs pass no listener, so their outcome shows only
 * in the log. The order calls report either the server's orderId or a localized failure.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 蜂鸟服务器客户端：下单与日志，在后台线程请求，并从该线程回调
 */
public class SsjjFNLogManager {
    private static final SsjjFNLogManager sInstance = new SsjjFNLogManager();

    public static SsjjFNLogManager getInstance() {
        return sInstance;
    }

    public void logAppOpen(Activity activity) {
        send("app_open", null, "package", activity.getPackageName());
    }

    public void logBeforeLogin() {
        send("before_login", null);
    }

    public void logLoginFinish(String uid) {
        send("login_finish", null, "uid", uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        send("select_server", null, "roleLevel", roleLevel, "uid", uid, "userName", userName, "serverId", serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        send("create_role", null, "roleName", roleName, "uid", uid, "serverId", serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        send("role_level", null, "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
    }

    /**
     * Unlike the five-argument overload, this one also sends productId and the caller's ext.
     */
    public void getOrderId(SsjjFNProduct product, String ext, SsjjFNOrderListener listener) {
        send("order", listener, "uid", product.uid, "serverId", product.serverId, "price", product.price,
                "callbackInfo", product.callbackInfo, "productId", product.productId, "ext", ext);
    }

    public void getOrderId(String uid, String serverId, String price, String callbackInfo, SsjjFNOrderListener listener) {
        send("order", listener, "uid", uid, "serverId", serverId, "price", price, "callbackInfo", callbackInfo);
    }

    /**
     * values must alternate name, value. An odd count makes values[i + 1] throw, which is caught
     * and handled like any other failure.
     */
    private void send(final String api, final SsjjFNOrderListener listener, final String... values) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    StringBuilder body = new StringBuilder("gameId=" + FNConfig.fn_gameId + "&platformId="
                            + FNConfig.fn_platformId + "&platformTag=" + FNConfig.fn_platformTag);
                    for (int i = 0; i < values.length; i += 2) {
                        // A null value becomes an empty parameter, for example uid=, instead of
                        // reaching URLEncoder. Only values are encoded; the names are this class's
                        // own literals.
                        String value = values[i + 1] == null ? "" : values[i + 1];
                        body.append('&').append(values[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    }
                    // api becomes the last path segment, so for example order posts to
                    // fn_serverUrl/order.
                    HttpURLConnection conn = (HttpURLConnection) new URL(FNConfig.fn_serverUrl + "/" + api).openConnection();
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // The \\A delimiter makes next() return the whole response body. An empty body
                    // throws and so counts as a failure, and so does a reply that is not JSON.
                    json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    // Any code other than 1 is a refusal, including a missing code field, which
                    // optInt reads as 0. The server's msg reaches only the log.
                    if (json.optInt("code") != 1) {
                        throw new Exception(json.optString("msg"));
                    }
                } catch (Exception e) {
                    LogUtil.e(api + " 请求失败: " + e.getMessage());
                    if (listener != null) {
                        // The listener gets SsjjFNLang.order_fail, so the text follows whichever
                        // language setLang last installed.
                        listener.onException(new SsjjFNException(SsjjFNLang.order_fail));
                    }
                    return;
                }
                // 回调放在 try 之外：监听者自己的异常不应再被当成下单失败回调一次
                if (listener != null) {
                    Bundle result = new Bundle();
                    result.putString("orderId", json.optString("orderId"));
                    listener.onCompleted(result);
                }
            }
        }).start();
    }
}
