/*
 * Sits in the SDK's package so tests can swap the shared GameSDK and read its package-private last
 * role.
 */
package com.c3733.sdk;

import com.c3733.sdk.params.RoleInfo;

/**
 * Test code alone puts its own SDK in place of the stand-in.
 */
public final class TestSDK {
    public static void use(GameSDK sdk) {
        GameSDK.sdk = sdk;
    }

    public static RoleInfo lastRoleInfo() {
        return GameSDK.sdk.lastRoleInfo;
    }
}
