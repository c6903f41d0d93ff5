package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: the signed-in account. */
public class LoginCallback {
    public String mem_id;
    public String user_token;
}
