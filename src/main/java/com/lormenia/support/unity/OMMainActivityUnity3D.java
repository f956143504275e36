/*
 * Unity host activity that connects the game to the ad SDK (SDKAgent), payments (PayManager) and
 * Adjust event tracking. onCreate stores the instance in a static field, registers the ad listener
 * and starts SDK initialization, whose onEnd callback begins ad loading. The lifecycle overrides
 * forward pause, resume, destroy and activity results to SDKAgent and PayManager. The static
 * methods act on the stored instance, so they need onCreate to have run and onDestroy not yet to
 * have cleared it. The show methods record the ad type and page in static fields, and the shared
 * ad listener tags every event sent to the Unity object UDKStub with those values.
 */
package com.lormenia.support.unity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.lormenia.common.PayManager;
import com.unity3d.player.UnityPlayer;
import com.yifants.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.GDPRListener;
import com.yifants.sdk.InitCallback;
import com.yifants.sdk.SDKAgent;

public class OMMainActivityUnity3D extends UnityPlayerActivity {
    private static final String TAG = "OMMainActivityUnity3D";
    public final static String PAGE_LOADING="loading";//插屏页面页面 - > 加载页切换到主页
    public final static String PAGE_APPOUT="appout";//插屏页面页面 - > app切到后台触发插屏
    public final static String PAGE_EXIT="exit";//退出插屏页面
    public final static String PAGE_FAIL="failed";//插屏页面页面 - >游戏失败总结页面
    public final static String PAGE_SUCCESS="success";//插屏页面页面 - >游戏成功总结页面
    public final static String PAGE_HOME="home";//插屏页面页面 - >游戏主页面切换到一级页面的时候
    public final static String PAGE_PAUSE="pause";//插屏页面页面 - >游戏暂停页面
    public final static String PAGE_SWITCHIN="switchin";//在产生一级页面的地方调用
    public final static String PAGE_MAIN="main";
    public final static String PAGE_GIFT="gift";
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to that instance, so an
     * older activity being destroyed does not wipe a newer one's reference.
     */
    private static OMMainActivityUnity3D mainActivity=null;

    public final static String ADTYPE_BANNER = "banner";
    public final static String ADTYPE_INTERSTITIAL = "interstitial";
    public final static String ADTYPE_VIDEO = "video";


    /**
     * Label for the listener messages. Only showInterstitial and showVideo set it; banner and
     * native calls leave the previous values in place, so their events carry the last interstitial
     * or video label.
     */
    private static String currentAdType;
    private static String currentAdPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity=this;

        PayManager.onActivityCreate(this);
        // Registered before SDKAgent.onCreate, so the listener is in place when onEnd starts ad
        // loading.
        SDKAgent.setAdListener(adListener);
        SDKAgent.setGDPRListener(new GDPRListener() {
            @Override
            public void agree() {
                //TODO 用户同意GDPR,这里根据需要启用或禁用广告或弹出个性化广告供用户选择
            }

            @Override
            public void disagree() {
                //TODO 用户拒绝GDPR，这里根据需要启用或禁用广告或弹出个性化广告供用户选择
            }
        });

