package com.selralix.pay;

import android.app.Activity;

import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.selralix.R;
import com.selralix.util.ToastUtli;

/**
 * Stands in for the Alipay / PayPal payment flow: no payment service is reachable here, so every
 * payment ends unpaid and the licence stays as it is.
 */
public class PayUtils {

    private static PayUtils instance;
    private Activity activity;
    private OrderInfo order;

    private PayUtils(Activity activity) {
        this.activity = activity;
    }

    public static PayUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayUtils(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /** No payment service to start. */
    public void startService() {
    }

    public void setOrder(OrderInfo order) {
        this.order = order;
    }

    /** The payment is not made: the user is told so and the order stays unpaid. */
    public void pay(Activity activity, OrderInfo order, boolean alipay, boolean paypal) {
        this.order = order;
        ToastUtli.getInstance().showToast(R.string.pay_result, 0);
    }

    /** A confirmation cannot be verified without the payment service, so it is not accepted. */
    public void paypalSuc(PaymentConfirmation confirm) {
        ToastUtli.getInstance().showToast(R.string.pay_result, 0);
    }
}
