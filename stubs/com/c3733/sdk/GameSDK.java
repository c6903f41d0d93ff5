package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

import java.util.UUID;

/**
 * Stand-in for the 3733 game SDK (sign-in and billing; no registry serves it): init succeeds, login
 * gives a guest a new token, pay answers unpaid, exit confirms.
 */
public class GameSDK {
    /** The shared instance; test code alone may put its own here. */
    static GameSDK sdk = new GameSDK();

    RoleInfo lastRoleInfo;
    private OnLogoutNotifyListener logoutNotifyListener;

    public static GameSDK defaultSDK() {
        return sdk;
    }

    public void init(Activity activity, OnInitListener listener) {
        listener.initSuccess();
    }

    public void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
        logoutNotifyListener = listener;
    }

    public void logout() {
        logoutNotifyListener.onLogout();
    }

    public void login(Activity activity, OnLoginListener listener) {
        LoginCallback guest = new LoginCallback();
        guest.mem_id = "guest";
        guest.user_token = UUID.randomUUID().toString();
        listener.loginSuccess(guest);
    }

    public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
        listener.payError("unpaid: the stand-in SDK takes no payment");
    }

    public void exit(Activity activity, OnExitListener listener) {
        listener.onExit();
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }
}
