package com.om.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Records what the program hands on to UMeng's MobclickAgent, in place of its upload. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    /**
     * Static and shared by every test in the JVM, so tests clear it before each run. Entries keep
     * call order.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void onResume(Context context) {
        calls.add("onResume");
    }

    @Implementation
    protected static void onPause(Context context) {
        calls.add("onPause");
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, String label) {
        // Records the id and label joined by a space, e.g. "share facebook".
        calls.add(eventId + " " + label);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> values) {
        // TreeMap sorts keys, so the text does not depend on map order, e.g. "shop {level=4,
        // tab=gems}".
        calls.add(eventId + " " + new TreeMap<>(values));
    }
}
