/*
 * Connects the core SDK adapter to the Huawei HMS agent for a game. init connects to HMS and
 * checks for updates. login turns HMS game user data into an SsjjFNUser. pay first gets an order
 * id from SsjjFNLogManager, then starts either a priced HMS payment or a product-number payment,
 * depending on the subclass's region. The activity last passed to init, login or pay is kept in
 * mActivity and reused for the float window and the overseas loading dialog; mFNSDKOrderId is
 * written when an order is created and read when the HMS request is built, so ordering must finish
 * before the request is made.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.android.hms.agent.pay.handler.ProductPayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the language setup and the region that chooses the payment path.
 */
public abstract class FNAdapterHuaWei extends SsjjFNAdapter {
    /**
     * Region values compared with getRegion(): only MAIN_LAND takes the priced PayReq path, and
     * every other value takes the product-number path.
     */
    public static final int MAIN_LAND = 0;
    public static final int OVER_SEA = 1;

    private Activity mActivity;
    private SsjjFNUserListener mUserListener;
    /**
     * Holds "<order id>_<uid>" from the latest successful order request and starts empty; the text
     * before the first underscore becomes the HMS requestId.
     */
    private String mFNSDKOrderId = "";
    /**
     * Player id passed to the role and server logs; set on login and by logLoginFinish.
     */
    private String mUid;
    /**
     * At most one loading dialog is tracked; showing a new one dismisses the previous one first.
     */
    private ProgressDialog mLoadingDialog = null;

    /**
     * Copies the Huawei config ids into the shared FNConfig fields, so core code sees this
     * platform's values as soon as the adapter is constructed.
     */
    FNAdapterHuaWei() {
        FNConfig.fn_gameId = FNConfigHuaWei.fn_gameId;
        FNConfig.fn_platformId = FNConfigHuaWei.fn_platformId;
        FNConfig.fn_platformTag = FNConfigHuaWei.fn_platformTag;
    }

    @Override
    public boolean isSurportFunc(String func) {
        return isIn(func);
    }

    @Override
    public void showGameCenter(Activity activity) {
        super.showGameCenter(activity);
    }

