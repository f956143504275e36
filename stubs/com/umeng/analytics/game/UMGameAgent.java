/*
 * Replacement for UMeng's game analytics, which no package registry serves: it hands each call on to
 * UMeng's MobclickAgent, and the player's level set here goes with every later event.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMGameAgent {
    private static Integer playerLevel;

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Map<String, String> event = new HashMap<>(values);
        if (playerLevel != null) {
            event.put("level", String.valueOf(playerLevel));
        }
        MobclickAgent.onEvent(context, eventId, event);
    }
}
