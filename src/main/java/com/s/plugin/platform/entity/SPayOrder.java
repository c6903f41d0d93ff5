/*
 * Carries the game's order id into the doPay hook; it is null when the map had none.
 */
package com.s.plugin.platform.entity;

/**
 * 支付订单
 */
public class SPayOrder {
    public final String orderId;

    public SPayOrder(String orderId) {
        this.orderId = orderId;
    }
}
