/*
 * Game entry Activity that serves as its own platform listener, so every outcome the wrapper
 * reports appears as a short Toast. onCreate inits the platform and logs in at once, and the Back
 * key is handed to platform.doExit instead of the default close.
 */
package com.sydador.xzjbt2.yy3733;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.platform.base.SPlatformListener;
import com.s.plugin.platform.entity.SErrorPlatform;

import org.json.JSONObject;

import java.util.Map;

/**
 * 游戏入口: shows each result of the 3733 platform as a Toast.
 */
public class MainActivity extends Activity implements SPlatformListener {
    private SPlatformWrapper platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init comes before doLogin because the platform reports through the listener that init
        // stores; the empty JSONObject passes no SDK params.
        platform = new SPlatformWrapper();
        platform.init(this, new JSONObject(), this);
        platform.doLogin();
    }

    /**
     * super.onBackPressed is not called, so Back never finishes the Activity here; finishing is
     * left to the exit flow.
     */
    @Override
    public void onBackPressed() {
        platform.doExit();
    }

    @Override
    public void onInitSuccess() {
        show("init success");
    }

    @Override
    public void onInitFailure(SErrorPlatform error) {
        show(error.message);
    }

    @Override
    public void onLoginSuccess(Map<String, String> loginParams) {
        show("login: " + loginParams.get("uid"));
    }

    @Override
    public void onLoginFailure(SErrorPlatform error) {
        show(error.message);
    }

    @Override
    public void onLogout() {
        show("logout");
    }

    @Override
    public void onPaySuccess() {
        show("pay success");
    }

    @Override
    public void onPayFailure(SErrorPlatform error) {
        show(error.message);
    }

    @Override
    public void onAntiAddictionQuerySuccess(int result) {
        show("anti-addiction: " + result);
    }

    private void show(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
