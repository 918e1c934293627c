package com.unity3d.player;

import static android.os.Looper.getMainLooper;
import static com.unity3d.player.UnityPlayerActivity.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.tool.YJSDKManager;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** Base of the tests of the game's calls: the game screen on a config reply, the player's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.unity3d.player") // so its System.currentTimeMillis() is the looper clock
public abstract class Game {
    UnityPlayerActivity game;

    @Before
    public void begin() throws Exception {
        Host.begin();
        reset();
    }

    /** The game screen after its init; second-ad mode as LogoAcitvity sets it from the reply. */
    UnityPlayerActivity game(String config) throws Exception {
        mode(config);
        return game = Host.game();
    }

    static void mode(String config) {
        MessageUtil.getInstance().setMessage(config);
        YJSDKManager.getInstance().setSecondAd(MessageUtil.getInstance().getADOpen() >= 1 && MessageUtil.getInstance().getGGOpen() < 1);
    }

    /** Presses a dialog's button as the player would. */
    static void press(String text) throws Exception {
        org.junit.Assert.assertTrue(text, Host.tapText(text));
        Host.settle(100);
    }

    static void pass(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int count(String text) {
        return Host.out().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The player closes the ad service's reward video just asked for before its end. */
    static void closeVideoEarly() throws Exception {
        Field f = ABCSdk.class.getDeclaredField("adWorker");
        f.setAccessible(true);
        f.set(ABCSdk.getInstance(), null);
        for (int i = 0; i < 20 && f.get(ABCSdk.getInstance()) == null; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        IRewardVideoAdWorker w = (IRewardVideoAdWorker) f.get(ABCSdk.getInstance());
        Field l = w.getClass().getDeclaredField("listener");
        l.setAccessible(true);
        Object video = l.get(w);
        w.setListener((MimoRewardVideoListener) Proxy.newProxyInstance(video.getClass().getClassLoader(), new Class<?>[] {MimoRewardVideoListener.class},
                (p, m, a) -> m.getName().equals("onVideoComplete") ? null : m.invoke(video, a)));
        Host.settle(200);
    }

    /** The two-minute timer's tick, which re-arms the rewards. */
    static void tick() throws Exception {
        Field f = YJSDKManager.class.getDeclaredField("timeCB");
        f.setAccessible(true);
        ((com.mimenix.yjtool.util.tool.interfac.Callback) f.get(YJSDKManager.getInstance())).doCallBack();
    }

    static void reset() {
        if (coinButton != null) {
            coinButton.hide();
            medalButton.hide();
        }
        adtimecount = vidstatime = insstatime = -100000; // long ago on the looper clock
        adcount1 = adcount2 = id = 0;
        menushow1 = menushow2 = ishide2 = reliveVideoComplete = false;
        coinButtonsArmed = medalButtonArmed = freeb = true;
        MessageUtil.getInstance().setMessage("");
    }

    @After
    public void end() throws Exception {
        reset();
        Host.end();
    }
}
