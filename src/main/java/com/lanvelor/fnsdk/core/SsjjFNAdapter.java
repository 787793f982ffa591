/*
 * Abstract contract that a channel adapter fills in so the game can drive init, login, payment,
 * game-event logging, logout and exit through one type. Results come back through the listener
 * interfaces passed in. The lifecycle hooks and showGameCenter do nothing by default. isIn gives
 * subclasses a reflection check for whether a public method of a given name is declared below this
 * base class, which an isSurportFunc implementation can use.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 渠道适配器基类，游戏通过它调用渠道
 */
public abstract class SsjjFNAdapter {

    public abstract boolean isSurportFunc(String func);

    public void showGameCenter(Activity activity) {
    }

    public abstract void init(Activity activity, SsjjFNInitListener initListener);

    public abstract void setUserListener(SsjjFNUserListener listener);

    public abstract void login(Activity activity);

    public abstract void switchUser(Activity activity);

    public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

    public abstract void logLoginFinish(String uid);

    public abstract void logSelectServer(String roleLevel, String userName, String serverId);

    public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

    public abstract void logRoleLevel(String roleLevel, String serverId);

    public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

    public abstract void logout(Activity activity);

    public abstract void exit(SsjjFNExitListener listener);

    public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 渠道适配器类（本类之下）是否声明了该名字的公开方法
     */
    protected boolean isIn(String func) {
        // Starts at the runtime class and climbs the superclasses, stopping before SsjjFNAdapter,
        // so this base class's own declarations never count. An abstract method counts once a
        // subclass declares its override.
        for (Class<?> c = getClass(); c != SsjjFNAdapter.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(func) && Modifier.isPublic(m.getModifiers())) {
                    return true;
                }
            }
        }
        return false;
    }
}
