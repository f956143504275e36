/*
 * Checks through ShadowMobclickAgent which UMeng helper calls reach MobclickAgent, in what order
 * and with the player level added, and that an empty app key sends nothing. The record is static,
 * so it is cleared before each test.
 */
package com.om.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void clearCalls() {
        ShadowMobclickAgent.calls.clear();
    }

    private static void playLevelsAndPay() {
        // Level 4 set here is added as "level=4" to every later map event, including the shop
        // event.
        UMeng.setPlayerLevel(4);
        UMeng.startLevel("7", 0);
        UMeng.finishLevel("7", 1, 100, 0, 30);
        UMeng.failLevel("8", 0, 10, 0);
        UMeng.pay(0.99, "gem60", 1, 0.99, 0);
        UMeng.onEvent("share", "facebook");
    }

    @Test
    public void analyticsReachUMengWithTheAppKey() {
        UMeng.init(context, "app-key");
        playLevelsAndPay();
        UMeng.buy("sword", 2, 50);
        UMeng.onEvent("shop", "tab", "gems");
        UMeng.bonus("coin", 100, 0, 1);
        UMeng.setUserProperty("vip", "1");

        // bonus and setUserProperty add no entry; pay records only its product id as "realPay
        // gem60", and buy records only the item.
        assertEquals(Arrays.asList("LevelPass {7=start, level=4}", "LevelPass {7=success, level=4}",
                "LevelPass {8=failed, level=4}", "realPay gem60", "share facebook", "buy sword",
                "shop {level=4, tab=gems}"), ShadowMobclickAgent.calls);
    }

    @Test
    public void nothingIsSentWithoutAnAppKey() {
        UMeng.init(context, "");
        // Even the resume and pause calls record nothing once init got an empty key.
        UMeng.onActivityResume(context, "gp");
        playLevelsAndPay();
        UMeng.onActivityPause(context);

        assertTrue(ShadowMobclickAgent.calls.isEmpty());
    }

    @Test
    public void inRangeClampsAtBothEnds() {
        // InRange clamps to [min, max]: -5 rises to 1, 50 falls to 10, and 6 stays.
        assertEquals(1, UMeng.InRange(-5, 1, 10));
        assertEquals(10, UMeng.InRange(50, 1, 10));
        assertEquals(6, UMeng.InRange(6, 1, 10));
    }
}
