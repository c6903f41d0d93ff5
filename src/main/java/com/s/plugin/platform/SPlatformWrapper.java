/*
 * Adapts the base platform flow to the GameSDK library. Each base hook (init, login, role updates,
 * account switch, pay, exit) is forwarded to the matching GameSDK call, and the SDK's listener
 * callbacks are turned back into the base class's success and failure methods. Init, login, logout
 * and exit are posted to the activity's UI thread. Login needs a successful init first, so a login
 * request made before that triggers init instead. A logout notice from the SDK either re-runs
 * login after a delay or restarts the game, depending on the is_switch_account parameter.
 */
package com.s.plugin.platform;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends SBasePlatform {
    /**
     * Time in milliseconds of the last login request that reached the SDK, used to drop repeated
     * requests within 3000 ms.
     */
    protected long mLastTimeOfCallDoLoginMethod = 0;

    /**
     * Read from the SDK params in initSDK, defaulting to "1". It chooses between re-login and
     * restart when the SDK reports a logout.
     */
    private String is_switch_account;

    @Override
    protected void initSDK() {
        // Skips only when init was both requested and successful, so after a failure a later call
        // tries again.
        if (isDidCallInitSDK && isInitSucceed) {
            return;
        }

        isDidCallInitSDK = true;

        is_switch_account = jsonSDKParams.optString("is_switch_account", "1");

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.defaultSDK().init(getActivity(), new OnInitListener() {
                    @Override
                    public void initSuccess() {
                        doInitSDKSuccess();
                    }

                    @Override
                    public void initFailure(String error) {
                        doInitSDKFailure(SErrorPlatform.getInitFailure(error));
                    }
                });

                // Registered right after the init request, without waiting for its result.
                GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
                    @Override
                    public void onLogout() {
                        handleSwitchAccount();
                    }
                });
            }
        });
    }

    @Override
    public void doLogin() {
        super.doLogin();

        isDidCallLogin = true;

        // Init comes first; the base class runs this login once init succeeds.
        if (!isInitSucceed) {
            initSDK();
            return;
        }

        // Drops requests within 3000 ms of the last one that passed. A call at t=0 goes through,
        // one at t=2500 is ignored, and one at t=3001 goes through. Only calls that pass reset the
        // timer.
        if (System.currentTimeMillis() - mLastTimeOfCallDoLoginMethod <= 3000) {
            return;
        }

        mLastTimeOfCallDoLoginMethod = System.currentTimeMillis();

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.defaultSDK().login(getActivity(), new OnLoginListener() {
                    @Override
                    public void loginSuccess(LoginCallback userInfo) {
                        // The SDK's member id and token are handed to doLoginVerify under the keys
                        // uid and token.
                        Map<String, String> loginParams = new HashMap<String, String>();
                        loginParams.put("uid", userInfo.mem_id);
                        loginParams.put("token", userInfo.user_token);
                        doLoginVerify(loginParams);
                    }

                    @Override
                    public void loginError(String error) {
                        // The SDK's error text is not passed on; every login error maps to the
                        // same failure.
                        doLoginFailure(SErrorPlatform.getLoginFailure());
                    }

                    @Override
                    public void loginCancel() {
                        doLoginFailure(SErrorPlatform.getLoginCancel());
                    }
                });
            }
        });
    }

    @Override
    public void setRoleInfo(Map<String, String> roleParams) {
        super.setRoleInfo(roleParams);
        // Every role change, including a level-up, pushes the full role record to the SDK again.
        uploadRoleInfo();
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        super.onRoleLevelUpgrade(level);
        uploadRoleInfo();
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only logs out through the SDK. Re-login follows from the logout listener
                // registered in initSDK, if the SDK reports the logout there.
                GameSDK.defaultSDK().logout();
            }
        });
    }

    @Override
    protected void doPay(final SPayOrder payOrder) {

        // The amount is unit price times count, so price 6 and count 2 give 12. Each "" + prefix
        // turns its field into a String, so a null field becomes the text "null".
        PayParams params = new PayParams("" + roleInfo.roleId,
                payInfo.productPrice * payInfo.productCount,
                "" + roleInfo.zoneId,
                "" + payInfo.productName,
                "" + payInfo.productDesc,
                "" + payOrder.orderId);

        // Unlike init, login and exit, this call is made on the calling thread rather than posted
        // to the UI thread.
        GameSDK.defaultSDK().pay(getActivity(), params, new OnPaymentListener() {

            @Override
            public void paySuccess(PaymentInfo orderInfo) {
                doPaySuccess();
            }

            @Override
            public void payError(String error) {
                doPayFailure(SErrorPlatform.getPayError(error));
            }

            @Override
            public void payCancel() {
                doPayFailure(SErrorPlatform.getPayCancel());
            }
        });
    }

    @Override
    public void doExit() {
        super.doExit();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.defaultSDK().exit(getActivity(), new OnExitListener() {
                    @Override
                    public void onExit() {
                        doPlatformExit();
                    }

                    // Returning to the game needs no action from this layer.
                    @Override
                    public void onBackGame() {
                    }
                });
            }
        });
    }

    @Override
    protected void doPlatformAntiAddiction() {
        // Reports the fixed value 2 without asking the SDK.
        doAntiAddictionQuerySuccess(2);
    }

    @Override
    public String getPlatformKey() {
        return "3733";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "8.2";
    }

    private void uploadRoleInfo() {
        RoleInfo extraData = new RoleInfo();

        extraData.roleId = roleInfo.roleId;
        extraData.roleName = roleInfo.roleName;
        extraData.serverId = roleInfo.zoneId;
        extraData.serverName = roleInfo.zoneName;
        extraData.roleLevel = roleInfo.roleLevel;
        // Set to the current time in seconds at each upload, not to a stored creation time.
        extraData.createTime = System.currentTimeMillis() / 1000L;

        GameSDK.defaultSDK().submitRoleInfo(extraData);
    }

    private void handleSwitchAccount() {
        // With "1", the base class is told the logout succeeded and login runs again 2000 ms later
        // on the main thread. Any other value restarts the game.
        if (is_switch_account.equals("1")) {
            doAccountSwitchLogoutSuccess();
            // doLogin drops calls within 3000 ms of the last SDK login request. So if a logout
            // arrives less than 1000 ms after such a request, this delayed login is ignored.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            }, 2000);
        } else {
            autoRestartGame();
        }
    }
}
