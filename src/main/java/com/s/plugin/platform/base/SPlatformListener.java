/*
 * Callbacks through which the game hears each platform outcome; SBasePlatform calls one per
 * success or failure a subclass reports, with errors carried as SErrorPlatform.
 */
package com.s.plugin.platform.base;

import com.s.plugin.platform.entity.SErrorPlatform;

import java.util.Map;

/**
 * 平台结果回调: the game hears each platform result here.
 */
public interface SPlatformListener {
    void onInitSuccess();

    void onInitFailure(SErrorPlatform error);

    void onLoginSuccess(Map<String, String> loginParams);

    void onLoginFailure(SErrorPlatform error);

    void onLogout();

    void onPaySuccess();

    void onPayFailure(SErrorPlatform error);

    void onAntiAddictionQuerySuccess(int result);
}
