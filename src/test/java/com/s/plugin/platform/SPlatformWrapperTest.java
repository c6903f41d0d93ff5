/*
 * Robolectric tests of SPlatformWrapper against GameSDK. setUp installs a fresh default GameSDK
 * through TestSDK, and a test may swap in a subclass that answers differently. listener turns
 * every platform callback into a line in events, with errors shown as code and message, so each
 * test checks the outcomes as an ordered list of strings. The default SDK inits successfully at
 * once, which is why most expected lists begin with "init".
 */
package com.s.plugin.platform;

import android.app.Activity;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.TestSDK;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.s.plugin.platform.base.SPlatformListener;
import com.s.plugin.platform.entity.SErrorPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SPlatformWrapperTest {
    private final List<String> events = new ArrayList<>();
    private final SPlatformListener listener = new SPlatformListener() {
        public void onInitSuccess() { events.add("init"); }
        public void onInitFailure(SErrorPlatform e) { events.add(e.code + " " + e.message); }
        // Logs the uid but only whether a token is present, since the token differs on every
        // login.
        public void onLoginSuccess(Map<String, String> p) { events.add("login " + p.get("uid") + " " + (p.get("token") != null)); }
        public void onLoginFailure(SErrorPlatform e) { events.add(e.code + " " + e.message); }
        public void onLogout() { events.add("logout"); }
        public void onPaySuccess() { events.add("paid"); }
        public void onPayFailure(SErrorPlatform e) { events.add(e.code + " " + e.message); }
        public void onAntiAddictionQuerySuccess(int result) { events.add("antiAddiction " + result); }
    };
    private final SPlatformWrapper platform = new SPlatformWrapper();
    private ActivityController<Activity> controller;
    private PayParams sentPay;

    @Before
    public void setUp() {
        TestSDK.use(new GameSDK());
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    private void start() {
        platform.init(controller.get(), new JSONObject(), listener);
    }

    private void events(String... expected) {
        assertEquals(Arrays.asList(expected), events);
    }

    /**
     * Pairs alternating keys and values: map("a", "1", "b", "2") gives {a=1, b=2}, and an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void loginHandsUidAndTokenToTheGameAndDropsCallsWithin3s() {
        start();
        platform.doLogin();
        // This call comes within 3 s of the first, so the test expects no second login event.
        platform.doLogin();
        events("init", "login guest true");
        // Moving the recorded time back 3001 ms puts the last call more than 3 s in the past, so
        // the next doLogin goes through.
        platform.mLastTimeOfCallDoLoginMethod -= 3001;
        platform.doLogin();
        events("init", "login guest true", "login guest true");
    }

    @Test
    public void failedInitIsReportedAndTheNextLoginInitsAgainThenLogsIn() {
        // An SDK whose init fails makes start report code 1 with the SDK's own message, and no
        // init event.
        TestSDK.use(new GameSDK() {
            @Override
            public void init(Activity activity, OnInitListener listener) {
                listener.initFailure("no network");
            }
        });
        start();
        events("1 no network");
        // With the default SDK back in place, doLogin is expected to run init again first and then
        // log in.
        TestSDK.use(new GameSDK());
        platform.doLogin();
        events("1 no network", "init", "login guest true");
    }

    @Test
    public void sdkLoginErrorAndCancelGiveTheirErrors() {
        TestSDK.use(new GameSDK() {
            // The first login answers with an error, each later one with a cancel.
            boolean cancel;

            @Override
            public void login(Activity activity, OnLoginListener listener) {
                if (cancel) {
                    listener.loginCancel();
                } else {
                    cancel = true;
                    listener.loginError("bad password");
                }
            }
        });
        start();
        platform.doLogin();
        // Zeroing the time lets the second doLogin past the 3 s gap.
        platform.mLastTimeOfCallDoLoginMethod = 0;
        platform.doLogin();
        // The SDK's error text is not passed on: code 2 always carries "login failed".
        events("init", "2 login failed", "3 login cancelled");
    }

    @Test
    public void roleInfoAndLevelUpgradeAreSubmitted() {
        start();
        platform.setRoleInfo(map("roleId", "r1", "roleName", "Li", "zoneId", "z9", "zoneName", "Nine", "roleLevel", "3"));
        // setRoleInfo is expected to submit at once, with zoneId and zoneName arriving as serverId
        // and serverName.
        RoleInfo role = TestSDK.lastRoleInfo();
        assertEquals(Arrays.asList("r1", "Li", "z9", "Nine", "3"),
                Arrays.asList(role.roleId, role.roleName, role.serverId, role.serverName, role.roleLevel));
        // createTime must be the current time in seconds, give or take one.
        assertTrue(Math.abs(role.createTime - System.currentTimeMillis() / 1000L) <= 1);

        platform.onRoleLevelUpgrade(4);
        assertEquals("r1 4", TestSDK.lastRoleInfo().roleId + " " + TestSDK.lastRoleInfo().roleLevel);
    }

    @Test
    public void accountSwitchReportsLogoutAndLogsInAgain2sLater() {
        start();
        platform.doLogin();
        platform.doAccountSwitch();
        platform.mLastTimeOfCallDoLoginMethod = 0;
        // After 1999 ms only the logout has arrived; one more millisecond reaches the 2000 ms
        // delay, and the new login follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        events("init", "login guest true", "logout");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        events("init", "login guest true", "logout", "login guest true");
    }

    @Test
    public void accountSwitchWithAnotherSettingRestartsTheGame() throws Exception {
        // With is_switch_account set to "0", account switch is expected to restart the game
        // instead of logging out and in again.
        platform.init(controller.get(), new JSONObject().put("is_switch_account", "0"), listener);
        platform.doAccountSwitch();
        shadowOf(Looper.getMainLooper()).idle();
        events("init");
        // After the restart the controller holds a new Activity while the wrapper still returns
        // the old one.
        assertNotSame(platform.getActivity(), controller.get());
    }

    @Test
    public void paySendsPriceTimesCountAndReportsTheAnswer() {
        TestSDK.use(new GameSDK() {
            @Override
            public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
                sentPay = params;
                super.pay(activity, params, listener);
            }
        });
        start();
        // Price 6 times count 3 must reach the SDK as amount 18 with the game's order id, and the
        // default SDK's pay error must arrive as code 4 with its message.
        platform.doPay(map("productPrice", "6", "productCount", "3", "orderId", "o-42"));
        assertEquals("18 o-42", sentPay.amount + " " + sentPay.orderId);
        assertTrue(events.get(1).startsWith("4 unpaid"));

        TestSDK.use(new GameSDK() {
            @Override
            public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
                listener.paySuccess(new PaymentInfo());
            }
        });
        platform.doPay(map("productPrice", "6", "productCount", "1"));
        assertEquals("paid", events.get(2));
    }

    @Test
    public void confirmedExitFinishesTheActivityAndBackToGameDoesNot() {
        TestSDK.use(new GameSDK() {
            @Override
            public void exit(Activity activity, OnExitListener listener) {
                // Answering back-to-game must leave the Activity running, while the default SDK's
                // exit confirmation must finish it.
                listener.onBackGame();
            }
        });
        start();
        platform.doExit();
        assertFalse(controller.get().isFinishing());

        TestSDK.use(new GameSDK());
        platform.doExit();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void antiAddictionQueryReports2() {
        start();
        platform.doAntiAddictionQuery();
        // With the default SDK the query is expected to report the result 2.
        events("init", "antiAddiction 2");
    }
}