    @Override
    public void init(final Activity activity, SsjjFNInitListener initListener) {
        // Setup runs on the UI thread. initListener is told of success right after the HMS calls
        // are started, without waiting for the connect or update results, which are only logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                initLang(activity);

                //记录应用打开日志
                SsjjFNLogManager.getInstance().logAppOpen(activity);

                //显示启动图
                SsjjFNSplashManager.showSplash(activity);


                HMSAgent.connect(activity, new ConnectHandler() {
                    public void onConnect(int rst) {
                        LogUtil.i("Huawei HMS connect: " + rst);
                    }
                });
                // 华为检查更新。
                HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                    public void onResult(int rst) {
                        LogUtil.i("huawei checkUpdate: " + rst);
                    }
                });

                if (initListener != null) {
                    initListener.onSucceed();
                }
            }
        });
    }

    @Override
    public void setUserListener(SsjjFNUserListener listener) {
        mUserListener = listener;
    }


    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNLogManager.getInstance().logBeforeLogin();

                mActivity = activity;
                // Login results arrive through HMS callbacks, and each branch re-posts to the UI
                // thread before touching the user listener.
                HMSAgent.Game.login(new LoginHandler() {
                    @Override
                    public void onResult(final int retCode, final GameUserData userData) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A zero code with user data whose isAuth is not 1 is only logged,
                                // so the user listener hears neither success nor failure.
                                if (retCode == 0 && userData != null) {
                                    LogUtil.i("Huawei game login: onResult: retCode=" + retCode + "  user=" + userData
                                            .getDisplayName() + "|" + userData.getPlayerId() + "|" + userData
                                            .getIsAuth() + "|" + userData.getPlayerLevel());
                                    // 仅当isAuth为1时才视为登录成功
                                    if (userData.getIsAuth() == 1) {
                                        SsjjFNUser user = toUser(userData);
                                        // mUid takes the HMS player id, so later logs carry it
                                        // without waiting for logLoginFinish.
                                        mUid = user.uid;
                                        if (mUserListener != null) {
                                            mUserListener.onLoginSucceed(user);
                                        }
                                    }
                                } else {
                                    LogUtil.i("game login: onResult: retCode=" + retCode);

                                    if (mUserListener != null) {
                                        mUserListener.onLoginFailed("登录失败, 状态码: " + retCode);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onChange() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 登录状态变化，通知上层登出
                                LogUtil.i("Huawei game login: login changed!");
                                if (mUserListener != null) {
                                    mUserListener.onLogout();
                                }
                            }
                        });
                    }
                }, 1);
            }
        });
    }


    /**
     * uid and name come straight from the HMS player data; ext carries a JSON string with the app
     * and pay ids, player level, timestamp, auth sign and the FN platform and game ids.
     */
    private SsjjFNUser toUser(GameUserData userData) {
        JSONObject json = new JSONObject();

        String name = userData.getDisplayName();
        String uid = userData.getPlayerId();
        String version = "hms_2.6.1.302";


        try {
            json.put("app_id", FNConfigHuaWei.APP_ID);
            json.put("cpId", FNConfigHuaWei.PAY_ID);
            json.put("playerId", uid);
            json.put("playerLevel", userData.getPlayerLevel());
            json.put("displayName", name);
            json.put("versionSDK", version);
            json.put("ts", userData.getTs());
            json.put("playerSSign", userData.getGameAuthSign());
            json.put("fnpid", FNConfig.fn_platformId);
            json.put("fngid", FNConfig.fn_gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SsjjFNUser user = new SsjjFNUser();
        user.uid = uid;
        user.name = name;
        user.ext = json.toString();

        return user;
    }

    @Override
    public void switchUser(Activity activity) {

    }

    /**
     * Builds the mainland request from the current mFNSDKOrderId, so it must run only after
     * payMainLandEntry has stored the new order id.
     */
    private PayReq createPayReq(SsjjFNProduct productInfo) {
        PayReq payReq = new PayReq();
        // Normalises the price to two decimals: "6" parses to 6.0 and becomes "6.00", and "6.5"
        // becomes "6.50". If parsing throws, amount stays an empty string.
        DecimalFormat format_d = new DecimalFormat("#.##");
        String price = "";
        try {
            double d = format_d.parse(productInfo.price).doubleValue();
            price = String.format("%.2f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        payReq.productName = productInfo.productName;
        payReq.productDesc = productInfo.productDesc;
        payReq.merchantId = FNConfigHuaWei.PAY_ID;
        payReq.applicationID = FNConfigHuaWei.APP_ID;
        payReq.amount = price;
        // With mFNSDKOrderId "12345_u9", the requestId is "12345".
        payReq.requestId = mFNSDKOrderId.split("_")[0];
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = FNConfigHuaWei.companyName;
        payReq.serviceCatalog = "X6";
        // With order "12345_u9" and callbackInfo "cb", extReserved becomes "12345_u9SSJJcb", so
        // the full order id and callback travel with the payment.
        payReq.extReserved = mFNSDKOrderId + "SSJJ" + productInfo.callbackInfo;
        // The signature is computed from the whole request object, so it comes after every field
        // is filled in.
        payReq.sign = PaySignUtil.calculateSignString(payReq, FNConfigHuaWei.PAY_RSA_PRIVATE);
        return payReq;
    }


    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                // The region is asked of the subclass on every call, not cached.
                if (getRegion() == MAIN_LAND) {
                    LogUtil.i("大陆支付");
                    payMainLandEntry(activity, productInfo, listener);
                } else {
                    LogUtil.i("海外支付");
                    payOverSeaEntry(activity, productInfo, listener);
                }
            }
        });
    }

    private void showLoadingDialog(Activity activity, String msg) {
        showLoadingDialog(activity, msg, null);
    }

    private void showLoadingDialog(Activity activity, String msg, DialogInterface.OnCancelListener listener) {
        // Clearing any earlier dialog first keeps a repeated call from leaving an untracked dialog
        // on screen. Without a cancel listener, the user cannot dismiss the dialog.
        hideLoadingDialog();
        mLoadingDialog = new ProgressDialog(activity);
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();

        if (listener == null) {
            mLoadingDialog.setCancelable(false);
        } else {
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.setOnCancelListener(listener);
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The reference is cleared even when the dialog was already dismissed, so a second
            // hide does nothing.
            mLoadingDialog = null;
        }
    }

    private void payOverSeaEntry(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        // With callbackInfo "cb", serverId "s1" and uid "u9", this gives "c__cbs__s1u__u9".
        String callbackInfo = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
        JSONObject json = new JSONObject();
        try {
            json.put("callback", callbackInfo);
            json.put("productId", productInfo.productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pay has already set mActivity to the same activity passed here.
        showLoadingDialog(mActivity, "Generating order...");

        // Both order outcomes re-post to the UI thread to hide the dialog before failing or
        // continuing to payment.
        SsjjFNLogManager.getInstance().getOrderId(productInfo, json.toString(), new SsjjFNOrderListener() {
            @Override
            public void onException(final SsjjFNException e) {
                Log.d("fnsdk", "order fail: " + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        if (listener != null) {
                            listener.onFailed("下单失败！\n" + e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCompleted(Bundle values) {
                // Stored before payOverSea runs, because createHwProductPayReq reads this order's
                // id from the field.
                mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
                LogUtil.i("蜂鸟生成订单号： " + mFNSDKOrderId);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        payOverSea(productInfo, listener);
                    }
                });
            }
        });
    }

    private void payOverSea(final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        ProductPayRequest payReq = createHwProductPayReq(productInfo);
        HMSAgent.Pay.productPay(payReq, new ProductPayHandler() {
            @Override
            public void onResult(final int retCode, final ProductPayResultInfo payInfo) {
                // Success needs a zero code, result info and a signature that checks out against
                // the public key; a failed check is only logged. Code 30000 is a cancel, and
                // -1005, 30002 and 30005 are treated as unknown outcomes that leave the listener
                // without a callback. Here the listener is called directly from the HMS handler,
                // not re-posted to the UI thread.
                if (retCode == 0 && payInfo != null) {
                    boolean checkRst = PaySignUtil.checkSign(payInfo, FNConfigHuaWei.PAY_RSA_PUBLIC);
                    LogUtil.i("PMS pay: onResult: pay success and checksign=" + checkRst + "\n");
                    if (checkRst) {
                        LogUtil.i("支付成功...");
                        if (listener != null) {
                            listener.onSucceed();
                        }
                    } else {
                        LogUtil.i("签名失败，查询订单状态");
                    }
                } else if (30000 == retCode) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                    // 支付结果未知，需要查询订单状态
                    LogUtil.i("PMS pay: onResult: need wait for result, rstcode=" + retCode + "\n");
                } else {
                    // Any other code, including zero without result info, is reported as a failure
                    // that carries the numeric code.
                    LogUtil.e("PMS pay: onResult: pay fail=" + retCode + "\n");
                    if (listener != null) {
                        listener.onFailed("pay fail=" + retCode);
                    }
                }
            }
        });
    }

    /**
     * No amount is set on this request; productNo alone identifies what is bought.
     */
    private ProductPayRequest createHwProductPayReq(SsjjFNProduct productInfo) {
        ProductPayRequest payReq = new ProductPayRequest();
        payReq.productNo = productInfo.productId;//商品编号
        payReq.applicationID = FNConfigHuaWei.APP_ID;//APP_ID
        payReq.requestId = mFNSDKOrderId.split("_")[0];//cp生成的商户订单号
        payReq.merchantId = FNConfigHuaWei.PAY_ID;//支付id
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = FNConfigHuaWei.companyName;//开发者名字
        payReq.serviceCatalog = "X6";
        // With requestId "12345", callbackInfo "cb", serverId "s1" and uid "u9", this gives
        // "12345c__cbs__s1u__u9".
        payReq.extReserved = payReq.requestId + "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid; //透传参数
        LogUtil.i("extReserved:" + payReq.extReserved);

        // Signs the string built from the finished request, so every field must be set before this
        // line.
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), FNConfigHuaWei.PAY_RSA_PRIVATE);
        return payReq;
    }

    private void payMainLandEntry(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        // Mainland orders are created from uid, server, price and callbackInfo, with no loading
        // dialog shown.
        SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId, productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {
            @Override
            public void onException(final SsjjFNException e) {
                Log.d("mFNSDKOrderId", e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFailed("下单失败！\n" + e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCompleted(Bundle values) {
                mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
                LogUtil.i("mFNSDKOrderId:" + mFNSDKOrderId);
                // Payment starts straight from the order callback, without re-posting to the UI
                // thread; the HMS result is re-posted later.
                payMainland(activity, productInfo, listener);
            }
        });
    }


    private void payMainland(final Activity activity, SsjjFNProduct productInfo, final SsjjFNPayListener listener) {

        final PayReq payReq = createPayReq(productInfo);

        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(final int retCode, final PayResultInfo payInfo) {
                // Uses the same decision as the overseas path: zero with a valid signature
                // succeeds, 30000 cancels, -1005, 30002 and 30005 only log, and anything else
                // fails with its code.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("Huawei game pay retCode: " + retCode);
                        if (retCode == 0 && payInfo != null) {
                            boolean checkRst = PaySignUtil.checkSign(payInfo, FNConfigHuaWei.PAY_RSA_PUBLIC);
                            LogUtil.i("Huawei game pay: onResult: pay success and checksign=" + checkRst);
                            if (checkRst) {
                                if (listener != null) {
                                    listener.onSucceed();
                                }
                            } else {
                                LogUtil.i("签名失败，查询订单状态");
                            }

                        } else if (30000 == retCode) {
                            if (listener != null) {
                                listener.onCancel();
                            }
                            LogUtil.i("支付取消");
                        } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                            // 支付结果未知，需要查询订单状态
                            LogUtil.i("Huawei game pay: 需要查询订单");
                        } else {
                            LogUtil.i("game pay, onResult: pay fail=" + retCode);
                            if (listener != null) {
                                listener.onFailed("pay fail=" + retCode);
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void logLoginFinish(String uid) {
        //将登录成功后的uid暂存 在此，供其它log使用
        if (uid != null && uid.trim().length() > 0) {
            // A null or blank uid keeps the earlier mUid, but the log manager still receives the
            // uid as given.
            mUid = uid;
        }
        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }


    @Override // 选择服务器
    public void logSelectServer(String roleLevel, String userName, String serverId) {
        // The stored mUid stands in for the player id in the server log.
        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
    }

    @Override // 创建角色
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        // Only roleName, mUid and serverId reach the log manager; roleId and serverName are
        // dropped.
        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
    }

    @Override // 角色升级
    public void logRoleLevel(String roleLevel, String serverId) {
        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
    }

    @Override // 进入游戏
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        //进入游戏时向华为游戏中心上报玩家信息，帮会传空
        GamePlayerInfo gpi = new GamePlayerInfo();
        // Server id becomes the HMS area and role level the rank; the save result is only logged.
        gpi.area = serverId;
        gpi.rank = roleLevel;
        gpi.role = roleName;
        gpi.sociaty = "";
        HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
            @Override
            public void onResult(int retCode) {
                LogUtil.i("Huawei game savePlayerInfo: onResult=" + retCode);
            }
        });
    }

    private void checkProduct() {
        SsjjFNParams ssjjFNParams = new SsjjFNParams();
        ssjjFNParams.put("hw_param_productNos", "1|2|3|4|5");
        Log.i("???", "checkProduct");
        SsjjFNSpecial.getInstance().invoke(mActivity, "hw_api_getProductDetail", ssjjFNParams, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String desc, SsjjFNParams result) {
                if (code == 1) {
                    String product = result.get("1");
                    Log.i("???", "Product:" + product);
                } else {
                    Log.i("???", "获取失败:" + desc);
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // Logout only notifies the user listener; no HMS call is made.
        if (mUserListener != null) {
            mUserListener.onLogout();
        }
    }

    @Override
    public void exit(SsjjFNExitListener listener) {
        if (listener != null) {
            // Exit completes at once, with no platform confirmation.
            listener.onCompleted();
        }

    }

    @Override
    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        if (listener != null) {
            // No platform dialog is shown; the listener is told to exit immediately.
            listener.onExit();
        }
    }

    protected abstract void initLang(Activity activity);

    protected abstract int getRegion();

    @Override
    public void onResume() {
        super.onResume();
        // Shows the HMS float window on mActivity, the activity last stored by init, login or pay;
        // onPause hides it again.
        HMSAgent.Game.showFloatWindow(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        HMSAgent.Game.hideFloatWindow(mActivity);
    }

}
