/*
 * Covers the rewarded-video features: the coin buttons, freeCoin, the daily limits, free revive
 * and extra life. In GGOpen2 mode, the ad stub's video completes at once, and closeVideoEarly
 * drops onVideoComplete to stand for a player who quits. With ADOpen2, a dialog button pressed as
 * "视频播放完毕" ends the video instead. A reward is paid only when the video completes, and the
 * two-minute tick re-arms rewards already taken.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RewardTest extends Game {
    @Test
    public void coinButtonsGiveCoinsForAWholeVideoOncePerPeriod() throws Exception {
        game("GGOpen2");
        showGiftButton1("Gift");
        // Hiding right after showing wins, so the video button stays gone.
        hideGiftButton1();
        Host.settle(100);
        assertEquals(View.GONE, coinVideoButton.getVisibility());
        showGiftButton1("Gift");
        Host.settle(100);
        assertEquals(View.VISIBLE, coinButton.getVisibility());
        assertEquals(View.VISIBLE, coinVideoButton.getVisibility());
        Host.tap(coinVideoButton, 0);
        // With onVideoComplete dropped, no coins are sent, and the game toasts instead.
        closeVideoEarly();
        assertTrue(ShadowToast.showedToast("没有完整视频无法获得奖励"));
        Host.tap(coinVideoButton, 0); // within 3 s of the last video
        Host.settle(200);
        // The tap within 3 s starts no new video, so only one VIDEO_POS_ID line is printed.
        assertEquals(1, count("VIDEO_POS_ID:"));
        // Moves the looper clock past the 3 s gap since the last video.
        pass(2800);
        Host.tap(coinVideoButton, 0);
        Host.settle(200);
        Matcher m = Pattern.compile("UnitySendMessage Gift.freeCoin\\((\\d+)\\)").matcher(Host.out());
        assertTrue(m.find());
        // The coins are a multiple of 100 from 200 to 1000, for example 600.
        assertTrue(Integer.parseInt(m.group(1)) % 100 == 0 && Integer.parseInt(m.group(1)) >= 200 && Integer.parseInt(m.group(1)) <= 1000);
        assertFalse(m.find());
        // One coin reward is used: 5 left becomes 4, and 5 is the value a new day restores.
        assertEquals(4, SharedPrefsUtil.getValue(game, "freecoin", 0));
        assertEquals(View.GONE, coinVideoButton.getVisibility());
        showGiftButton1("Gift");
        Host.settle(100);
        // Once a reward is taken, showing the gift buttons again does not bring back the video
        // button.
        assertEquals(View.GONE, coinVideoButton.getVisibility());
    }

    @Test
    public void freeCoinOncePerTwoMinutes() throws Exception {
        game("ADOpen2");
        freeCoin("Player");
        Host.settle(200);
        press("视频播放完毕");
        assertEquals(1, count("UnitySendMessage Player.addcoin(300)"));
        pass(3000);
        freeCoin("Player");
        Host.settle(200);
        // A second freeCoin within the period is refused even after 3 s have passed, and only tick
        // re-arms it.
        assertEquals("您已经领取了奖励，请过段时间再来", ShadowToast.getTextOfLatestToast());
        tick();
        freeCoin("Player");
        Host.settle(200);
        press("视频播放完毕");
        assertEquals(2, count("UnitySendMessage Player.addcoin(300)"));
    }

    @Test
    public void dailyLimitsAndTheNewDay() throws Exception {
        // Date.getDay is the weekday, 0 to 6, so (today + 1) % 7 is another day even on day 6.
        int today = new Date().getDay();
        SharedPrefsUtil.putValue(org.robolectric.RuntimeEnvironment.getApplication(), "day", today);
        SharedPrefsUtil.putValue(org.robolectric.RuntimeEnvironment.getApplication(), "freecoin", 0);
        game("GGOpen2");
        showGiftButton1("Gift");
        Host.settle(100);
        // No coin rewards left for today keeps the coin video button hidden.
        assertEquals(View.GONE, coinVideoButton.getVisibility());
        SharedPrefsUtil.putValue(game, "day", (today + 1) % 7);
        // A stored day that differs from today makes initAwartLimitNum reset both counts to 5.
        game.initAwartLimitNum();
        assertEquals(5, SharedPrefsUtil.getValue(game, "freecoin", 0));
        assertEquals(5, SharedPrefsUtil.getValue(game, "freeMedals", 0));
    }

    @Test
    public void reviveIsTrueOnlyAfterAWholeVideo() throws Exception {
        game("GGOpen2");
        showAdFreeRelife("A");
        Dialog d = dialog();
        Host.tap(Host.canvasOf(d), 2);
        // In GGOpen2 mode, the stub's video completes at once, so the revive answers true and the
        // dialog closes.
        Host.settle(700);
        assertTrue(Host.out().contains("UnitySendMessage A.freeReliveResult(true)"));
        assertFalse(d.isShowing());
        showAdFreeRelife("B");
        Host.tap(Host.canvasOf(dialog()), 2);
        closeVideoEarly();
        assertTrue(Host.out().contains("UnitySendMessage B.freeReliveResult(false)"));
        // The stub fails an ad load whose position id is empty, so the revive answers false and
        // the dialog stays open.
        ABCSdk.getInstance().VIDEO_POS_ID = ""; // no video position: the ad fails
        showAdFreeRelife("C");
        d = dialog();
        Host.tap(Host.canvasOf(d), 2);
        Host.settle(200);
        assertTrue(Host.out().contains("UnitySendMessage C.freeReliveResult(false)"));
        assertTrue(ShadowToast.showedToast("暂时无广告"));
        assertTrue(d.isShowing());
        // Tapping region 1 of the dialog's canvas closes it without a video.
        Host.tap(Host.canvasOf(d), 1);
        assertFalse(d.isShowing());
        mode("ADOpen2,GGOpen1"); // GGOpen comes first: type 1, no rewards
        showAdFreeRelife("D");
        // No dialog is tapped here, because the call answers false straight away.
        assertTrue(Host.out().contains("UnitySendMessage D.freeReliveResult(false)"));
        mode("ADOpen2");
        showAdFreeRelife("E");
        Host.tap(Host.canvasOf(dialog()), 2);
        Host.settle(200);
        // In ADOpen2 mode, the video ends only when this button is pressed, and the revive is true
        // only after that.
        press("视频播放完毕");
        Host.settle(500);
        assertTrue(Host.out().contains("UnitySendMessage E.freeReliveResult(true)"));
    }

    @Test
    public void extraLifeAfterAWholeVideo() throws Exception {
        game("ADOpen2");
        showFreeAdLife("Life");
        Dialog d = dialog();
        Host.tap(Host.canvasOf(d), 2);
        Host.settle(200);
        press("视频播放完毕");
        assertTrue(Host.out().contains("UnitySendMessage Life.addLife(1)"));
        assertFalse(d.isShowing());
        mode("GGOpen2");
        // The second life waits past the 3 s gap, since a video asked within 3 s of the last one
        // starts nothing.
        pass(3000);
        showFreeAdLife("Life2");
        Host.tap(Host.canvasOf(dialog()), 2);
        Host.settle(200);
        assertTrue(Host.out().contains("UnitySendMessage Life2.addLife(1)"));
    }
}
