/*
 * Checks the medal button that showGameMenuGiftButton arms. The button appears only after a worker
 * thread running a nested or anonymous class of UnityPlayerActivity ends. A tap with no medals
 * left for the day only toasts, and a tap with medals left pays one medal and hides the button.
 * Those workers wait on the wall clock, not the looper clock, so the test blocks on the threads
 * themselves before it checks visibility.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.*;
import static org.junit.Assert.*;

import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MedalTest extends Game {
    /** Waits for the medal button's worker threads (they sleep 10-19 s in real time); returns the seconds. */
    static long worker() throws Exception {
        long t = System.nanoTime();
        // idle counts every poll that finds no worker and is never reset after a join, so the loop
        // ends after 50 empty polls of 10 ms each.
        for (int idle = 0; idle < 50; ) {
            Thread w = find();
            if (w == null) {
                idle++;
                Thread.sleep(10);
            } else {
                // The 25 s cap keeps a stuck worker from hanging the test; once a worker ends,
                // find looks again for the next one.
                w.join(25000);
            }
        }
        // Integer division truncates, so 14.8 s gives 14, which is why the test accepts 9 to 20.
        return (System.nanoTime() - t) / 1000000000L;
    }

    static Thread find() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement s : e.getValue()) {
                // A frame of such a class anywhere in a thread's stack is enough to match.
                if (s.getClassName().startsWith(UnityPlayerActivity.class.getName() + "$")) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    @Test
    public void medalButtonComesWithin10To19sUnlessHidden() throws Exception {
        game("GGOpen2");
        showGameMenuGiftButton("Menu");
        Host.settle(100);
        assertFalse(medalButton.isVisiable());
        long s = worker();
        assertTrue(s + " s", s >= 9 && s <= 20);
        assertTrue(medalButton.isVisiable());
        Host.settle(100);
        // Zero freeMedals means the day's medals are used up, so the tap is refused with a toast.
        SharedPrefsUtil.putValue(game, "freeMedals", 0);
        Host.tap(medalButton, 0);
        Host.settle(200);
        assertTrue(ShadowToast.showedToast("您已经领取了5枚金牌，请明天再来"));
        SharedPrefsUtil.putValue(game, "freeMedals", 2);
        pass(3000);
        Host.tap(medalButton, 0);
        Host.settle(200);
        assertEquals(1, count("UnitySendMessage Menu.addMedals(1)"));
        // The stored count goes from 2 to 1 for the one medal paid.
        assertEquals(1, SharedPrefsUtil.getValue(game, "freeMedals", 0));
        assertFalse(medalButton.isVisiable());
        tick();
        showGameMenuGiftButton("Menu");
        // Hiding right after showing must win over the worker that is still pending, so the button
        // stays hidden after that worker ends.
        hideGameMenuGiftButton();
        worker();
        Host.settle(100);
        assertFalse(medalButton.isVisiable());
    }
}
