package com.c3733.sdk.params;

/** Stand-in for the 3733 game SDK: what one payment asks for. */
public class PayParams {
    public final String roleId;
    public final int amount;
    public final String serverId;
    public final String productName;
    public final String productDesc;
    public final String orderId;

    public PayParams(String roleId, int amount, String serverId, String productName,
                     String productDesc, String orderId) {
        this.roleId = roleId;
        this.amount = amount;
        this.serverId = serverId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.orderId = orderId;
    }
}
