package com.c3733.sdk.listener;

/** Stand-in for the 3733 game SDK: pay's answer. */
public interface OnPaymentListener {
    void paySuccess(PaymentInfo orderInfo);

    void payError(String error);

    void payCancel();
}
