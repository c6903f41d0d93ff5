package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: exit's answer. */
public interface OnExitListener {
    void onExit();

    void onBackGame();
}
