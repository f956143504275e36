/*
 * Stand-in for the billing helper: a store that answers unpaid. Setting up reports that billing is
 * unavailable, and every purchase fails with BILLING_UNAVAILABLE, or with the response code that a
 * test's own call to setPurchaseResponseCode gives (USER_CANCELED is reported as a cancel).
 */
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();
    private static int purchaseResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;

    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int purchaseState, Purchase purchase);

        void onPurchasePending(int pendingState, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int errorCode);

        void onPurchaseError(String errorMsg);
    }

    public interface OnQueryFinishedListener {
    }

    public interface OnQueryUnConsumeOrderListener {
    }

    public interface OnConsumeFinishedListener {
    }

    public interface OnQueryHistoryQurchaseListener {
    }

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public static void setPurchaseResponseCode(int responseCode) {
        purchaseResponseCode = responseCode;
    }

    /**
     * This setter and the others here that store nothing ignore their argument, so SKU lists,
     * auto-consume, verification and the query, consume and history listeners have no effect in
     * this stub.
     */
    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setAutoVerifyPurchase(VerifyPurchaseUtil verifyPurchaseUtil) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        return this;
    }

    /**
     * No BillingClient connection is made: onSetupFail runs at once on the calling thread, and
     * onSetupSuccess and onSetupError are never called.
     */
    public GoogleBillingUtil build(Activity activity) {
        Log.i(TAG, "build: billing unavailable");
        if (onStartSetupFinishedListener != null) {
            onStartSetupFinishedListener.onSetupFail(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
        }
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        Log.i(TAG, "purchaseInApp " + sku + ": response " + purchaseResponseCode);
        if (onPurchaseFinishedListener == null) {
            return;
        }
        if (purchaseResponseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            onPurchaseFinishedListener.onPurchaseCanceled();
        } else {
            onPurchaseFinishedListener.onPurchaseFailed(purchaseResponseCode);
        }
    }
}
