package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: a paid order's details, which the wrapper does not read. */
public class PaymentInfo {
}