        SDKAgent.onCreate(this, new InitCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                // Ad loading waits until initialization reports its end; it uses the static
                // instance rather than this.
                SDKAgent.onLoadAds(mainActivity);//开始广告数据载入
            }
        });

    }


    private final static int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled here, and for it each permission and its grant result is
        // just logged. Any other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                for (int i = 0; i < grantResults.length; i++) {
                    Log.i(TAG,"onRequestPermissionsResult:"+permissions[i] + " = " + grantResults[i]);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this);
        PayManager.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
        PayManager.onActivityResume();
    }

    @Override
    protected void onDestroy() {
        // Order of teardown: SDKAgent first, then the superclass, then PayManager, and the static
        // reference is cleared last.
        SDKAgent.onDestroy(this);
        super.onDestroy();
        PayManager.onActivityDestroy();
        if (mainActivity == this) mainActivity = null;
    }

    @Override
    public void onBackPressed() {
        // Back press opens the SDK exit dialog instead of closing the activity;
        // super.onBackPressed is never called, so only the onExit choice ends the app.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(OMMainActivityUnity3D.this);
            }

            @Override
            public void onNo() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to PayManager; super.onActivityResult is not called.
        PayManager.onActivityResult(requestCode, resultCode, data);
    }
    public static boolean isLaunchedFromPush() {
        return false;
    }



    public static boolean hasBanner() {
        return true;
    }

    public static boolean hasInterstitial(String page) {
        return SDKAgent.hasInterstitial(page);
    }


    public static void showInterstitial(){
        Log.i(TAG,"showInterstitial =====1=====");
        // The no-argument form uses page PAGE_MAIN and flags 0.
        showInterstitial(PAGE_MAIN,0);
    }

    public static void showInterstitial(String page,int flags) {
        Log.i(TAG,"showInterstitial ="+page);
        currentAdType = ADTYPE_INTERSTITIAL;
        currentAdPage = page;
        SDKAgent.showInterstitial(page,flags);
    }

    public static void hideInterstitial() {
        SDKAgent.hideInterstitial(mainActivity);
    }

    public static boolean hasVideo() {
        return SDKAgent.hasVideo(null);
    }

    public static void showVideo() {
        Log.i(TAG,"showVideo ===========");
        currentAdType = ADTYPE_VIDEO;
        // Video has no page, so its listener messages read "video#" followed by an empty page.
        currentAdPage = "";

        SDKAgent.showVideo(null);
    }

    public static boolean hasNative() {
        return SDKAgent.hasNative(null);
    }

    /**
     * page 对应的native广告页
     * width,height 广告位的大小, x,y 广告位的坐标
     */
    public static void showNative(int width,int height,int x,int y,String pagename) {
        SDKAgent.showNative(mainActivity,width,height,x,y,pagename);
    }

    public static void hideNative() {
        SDKAgent.hideNative(mainActivity);
    }

    public static void showBanner(int gravity,float rate) {
        Log.d(TAG,"showBanner === " + gravity);
        int showGravity;
        // Maps the game's numeric code to an Android Gravity: 1 top, 2 left, 3 right, 4 bottom, 5
        // center. Any other value, such as 0, falls back to bottom.
        switch (gravity){
            case 1:
                showGravity = Gravity.TOP;
                break;
            case 2:
                showGravity = Gravity.LEFT;
                break;
            case 3:
                showGravity = Gravity.RIGHT;
                break;
            case 4:
                showGravity = Gravity.BOTTOM;
                break;
            case 5:
                showGravity = Gravity.CENTER;
                break;
            default:
                showGravity = Gravity.BOTTOM;
                break;
        }

        SDKAgent.showBanner( mainActivity,showGravity,rate);
    }

    public static void hideBanner() {
        Log.d(TAG,"hideBanner === ");
        SDKAgent.hideBanner(mainActivity);
    }

    public static void showExit() {
        SDKAgent.showExit(mainActivity, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(mainActivity);
            }

            @Override
            public void onNo() {

            }
        });
    }

    /**
     * 传递玩家的关卡信息
     * @param level
     */
    public static void setLevel(int level) {
        Log.i(TAG,"setLevel ======================="+level);
        SDKAgent.setLevel(level);
    }

    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        Log.i(TAG,"setHomeShowInterstitial =======================" + homeShowInterstitial);
        SDKAgent.setHomeShowInterstitial(homeShowInterstitial);

    }

    public static void trackEvent(String token){
        // The token is handed to Adjust unchanged as the event token; no parameters are attached.
        AdjustEvent adjustEvent = new AdjustEvent(token);
        Adjust.trackEvent(adjustEvent);
    }
    //载入广告回调监听
    static AdListener adListener = new AdListener() {
        // Every callback sends to the same UDKStub receiver with a message of type#page built from
        // the static fields. For example, showInterstitial(PAGE_FAIL, 0) followed by a close sends
        // OnVideoClosed with "interstitial#failed". The method names all start with OnVideo
        // whatever the ad type; the type is carried in the message.
        @Override
        public void onAdLoadSucceeded(AdBase adBase) {
            //广告载入成功
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoLoadSucceeded",currentAdType+"#"+currentAdPage);
        }

        @Override
        public void onAdShow(AdBase adBase) {
            //广告展示
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoShow",currentAdType+"#"+currentAdPage);
            // Only the show event is also reported to Adjust.
            adltv(adBase);
        }

        @Override
        public void onAdClicked(AdBase adBase) {
            //广告点击
            Log.i(TAG,"showInterstitial adClicked");
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClicked",currentAdType+"#"+currentAdPage);
        }

        @Override
        public void onAdClosed(AdBase adBase) {
            //广告关闭
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoClosed",currentAdType+"#"+currentAdPage);
        }

        @Override
        public void onAdNoFound(AdBase adBase) {
            //广告无法填充
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoNotFound",currentAdType+"#"+currentAdPage);
        }

        @Override
        public void onAdError(AdBase adBase, String s, Exception e) {
            //广告错误
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoError",currentAdType+"#"+currentAdPage);
        }

        @Override
        public void onRewarded(AdBase adBase) {
            //激励广告回调
            UnityPlayer.UnitySendMessage("UDKStub", "OnVideoRewarded",currentAdType+"#"+currentAdPage);
        }
    };
    //广告展示上报Adjust
    public static void adltv(AdBase adBase){
        // Null fields of the AdBase are replaced with empty strings in place, so the object from
        // the SDK is modified. Any exception is printed and the event is dropped.
        try {
            if(adBase.type == null)adBase.type = "";
            if(adBase.page == null)adBase.page = "";
            if(adBase.name == null)adBase.name = "";
            if(adBase.adId == null)adBase.adId = "";

            AdjustEvent adjustEvent = new AdjustEvent("l3if13");
            adjustEvent.addCallbackParameter("ad_pid", adBase.adId);
            adjustEvent.addCallbackParameter("ad_adtype", adBase.type);
            adjustEvent.addCallbackParameter("ad_adnet", adBase.name);
            adjustEvent.addCallbackParameter("ad_page", adBase.page);
            adjustEvent.addCallbackParameter("ad_event", "1");
            // Milliseconds are divided by 1000 and cast to int, which drops the fraction of a
            // second, so the value is whole seconds since the epoch sent as a decimal string.
            adjustEvent.addCallbackParameter("ad_date", ""+(int)(System.currentTimeMillis()/1000l));
            Adjust.trackEvent(adjustEvent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
