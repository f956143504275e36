/*
 * Drives OMMainActivityUnity3D with Robolectric, started from the app's launch intent, and checks
 * how it links the game to payment, UMeng, the ad SDK and Adjust. It reads what those layers write
 * to the log or record: ad calls appear under SDKAgent with their arguments, and messages to the
 * game's scripts appear under Unity. ShadowMobclickAgent.calls is static, so it is cleared before
 * each launch. Adjust handles events asynchronously, so checks on its log poll instead of looking
 * once.
 */
package com.lormenia.support.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.om.umeng.ShadowMobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.yifants.ads.model.AdBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OMMainActivityUnity3DTest {
    private Intent launch;
    private ActivityController<OMMainActivityUnity3D> controller;
    private OMMainActivityUnity3D activity;

    @Before
    public void launch() {
        ShadowMobclickAgent.calls.clear();
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the first test can prove
        // that the game activity is what the launcher starts.
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so every test begins after
        // exactly one resume.
        controller = Robolectric.buildActivity(OMMainActivityUnity3D.class, launch).setup();
        activity = controller.get();
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(message));
    }

    private static void assertLogged(String tag, String message) {
        assertTrue(tag + ": " + message, logged(tag, message));
    }

    /**
     * Polls every 50 ms for up to 10 s. It then asserts once more, so a timeout fails with the tag
     * and message.
     */
    private static void awaitLogged(String tag, String message) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!logged(tag, message) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertLogged(tag, message);
    }

    private static void startAdjust() {
        // INTERNET is granted for Adjust's permission check. Offline mode keeps it from sending
        // anything while it still logs each tracked event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Adjust.setOfflineMode(true);
        AdjustConfig config = new AdjustConfig(RuntimeEnvironment.getApplication(), "a1b2c3d4e5f6",
                AdjustConfig.ENVIRONMENT_SANDBOX);
        // VERBOSE lets event details such as "ad_pid" reach the log that awaitLogged searches.
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
    }

    private static void answerExitQuestion(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs what the click posted before the caller checks whether the activity is finishing.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherStartsTheGame() {
        assertEquals(OMMainActivityUnity3D.class.getName(), launch.getComponent().getClassName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // At launch the billing helper fails setup with BILLING_UNAVAILABLE, which is 3 in the
        // billing library, and PayGP logs that code.
        assertLogged("PayGP", "onSetupFail:3");
        assertLogged("UMENG", "UMGameAgent.init");
        assertLogged("SDKAgent", "onLoadAds");
        // A single entry shows that only the resume from setup reached MobclickAgent during
        // launch.
        assertEquals(Arrays.asList("onResume"), ShadowMobclickAgent.calls);
    }

    @Test
    public void lifecycleReachesAdsAndUMeng() {
        controller.pause().resume();
        // Passes only if a result with null data is handled without throwing.
        activity.onActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        assertLogged("SDKAgent", "onPause");
        assertLogged("SDKAgent", "onDestroy");
        OMMainActivityUnity3D.hideBanner();
        // After destroy, hideBanner must no longer reach the ad SDK with the destroyed activity.
        assertFalse(logged("SDKAgent", "hideBanner " + activity));
        // The entries come from the setup resume and the explicit pause, resume and pause; stop
        // and destroy add none.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause"), ShadowMobclickAgent.calls);
    }

    @Test
    public void exitQuestionFinishesOnYesOnly() {
        activity.onBackPressed();
        answerExitQuestion(AlertDialog.BUTTON_NEGATIVE);
        // Answering No leaves the game running; showExit then asks the same question again.
        assertFalse(activity.isFinishing());
        OMMainActivityUnity3D.showExit();
        answerExitQuestion(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialsTellTheGameWhenNoneIsFound() {
        // SDKAgent answers false for every ad query, and each show call reports onAdNoFound. The
        // activity passes that to the game as UDKStub.OnVideoNotFound with "type#page".
        assertFalse(OMMainActivityUnity3D.hasInterstitial(OMMainActivityUnity3D.PAGE_PAUSE));
        OMMainActivityUnity3D.showInterstitial(OMMainActivityUnity3D.PAGE_PAUSE, 1);
        assertLogged("SDKAgent", "showInterstitial pause 1");
        assertLogged("Unity", "UDKStub.OnVideoNotFound(interstitial#pause)");
        OMMainActivityUnity3D.showInterstitial();
        // The no-argument overload shows the interstitial for page "main".
        assertLogged("Unity", "UDKStub.OnVideoNotFound(interstitial#main)");
        OMMainActivityUnity3D.hideInterstitial();
        assertLogged("SDKAgent", "hideInterstitial");
    }

    @Test
    public void rewardedVideoTellsTheGameWhenNoneIsFound() {
        assertFalse(OMMainActivityUnity3D.hasVideo());
        OMMainActivityUnity3D.showVideo();
        // The video is shown with an empty page, so nothing follows the "#".
        assertLogged("Unity", "UDKStub.OnVideoNotFound(video#)");
    }

    @Test
    public void nativeAdsGoToTheirPlace() {
        assertFalse(OMMainActivityUnity3D.hasNative());
        OMMainActivityUnity3D.showNative(300, 200, 10, 20, OMMainActivityUnity3D.PAGE_GIFT);
        // The arguments arrive in order width, height, x, y, page, e.g. 300x200 at 10,20.
        assertLogged("SDKAgent", "showNative 300x200 at 10,20 gift");
        OMMainActivityUnity3D.hideNative();
        assertLogged("SDKAgent", "hideNative");
    }

    @Test
    public void bannerCodesMapToGravity() {
        // Index code-1 holds the gravity expected for each code, e.g. code 2 gives LEFT; codes 4
        // and 6 both give BOTTOM.
        List<Integer> gravities = Arrays.asList(Gravity.TOP, Gravity.LEFT, Gravity.RIGHT, Gravity.BOTTOM,
                Gravity.CENTER, Gravity.BOTTOM);
        for (int code = 1; code <= gravities.size(); code++) {
            // Clearing the log keeps an earlier code's line from satisfying this code's check.
            ShadowLog.clear();
            OMMainActivityUnity3D.showBanner(code, 0.5f);
            assertLogged("SDKAgent", "showBanner gravity=" + gravities.get(code - 1) + " rate=0.5");
        }
        OMMainActivityUnity3D.hideBanner();
        assertLogged("SDKAgent", "hideBanner");
    }

    @Test
    public void adNewsReachesTheGameAndAShownAdAdjust() throws InterruptedException {
        startAdjust();
        OMMainActivityUnity3D.showInterstitial(OMMainActivityUnity3D.PAGE_HOME, 0);
        AdBase ad = new AdBase(OMMainActivityUnity3D.ADTYPE_INTERSTITIAL, OMMainActivityUnity3D.PAGE_HOME);
        ad.adId = "pid-7";
        // Each listener callback must reach the game as UDKStub.OnVideo plus the event name,
        // tagged "interstitial#home".
        OMMainActivityUnity3D.adListener.onAdLoadSucceeded(ad);
        OMMainActivityUnity3D.adListener.onAdShow(ad);
        OMMainActivityUnity3D.adListener.onAdClicked(ad);
        OMMainActivityUnity3D.adListener.onAdClosed(ad);
        OMMainActivityUnity3D.adListener.onAdError(ad, "timeout", null);
        OMMainActivityUnity3D.adListener.onRewarded(ad);
        for (String method : Arrays.asList("LoadSucceeded", "Show", "Clicked", "Closed", "Error", "Rewarded")) {
            assertLogged("Unity", "UDKStub.OnVideo" + method + "(interstitial#home)");
        }
        // The ad's adId reaches Adjust as "ad_pid", which proves one of these callbacks reported
        // the ad.
        awaitLogged("Adjust", "\"ad_pid\":\"pid-7\"");
    }

    @Test
    public void adWithoutDetailsIsStillReportedToAdjust() throws InterruptedException {
        startAdjust();
        // An ad with null type and page must still produce the Adjust event, so adltv has to cope
        // with missing fields.
        OMMainActivityUnity3D.adltv(new AdBase(null, null));
        awaitLogged("Adjust", "(event'l3if13')");
    }

    @Test
    public void gameSettingsReachTheAdSdk() {
        OMMainActivityUnity3D.setLevel(12);
        OMMainActivityUnity3D.setHomeShowInterstitial(true);
        assertLogged("SDKAgent", "setLevel 12");
        assertLogged("SDKAgent", "setHomeShowInterstitial true");
    }

    @Test
    public void trackEventReachesAdjust() throws InterruptedException {
        startAdjust();
        OMMainActivityUnity3D.trackEvent("abc123");
        // The token passes to Adjust unchanged.
        awaitLogged("Adjust", "(event'abc123')");
    }

    @Test
    public void permissionAnswersAreLoggedForTheGameRequestOnly() {
        // Request code 2 must go unlogged; only the game's request code 1 logs each permission
        // with its result.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertFalse(logged("OMMainActivityUnity3D", "onRequestPermissionsResult"));
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertLogged("OMMainActivityUnity3D", "onRequestPermissionsResult:android.permission.CAMERA = -1");
    }
}
