/*
 * Details of the payment in progress, parsed by SBasePlatform.doPay from the game's string map.
 */
package com.s.plugin.platform.entity;

/**
 * 支付信息
 */
public class SPayInfo {
    public int productPrice;
    public int productCount;
    public String productName;
    public String productDesc;
}
