// Stands in for the PayPal Android SDK's PayPalService (com.paypal.android.sdk.payments). Plain stand-in: a service
// that does nothing; no payment is ever made.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PayPalService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
