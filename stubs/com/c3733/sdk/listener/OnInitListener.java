package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: init's answer. */
public interface OnInitListener {
    void initSuccess();

    void initFailure(String error);
}
