package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: login's answer. */
public interface OnLoginListener {
    void loginSuccess(LoginCallback userInfo);

    void loginError(String error);

    void loginCancel();
}
