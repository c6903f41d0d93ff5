/*
 * Error handed to the game's failure callbacks; the private constructor makes the static factories
 * its only source, each fixing a code per kind (1 init, 2 login failure, 3 login cancel, 4 pay
 * error, 5 pay cancel), while only the init and pay errors carry a message from the caller.
 */
package com.s.plugin.platform.entity;

/**
 * 平台错误: a code of its own for each kind, and a message.
 */
public class SErrorPlatform {
    public final int code;
    public final String message;

    private SErrorPlatform(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static SErrorPlatform getInitFailure(String message) {
        return new SErrorPlatform(1, message);
    }

    public static SErrorPlatform getLoginFailure() {
        return new SErrorPlatform(2, "login failed");
    }

    public static SErrorPlatform getLoginCancel() {
        return new SErrorPlatform(3, "login cancelled");
    }

    public static SErrorPlatform getPayError(String message) {
        return new SErrorPlatform(4, message);
    }

    public static SErrorPlatform getPayCancel() {
        return new SErrorPlatform(5, "pay cancelled");
    }
}
