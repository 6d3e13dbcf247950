// Stand-in for the Alipay payment (the Alipay app/SDK is not part of this build): every payment
// answers "not paid" through payFail, so no order is ever taken as paid.
package com.selralix.library.payModule.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Pays an order with Alipay and reports the outcome to the caller on the main thread.
 */
public class ReAliPay {

    /** Outcome of a payment. */
    public interface PayUtilsEvent {
        void paySuccessful(OrderInfo order);

        void payFail();

        void cancelPay();
    }

    private final PayUtilsEvent payUtilsEvent;

    public ReAliPay(PayUtilsEvent payUtilsEvent) {
        this.payUtilsEvent = payUtilsEvent;
    }

    /** Pays the order (its bill number and price). */
    public void pay(Activity activity, OrderInfo order) {
        answerUnpaid();
    }

    /** Pays with an order string the server signed. */
    public void toAliPay(Activity activity, String orderString) {
        answerUnpaid();
    }

    private void answerUnpaid() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payUtilsEvent != null) payUtilsEvent.payFail();
            }
        });
    }
}
