/*
 * Bridges the plugin payment interface to in-app purchases through GoogleBillingUtil and reports
 * each outcome to the listener handed to pay. onActivityCreate must run first, because it builds
 * the verification helper and the billing helper and registers this object as their purchase and
 * verification listener. pay stores the listener and product id in fields and starts the purchase,
 * and the later callbacks read those same fields. So every result is reported against the most
 * recent pay call. A completed purchase reports nothing by itself: success reaches the listener
 * only when verification finishes, or when a purchase fails because the item is already owned.
 */
package com.lormenia.gp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.utils.PluginUtils;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

public class PayGP extends AbstractPayPlugin implements VerifyPurchaseUtil.OnVerifyPurchaseListener,
        GoogleBillingUtil.OnPurchaseFinishedListener {
    private final static String TAG = "PayGP";

    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    //Google play console配置的sku
    private static final String[] inAppSKUS = {"g7_asbb012101001.coin60000.099","g7_asbb012101001.coin1000000.999","g7_asbb012101001.gem60.099",
            "g7_asbb012101001.gem240.399","g7_asbb012101001.nitrogen30.099","g7_asbb012101001.nitrogen188.499",
            "g7_asbb012101001.giftpack1.499","g7_asbb012101001.giftpack2.999","g7_asbb012101001.giftpack3.1699",
            "g7_asbb012101001.giftpack4.2499","g7_asbb012101001.coin375000.499","g7_asbb012101001.gem750.999",
            "g7_asbb012101001.gem3000.2999","g7_asbb012101001.nitrogen500.999","g7_asbb012101001.novice.199",
            "g7_asbb012101001.drawnoads.399",};


    //Google pay
    private GoogleBillingUtil googleBillingUtil;
    //Google 校验
    private VerifyPurchaseUtil verifyPurchaseUtil;

    /**
     * Written by pay and read by every result callback, so each report carries the id from the
     * latest pay call, not an id taken from the Purchase or GooglePurchase object.
     */
    private String currentProduct;


    public PayGP() {
    }

    String[] _skusConsumable={};
    String[] _skusUnConsumable={};

    /**
     * The super call comes first so the base class runs its setup before mActivity is read by both
     * build calls.
     */
    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);

        // Built before the billing helper because the billing helper receives it through
        // setAutoVerifyPurchase; its results come back to onVerifyFinish and onVerifyError on this
        // object.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)
                .setOnVerifyPurchaseListener(this)
                .build(mActivity);

        // Only the in-app SKU list is registered (subscriptions are null) and purchases are
        // consumed automatically, so a consumable product can be bought again. Of the result
        // listeners only the purchase one is set, and setup outcomes are only logged.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(true)//true开启log
                .setAutoVerifyPurchase(verifyPurchaseUtil)
                .setInAppSKUS(inAppSKUS)
                .setSubsSKUS(null)
                .setAutoConsumeAsync(true)
                .setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
                    @Override
                    public void onSetupSuccess() {
                        //初始化成功
                        Log.d(TAG, "onSetupSuccess:");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        //初始化失败
                        Log.d(TAG, "onSetupFail:"+responseCode);
                    }

                    @Override
                    public void onSetupError() {
                        //初始化出错
                        Log.d(TAG, "onSetupError:");
                    }

                })
                .setOnQueryFinishedListener(null)
                .setOnQueryUnConsumeOrderListener(null)
                .setOnPurchaseFinishedListener(this)
                .setOnConsumeFinishedListener(null)
                .setOnQueryHistoryQurchaseListener(null)
                .build(mActivity);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void pay(final String productId, String payCode, String orderInfo, String goodsName, IPayPlugin.IPayListener listener) {
        payListener = listener;
        currentProduct = productId;
        // Nothing is returned here; the outcome arrives later through the verification or purchase
        // callbacks below.
        googleBillingUtil.purchaseInApp(mActivity, currentProduct);
    }


    @Override
    public String getPayChannelID() {
        return "gp";
    }


    @Override
    public boolean onApplicationExit() {
        SDKAgent.showExit(mActivity, new ExitListener() {
            @Override
            public void onExit() {
                PluginUtils.exit();
            }

            @Override
            public void onNo() {

            }
        });
        return true;
    }

    @Override
    public boolean getSettingSDKExit() {
        return true;
    }

    @Override
    public String getUMengChannelIDCompoundPrefix() {
        return "gp";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getSupportedOperators() {
        return 0;
    }

    @Override
    protected String getUMengChannelPrefix() {
        return "gp";
    }

    @Override
    public int getPluginID() {
        return 131072;
    }

    @Override
    public void onVerifyFinish(GooglePurchase googlePurchase) {
        //校验成功
        Log.d(TAG, "onVerifyFinish:");

        if(payListener!=null){
            payListener.onResult(true,currentProduct,Purchase.PurchaseState.PURCHASED);
        }
    }


    @Override
    public void onVerifyError(int errorType, GooglePurchase googlePurchase) {
        //校验错误
        Log.d(TAG, "onVerifyError:"+errorType);

        if(payListener!=null){
            payListener.onResult(false,currentProduct,Purchase.PurchaseState.UNSPECIFIED_STATE);
        }
    }


    /**
     * buy成功 回调
     *
     * @param purchaseState
     * @param purchase
     */
    @Override
    public void onPurchaseCompleted(@Purchase.PurchaseState final int purchaseState, final Purchase purchase) {
        //购买成功,正在校验中
        Log.d(TAG, "onPurchaseCompleted:"+purchaseState);

    }
    /**
     * A pending purchase is only logged; the listener hears nothing until a later callback
     * arrives.
     */
    @Override
    public void onPurchasePending(final int pendingState, final Purchase pendingPurchase) {
        //购买完成,等待支付结果
        Log.d(TAG, "onPurchasePending:"+pendingState);
    }



    /**
     * A user cancel is reported exactly like an error: false with UNSPECIFIED_STATE.
     */
    @Override
    public void onPurchaseCanceled() {

        Log.d(TAG, "onPurchaseCanceled:");

        if(payListener!=null){
            payListener.onResult(false,currentProduct,Purchase.PurchaseState.UNSPECIFIED_STATE);
        }
    }

    @Override
    public void onPurchaseFailed(int errorCode) {

        Log.d(TAG, "onPurchaseFailed:"+errorCode);

        if(payListener!=null){

            // ITEM_ALREADY_OWNED counts as success, for example when an earlier purchase of the
            // same id was never consumed. The state sent is still UNSPECIFIED_STATE rather than
            // PURCHASED, so a caller that checks the state can tell this case apart from
            // onVerifyFinish.
            if(errorCode==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){//如果已经付费算付费成功
                payListener.onResult(true,currentProduct,Purchase.PurchaseState.UNSPECIFIED_STATE);
            }else{
                payListener.onResult(false,currentProduct,Purchase.PurchaseState.UNSPECIFIED_STATE);
            }

        }
    }

    /**
     * Failure to open the purchase page and other errors end up here and are reported as a failed
     * payment.
     */
    @Override
    public void onPurchaseError(String errorMsg) {
        //调起Google play支付页面 或 系统出错
        Log.d(TAG, "onPurchaseError:"+errorMsg);
        if(payListener!=null){
            payListener.onResult(false,currentProduct,Purchase.PurchaseState.UNSPECIFIED_STATE);
        }
    }
}
