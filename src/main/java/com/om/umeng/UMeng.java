/*
 * Static wrapper around the Umeng analytics SDK that skips most calls unless an app key has been
 * set. init stores the context and key, and only a non-null, non-empty key initializes the SDK.
 * Lifecycle, level, player-level and two-argument event methods check the same condition through
 * isValid before forwarding. Level start, finish and failure all become one LevelPass event, whose
 * single parameter maps the level id to start, success or failed. Every SDK call sits in a try
 * block, so its exceptions are only logged or printed.
 */
package com.om.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMeng {
    private static final String TAG = "UMENG";
    public static final String UMENG_APPKEY  = "UMENG_APPKEY";
    /**
     * Stored by init and passed to every event call; it stays null until init runs.
     */
    private static Context sContext = null;
    //是否启用UMeng SDK
    private static String sAppKey = null;

    /**
     * appkey only decides whether initialization happens; it is not passed on to UMConfigure.
     */
    public static void init(Context context, String appkey) {
        try {
            sContext = context;
            sAppKey = appkey;

            if (isValid()) {
                Log.i(TAG,"UMGameAgent.init ==");
                UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
                UMConfigure.setProcessEvent(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateOnlineConfig(String channelId) {
    }

    /**
     * True only for a non-null, non-empty key; every guarded method returns early otherwise.
     */
    private static boolean isValid(){
        return sAppKey != null && !sAppKey.isEmpty();
    }

    public static void onActivityResume(Context context, String channelId) {
        try {
            if (!isValid()) {
                return;
            }
            UMGameAgent.onResume(context);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public static void onActivityPause(Context context) {
        try {
            if (!isValid()) {
                return;
            }
            UMGameAgent.onPause(context);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Only levelId is sent and flag is ignored. For example, startLevel("3", 0) sends LevelPass
     * with the map {3=start}.
     */
    public static void startLevel(String levelId, int flag) {
        try {
            if (!isValid()) {
                return;
            }
            onEvent("LevelPass", levelId,"start");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * isfirst, score, flag and durationSec are not sent; only success is recorded against the
     * level id.
     */
    public static void finishLevel(String levelId, int isfirst, int score, int flag, int durationSec) {
        try {
            if (!isValid()) {
                return;
            }
            onEvent("LevelPass", levelId,"success");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void failLevel(String levelId, int isfirst, int score, int flag) {
        try {
            if (!isValid()) {
                return;
            }
            onEvent("LevelPass", levelId,"failed");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only productItem is sent, as the label of a realPay event, and the amounts are dropped. The
     * key check happens inside onEvent.
     */
    public static void pay(double money, String productItem, int count, double price, int flag) {
        Log.i(TAG,"pay:"+productItem);
        onEvent("realPay",productItem);
    }

    public static void pay(double moneyAmount, double coinAmount, int source) {

    }

    /**
     * 购买游戏道具使用游戏货币
     * buy
     * @param item
     * @param amount
     * @param price
     */
    public static void buy(String item, int amount, double price) {
        try{
            Log.i(TAG,"buy:"+item+" = "+amount+"="+price);
            // No isValid check here; MobclickAgent receives sContext as it stands, which is null
            // before init.
            MobclickAgent.onEvent(sContext,"buy",item);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * use
     * 游戏中使用虚拟货币购买游戏道具
     * @param item   被购买道具名称
     * @param amount 购买道具的个数
     * @param price  游戏道具的价格
     */
    public static void use(String item, int amount, double price) {
    }


    /**
     * 设置玩家的等级
     * setPlayerLevel
     *
     * @param level
     */
    public static void setPlayerLevel(int level) {
        try{
            if (!isValid()) {
                return;
            }

            UMGameAgent.setPlayerLevel(level);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获得游戏道具或者虚拟货币
     * bonus
     */
    public static void bonus(String productItem, int coinNum, double virtualCurrencyAmount, int iconType) {
        try{
            Log.i(TAG,"bonus:"+productItem+" = "+coinNum);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public static void onEvent(String eventID, String label) {
        try{
            if (!isValid()) {
                return;
            }
            MobclickAgent.onEvent(sContext, eventID, label);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Not guarded by isValid, unlike the two-argument form. The key and value become a one-entry
     * map, so the guard for the level methods lies in their own checks.
     */
    public static void onEvent(String eventID, String key,String value) {
        try{
            Map<String, String> map = new HashMap<String, String>();
            map.put(key, value);
            UMGameAgent.onEvent(sContext, eventID, map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setUserProperty(String key, String value) {
        try{
            Log.i(TAG,"setUserProperty:"+key+" = "+value);
        }catch (Exception e){
            Log.e(TAG, e.getMessage());
        }
    }

    public static void flush() {
    }

    /**
     * Clamps value into [min, max]: InRange(12,0,10) gives 10 and InRange(-1,0,10) gives 0. If min
     * > max, values below min give min and all others give max.
     */
    public static int InRange(int value, int min, int max) {
        if (value < min) return min;
        else if (value > max) return max;
        else return value;
    }

    /**
     * Always returns null, so callers receive no configuration value for any key.
     */
    public static String getConfigParams(String keyName){
        return null;
    }
}
