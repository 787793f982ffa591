/*
 * Robolectric tests that run the adapter wrapper against an FNServer whose url() replaces
 * fn_serverUrl. HMSAgent's static fields are set to choose each login and pay outcome. Every
 * callback appends a short string to answers, and each test compares that list or the parameters
 * the server received. Background answers arrive through the main looper, so await polls and idles
 * it.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.entity.pay.ProductPayRequest;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.huawei.hms.support.api.pay.ProductPayResultInfo;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.stub.FNServer;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterHuaWeiTest {
    /**
     * Synchronized because callbacks may add entries from other threads while the test thread
     * reads the list.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    private final FNAdapterHuaWeiWrapper adapter = new FNAdapterHuaWeiWrapper();
    private FNServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new FNServer();
        FNConfig.fn_serverUrl = server.url();
        // These statics persist between tests. Each test therefore starts from the mainland
        // region, login code 0, a fixed p1 user, pay code 30000 and an empty list of recorded pay
        // requests.
        FNConfigHuaWei.REGION = FNAdapterHuaWei.MAIN_LAND;
        HMSAgent.Game.loginCode = 0;
        HMSAgent.Game.loginUser = new GameUserData("p1", "玩家", 1, 5, "ts1", "auth1");
        HMSAgent.Pay.payCode = 30000;
        HMSAgent.Pay.requests.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                answers.add("login:" + user.ext);
            }

            @Override
            public void onLoginFailed(String msg) {
                answers.add("failed:" + msg);
            }

            @Override
            public void onLogout() {
                answers.add("logout");
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 等后台线程的回答经主线程到达 */
    static void await(List<?> list, int size) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // posted callbacks run. On timeout it returns quietly and lets the next assertion fail.
        for (int i = 0; i < 250 && list.size() < size; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 换上本测试自己的密钥对，返回用其私钥给 info 的签名 */
    private static String signWithNewKeys(Object info) throws Exception {
        // Generates a fresh RSA pair on every call, so calling it twice leaves an earlier
        // signature that no longer matches the stored public key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        FNConfigHuaWei.PAY_RSA_PUBLIC = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        FNConfigHuaWei.PAY_RSA_PRIVATE = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        // The signature covers getStringForSign(info), so info's fields must be set before this
        // call.
        return PaySignUtil.rsaSign(PaySignUtil.getStringForSign(info), FNConfigHuaWei.PAY_RSA_PRIVATE);
    }

    static SsjjFNProduct product(String uid) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.uid = uid;
        product.serverId = "s1";
        product.productId = "gold60";
        product.productName = "60金币";
        product.price = "6";
        product.callbackInfo = "cb";
        return product;
    }

    private void pay(String uid) {
        adapter.pay(activity, product(uid), new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                answers.add("paid");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onFailed(String msg) {
                answers.add("failed:" + msg);
            }
        });
    }

    private Map<String, String> received(String api) {
        Map<String, String> last = null;
        synchronized (server.received) {
            for (Map<String, String> params : server.received) {
                // Keeps overwriting last, so the result is the most recent request for api, or
                // null if none arrived.
                last = api.equals(params.get("api")) ? params : last;
            }
        }
        return last;
    }

    private void init(int region) {
        FNConfigHuaWei.REGION = region;
        adapter.init(activity, new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                answers.add("init");
            }
        });
    }

    @Test
    public void initLogsAppOpenShowsSplashAndSucceeds() throws Exception {
        init(FNAdapterHuaWei.MAIN_LAND);
        // init is checked at once, without awaiting, because its answer is expected synchronously;
        // only the app_open request needs await.
        assertEquals("[init]", answers.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(server.received, 1);
        assertEquals(FNConfigHuaWei.fn_gameId, received("app_open").get("gameId"));
    }

    @Test
    public void loginSucceedsWithTheUserExt() throws Exception {
        adapter.login(activity);
        // The ext is expected to combine setUp's HuaWei user with PAY_ID as cpId and the platform
        // id as fnpid.
        JSONObject ext = new JSONObject(answers.get(0).substring("login:".length()));
        assertEquals("p1", ext.getString("playerId"));
        assertEquals(FNConfigHuaWei.PAY_ID, ext.getString("cpId"));
        assertEquals("auth1", ext.getString("playerSSign"));
        assertEquals("350", ext.getString("fnpid"));
    }

    @Test
    public void loginErrorUnauthorisedPlayerAndAccountChange() {
        // Three steps. The p2 user gives no answer at all. Login code 7 gives the failure text
        // containing that code. The login handler's onChange gives logout.
        HMSAgent.Game.loginUser = new GameUserData("p2", "游客", 0, 1, "ts2", "auth2");
        adapter.login(activity);
        HMSAgent.Game.loginCode = 7;
        adapter.login(activity);
        HMSAgent.Game.loginHandler.onChange();
        assertEquals("[failed:登录失败, 状态码: 7, logout]", answers.toString());
    }

    @Test
    public void mainlandPaySendsTheFnOrderIdSignedAndChecksTheAnswer() throws Exception {
        PayResultInfo info = new PayResultInfo();
        info.orderID = "HW1";
        info.amount = "6.00";
        // Signs the result with fresh keys, so the adapter's check against PAY_RSA_PUBLIC passes.
        info.sign = signWithNewKeys(info);
        HMSAgent.Pay.payResult = info;
        HMSAgent.Pay.payCode = 0;
        pay("u1");
        await(answers, 1);
        assertEquals("[paid]", answers.toString());
        PayReq req = (PayReq) HMSAgent.Pay.requests.get(0);
        // The HuaWei requestId must equal the orderId the FN server returned, and the request must
        // verify under the public key.
        assertEquals(received("order").get("orderId"), req.requestId);
        assertEquals("6.00", req.amount);
        assertTrue(PaySignUtil.checkSign(req, FNConfigHuaWei.PAY_RSA_PUBLIC));
    }

    @Test
    public void mainlandPayBadSignCancelAndFailure() throws Exception {
        PayResultInfo info = new PayResultInfo();
        info.orderID = "HW1";
        info.sign = signWithNewKeys(info);
        // The second call replaces PAY_RSA_PUBLIC, so the signature made before it no longer
        // verifies.
        signWithNewKeys(info); // 公钥换掉后，这个签名不再相符
        HMSAgent.Pay.payResult = info;
        HMSAgent.Pay.payCode = 0;
        pay("u1");
        // The bad-sign pay is expected to give no answer, so the test waits for the pay request
        // instead.
        await(HMSAgent.Pay.requests, 1);
        // Pay code 30000 is expected to map to cancel, and 500 to the failure text pay fail=500.
        HMSAgent.Pay.payCode = 30000;
        pay("u1");
        await(answers, 1);
        HMSAgent.Pay.payCode = 500;
        pay("u1");
        await(answers, 2);
        assertEquals("[cancel, failed:pay fail=500]", answers.toString());
    }

    @Test
    public void overseasPayOrdersWithTheExtAndSignsTheRequest() throws Exception {
        ProductPayResultInfo info = new ProductPayResultInfo();
        info.productNo = "gold60";
        info.sign = signWithNewKeys(info);
        HMSAgent.Pay.productPayResult = info;
        HMSAgent.Pay.payCode = 0;
        init(FNAdapterHuaWei.OVER_SEA);
        pay("u1");
        // Right after pay, the latest dialog is expected to be a ProgressDialog rather than the
        // init splash.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        await(answers, 2);
        assertEquals("[init, paid]", answers.toString());
        // The overseas order sends ext as JSON containing productId, and the ProductPayRequest
        // reuses the orderId the server returned.
        assertEquals("gold60", new JSONObject(received("order").get("ext")).getString("productId"));
        ProductPayRequest req = (ProductPayRequest) HMSAgent.Pay.requests.get(0);
        assertEquals(received("order").get("orderId"), req.requestId);
        assertTrue(PaySignUtil.checkSign(req, FNConfigHuaWei.PAY_RSA_PUBLIC));
    }

    @Test
    public void refusedOrderFailsInTheRegionLanguage() throws Exception {
        // Each init adds its own answer, so the awaited counts go 1, 3, 5 and the failures sit at
        // indexes 0, 2 and 4. The order for an empty uid is expected to be refused. Regions 1 and
        // 2 are expected to switch the text to SsjjFNLangEN and SsjjFNLangHK.
        pay("");
        await(answers, 1);
        init(1);
        pay("");
        await(answers, 3);
        init(2);
        pay("");
        await(answers, 5);
        assertTrue(answers.get(0).startsWith("failed:下单失败！\n"));
        assertEquals("failed:下单失败！\n" + SsjjFNLangEN.order_fail, answers.get(2));
        assertEquals("failed:下单失败！\n" + SsjjFNLangHK.order_fail, answers.get(4));
    }

    @Test
    public void gameEventsReachTheServerWithTheKeptUid() throws Exception {
        // The uid given to logLoginFinish is expected to be kept for later events, and the blank
        // second call is expected not to replace u1.
        adapter.logLoginFinish("u1");
        adapter.logLoginFinish(" ");
        adapter.logSelectServer("1", "name", "s1");
        adapter.logCreateRole("r1", "role", "s1", "server");
        adapter.logRoleLevel("2", "s1");
        await(server.received, 5);
        // The adapter's log calls take no uid, so these values show that the adapter supplies the
        // kept uid itself.
        for (String api : new String[] {"select_server", "create_role", "role_level"}) {
            assertEquals(api, "u1", received(api).get("uid"));
            assertEquals(api, "s1", received(api).get("serverId"));
        }
        assertEquals("name", received("select_server").get("userName"));
        assertEquals("role", received("create_role").get("roleName"));
        assertEquals("2", received("role_level").get("roleLevel"));
    }

    @Test
    public void enterGameSavesPlayerInfo() {
        // logEnterGame is expected to hand area, rank and role to HMSAgent's player info at once,
        // leaving sociaty empty.
        adapter.logEnterGame("r1", "role", "10", "s1", "server");
        assertEquals("s1", HMSAgent.Game.playerInfo.area);
        assertEquals("10", HMSAgent.Game.playerInfo.rank);
        assertEquals("role", HMSAgent.Game.playerInfo.role);
        assertEquals("", HMSAgent.Game.playerInfo.sociaty);
    }

    @Test
    public void logoutExitAndExitDialogAnswer() {
        // All three calls are expected to answer synchronously and in call order.
        adapter.logout(activity);
        adapter.exit(new SsjjFNExitListener() {
            @Override
            public void onCompleted() {
                answers.add("exit");
            }
        });
        adapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
            @Override
            public void onExit() {
                answers.add("exitDialog");
            }
        });
        assertEquals("[logout, exit, exitDialog]", answers.toString());
    }

    @Test
    public void supportedCallsAndFloatWindow() {
        // isSurportFunc is expected to accept a public adapter method name such as logout and to
        // reject unknown names.
        assertTrue(adapter.isSurportFunc("logout"));
        assertFalse(adapter.isSurportFunc("unknownFunc"));
        // onResume and onPause are expected to show and hide HMSAgent's float window.
        adapter.onResume();
        assertTrue(HMSAgent.Game.floatWindowShowing);
        adapter.onPause();
        assertFalse(HMSAgent.Game.floatWindowShowing);
    }
}
