/*
 * Robolectric tests of UnityPlayerActivity's interstitial rules, run through the static members
 * imported from it and the helpers inherited from Game (game, mode, pass, press, count). ads()
 * totals interstitials from two sources, and shows() turns a series of showAd calls a minute apart
 * into a pattern string, so each frequency rule reads as one assert. Other tests cover the 500 ms
 * drop, the one-ad-per-minute limit shared by showAd and the exit dialog, how the exit dialog
 * responds to calls and to the back key, and exiting before the SDK init.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;

import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends Game {
    /** Interstitials shown so far: the ad service's, and ABCSdk1's test dialogs. */
    static int ads() {
        int n = count("zx---2");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs too, so each test dialog with this exact
            // title counts once for good.
            n += d instanceof AlertDialog && "插屏广告展示1".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())) ? 1 : 0;
        }
        return n;
    }

    /** Which of n showAd(type) calls, a minute apart, bring an interstitial: "A" yes, "." no. */
    static String shows(int type, int n) throws Exception {
        // The static counters are reset so each series starts from the same count regardless of
        // earlier series.
        adcount1 = adcount2 = 0;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int before = ads();
            showAd(type);
            Host.settle(200);
            // Only a rise in the total counts, e.g. shows(0, 4) == ".A.A" means every second
            // type-0 call brings an ad.
            s.append(ads() > before ? "A" : ".");
            pass(60000);
        }
        return s.toString();
    }

    @Test
    public void eachTypeByItsFrequencyRule() throws Exception {
        game("ADOpen1"); // second-ad mode, type 1
        // In this mode type 0 shows on every second call, type 1 on every third, types 2 and 3 on
        // each call, and types 4 and 5 never.
        assertEquals(".A.A", shows(0, 4));
        assertEquals("..A..A", shows(1, 6));
        assertEquals("AA", shows(2, 2));
        assertEquals("AA", shows(3, 2));
        assertEquals("..", shows(4, 2));
        assertEquals("..", shows(5, 2));
        mode("ADOpen3,GGOpen2"); // the ad service, type 2
        assertEquals("AA", shows(5, 2));
        assertEquals("..", shows(4, 2));
        mode("GGOpen3");
        assertEquals(".AA", shows(0, 3));
        assertEquals(".A.A", shows(1, 4));
        assertEquals("AA", shows(4, 2));
    }

    @Test
    public void callsWithin500msAreDroppedAndOneAdAMinuteWithExit() throws Exception {
        game("GGOpen2");
        showAd(0);
        showAd(0); // dropped before it counts
        // Only the call made after 500 ms has passed brings an ad; the two earlier ones bring
        // none.
        pass(500);
        assertEquals(0, ads());
        showAd(0);
        Host.settle(200);
        assertEquals(1, ads());
        pass(1000);
        showAd(2);
        exitGame();
        press("取消");
        assertEquals(1, ads());
        // 200 + 1000 + 58800 = 60000 ms since the last ad, so this exit brings the second ad where
        // the earlier one could not.
        pass(58800);
        exitGame();
        press("取消");
        assertEquals(2, ads());
        pass(1000);
        showAd(3);
        Host.settle(200);
        assertEquals(2, ads());
        // 1000 + 59000 = 60000 ms since the ad at exit, so this showAd(3) brings one while the
        // earlier one, at 1000 ms, did not.
        pass(59000);
        showAd(3);
        Host.settle(200);
        assertEquals(3, ads());
    }

    @Test
    public void exitDialogExitsOrCancelsByCallAndBackKey() throws Exception {
        game("ADOpen2");
        exitGame();
        Host.settle(200);
        press("取消");
        assertTrue(Host.out().contains("cancel===="));
        assertFalse(game.isFinishing());
        showGiftButton1("Gift");
        showGiftButton2();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(200);
        // While the second gift button is shown, the back key brings no dialog with the 退出 button;
        // once it is hidden, back opens the exit dialog.
        assertFalse(Host.tapText("退出"));
        hideGiftButton2();
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.settle(200);
        press("退出");
        assertTrue(Host.out().contains("exit===="));
        assertTrue(game.isFinishing());
    }

    @Test
    public void noExitBeforeTheSdkInit() throws Exception {
        // Without settle the one-second init has not run, so exitGame shows no exit dialog and
        // prints the not-initialized message instead.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        exitGame();
        Host.settle(200);
        assertFalse(Host.tapText("退出"));
        assertTrue(Host.out().contains("没有完成初始化"));
    }
}
