/*
 * Checks with Robolectric how purchases and the pay channel's exit question turn out when the
 * billing helper answers with a chosen response code. Each test first sets up an
 * OMMainActivityUnity3D, which must prepare PayManager, because the tests call PayManager without
 * creating it. The listener records each outcome as "paid productId state".
 */
package com.lormenia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.lormenia.gp.PayGP;
import com.lormenia.support.unity.OMMainActivityUnity3D;
import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final List<String> results = new ArrayList<>();
    private final IPayPlugin.IPayListener listener =
            (paid, productId, state) -> results.add(paid + " " + productId + " " + state);
    private OMMainActivityUnity3D activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(OMMainActivityUnity3D.class).setup().get();
    }

    @After
    public void storeAnswersUnpaidAgain() {
        // The response code is static in GoogleBillingUtil, so without this reset a code set by
        // one test would carry into the next.
        GoogleBillingUtil.setPurchaseResponseCode(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    private void payWithStoreAnswer(int responseCode, String productId) {
        GoogleBillingUtil.setPurchaseResponseCode(responseCode);
        PayManager.pay(productId, "1", "", "gems", listener);
    }

    @Test
    public void onlyAnItemAlreadyOwnedCountsAsPaid() {
        // The billing helper sends USER_CANCELED to onPurchaseCanceled and every other code to
        // onPurchaseFailed, so ITEM_ALREADY_OWNED reaches PayGP as a failure that it must count as
        // paid.
        payWithStoreAnswer(BillingResponseCode.ITEM_ALREADY_OWNED, "owned");
        payWithStoreAnswer(BillingResponseCode.USER_CANCELED, "canceled");
        payWithStoreAnswer(BillingResponseCode.ERROR, "failed");
        assertEquals(Arrays.asList("true owned 0", "false canceled 0", "false failed 0"), results);
    }

    @Test
    public void onlyAFinishedCheckCountsAsPaid() {
        PayGP plugin = new PayGP();
        plugin.onActivityCreate(activity);
        plugin.pay("gem240", "1", "", "gems", listener);
        // Drops whatever pay itself reported under the default BILLING_UNAVAILABLE answer, so only
        // the three direct callbacks are checked.
        results.clear();
        plugin.onPurchaseError("no store");
        plugin.onVerifyError(1, null);
        plugin.onVerifyFinish(null);
        assertEquals(Arrays.asList("false gem240 0", "false gem240 0", "true gem240 1"), results);
    }

    @Test
    public void exitThroughThePayChannelEndsTheProcessOnYesOnly() {
        // A true result means the plugin took over the exit and showed its own question dialog.
        assertTrue(PayManager.onApplicationExit());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted, so the kill check sees its effect.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        PayManager.onApplicationExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
