/*
 * Base for a channel platform: the game calls the public methods, a subclass talks to the SDK
 * through the abstract hooks, and the subclass reports each outcome through the protected do
 * methods, which forward it to the SPlatformListener given to init. init must come first, because
 * every report uses the listener and activity it stores. The public methods fill roleInfo and
 * payInfo before the hooks run, so the hooks can read them.
 */
package com.s.plugin.platform.base;

import android.app.Activity;

import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * 渠道平台基类: hands each result of the channel SDK on to the game's listener.
 */
public abstract class SBasePlatform {
    protected boolean isDidCallInitSDK;
    protected boolean isInitSucceed;
    protected boolean isDidCallLogin;
    protected JSONObject jsonSDKParams;
    protected SRoleInfo roleInfo = new SRoleInfo();
    protected SPayInfo payInfo = new SPayInfo();

    private Activity activity;
    private SPlatformListener listener;

    /**
     * Stores the activity, params and listener before initSDK, so a subclass whose SDK answers at
     * once, inside initSDK, already finds the listener its report needs.
     */
    public void init(Activity activity, JSONObject sdkParams, SPlatformListener listener) {
        this.activity = activity;
        this.jsonSDKParams = sdkParams;
        this.listener = listener;
        initSDK();
    }

    public Activity getActivity() {
        return activity;
    }

    protected abstract void initSDK();

    protected abstract void doPay(SPayOrder payOrder);

    protected abstract void doPlatformAntiAddiction();

    public abstract String getPlatformKey();

    public abstract String getPlatformSDKVersion();

    public void doLogin() {
    }

    public void doAccountSwitch() {
    }

    public void doExit() {
    }

    /**
     * A key missing from roleParams leaves its field null, and each call overwrites all five
     * fields; the base method only stores them.
     */
    public void setRoleInfo(Map<String, String> roleParams) {
        roleInfo.roleId = roleParams.get("roleId");
        roleInfo.roleName = roleParams.get("roleName");
        roleInfo.zoneId = roleParams.get("zoneId");
        roleInfo.zoneName = roleParams.get("zoneName");
        roleInfo.roleLevel = roleParams.get("roleLevel");
    }

    /**
     * Only the stored level changes, kept as text (4 becomes "4"); the other role fields stay as
     * setRoleInfo left them.
     */
    public void onRoleLevelUpgrade(int level) {
        roleInfo.roleLevel = String.valueOf(level);
    }

    /**
     * productPrice and productCount must be decimal integers: a missing or non-numeric value makes
     * Integer.parseInt throw NumberFormatException before the hook runs. payInfo is filled first
     * so doPay(SPayOrder) reads this payment's details, and an absent orderId reaches the hook as
     * null.
     */
    public void doPay(Map<String, String> payParams) {
        payInfo.productPrice = Integer.parseInt(payParams.get("productPrice"));
        payInfo.productCount = Integer.parseInt(payParams.get("productCount"));
        payInfo.productName = payParams.get("productName");
        payInfo.productDesc = payParams.get("productDesc");
        doPay(new SPayOrder(payParams.get("orderId")));
    }

    public void doAntiAddictionQuery() {
        doPlatformAntiAddiction();
    }

    protected void doInitSDKSuccess() {
        isInitSucceed = true;
        listener.onInitSuccess();
        // A login asked for before init finished runs now.
        if (isDidCallLogin) {
            doLogin();
        }
    }

    protected void doInitSDKFailure(SErrorPlatform error) {
        listener.onInitFailure(error);
    }

    /**
     * Hands uid and token on to the game; the game server verifies them.
     */
    protected void doLoginVerify(Map<String, String> loginParams) {
        listener.onLoginSuccess(loginParams);
    }

    protected void doLoginFailure(SErrorPlatform error) {
        listener.onLoginFailure(error);
    }

    protected void doAccountSwitchLogoutSuccess() {
        listener.onLogout();
    }

    protected void doPaySuccess() {
        listener.onPaySuccess();
    }

    protected void doPayFailure(SErrorPlatform error) {
        listener.onPayFailure(error);
    }

    protected void doAntiAddictionQuerySuccess(int result) {
        listener.onAntiAddictionQuerySuccess(result);
    }

    /**
     * recreate brings up a new Activity instance, but the field set in init still holds the old
     * one.
     */
    protected void autoRestartGame() {
        activity.recreate();
    }

    protected void doPlatformExit() {
        activity.finish();
    }
}
