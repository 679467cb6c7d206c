// Stand-in for the payment (billing) service: answers unpaid.
package com.dalraro.pay;

import android.app.Activity;

public final class PayService {

    /** Only test code may set this. */
    public static boolean paid = false;

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String message);
    }

    public static void pay(Activity activity, String order, Callback callback) {
        if (paid) {
            callback.onSuccess(order);
        } else {
            callback.onFailure("未支付");
        }
    }
}
