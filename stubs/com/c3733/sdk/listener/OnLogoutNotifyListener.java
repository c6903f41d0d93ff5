package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: told when the account logs out. */
public interface OnLogoutNotifyListener {
    void onLogout();
}
