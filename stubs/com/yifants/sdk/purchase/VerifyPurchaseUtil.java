/*
 * Stand-in for the billing helper's purchase check (see GoogleBillingUtil). As no purchase is ever
 * made here, it has nothing to check.
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

public class VerifyPurchaseUtil {
    private static final String TAG = "VerifyPurchaseUtil";
    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase googlePurchase);

        void onVerifyError(int errorType, GooglePurchase googlePurchase);
    }

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        Log.i(TAG, "setMaxVerifyTime " + seconds);
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }
}
