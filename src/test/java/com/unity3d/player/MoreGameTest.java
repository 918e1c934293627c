/*
 * Drives viewMore against the in-process GameServer. The NtName in the config reply picks the
 * channel, and the server's /more answer decides which activity starts, if any. The tests read the
 * started intent and the printed log text.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.Test;

import server.GameServer;

public class MoreGameTest extends Game {
    /** What viewMore opens for the channel named in the config reply; null when nothing. */
    Intent more(String ntName) throws Exception {
        mode("GGOpen2,NtName" + ntName);
        // viewMore fetches the address off the test thread, so the helper counts the log lines
        // before the call and waits until a new one appears.
        int lines = count("获取到的地址：");
        viewMore();
        Host.waitFor(() -> count("获取到的地址：") > lines);
        // getNextStartedActivity gives null when nothing started and consumes the intent, so each
        // call sees only its own.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void eachNtChannelOpensItsStoreAndOthersTheirPage() throws Exception {
        game("GGOpen2");
        Intent i = more("NT1001");
        assertEquals("com.oppo.market", i.getPackage());
        assertEquals("market://details?id=com.minezo.zwnzjsw3&caller=com.minezo.zwnzjsw3", i.getDataString());
        assertEquals("com.bbk.appstore", more("NT2001").getPackage());
        assertEquals("hiapplink://com.huawei.appmarket?appid=C100000001", more("NT3001").getDataString());
        i = more("XY001");
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/more", i.getDataString());
    }

    @Test
    public void errorEmptyAndNoServerEachTakeTheirBranch() throws Exception {
        game("GGOpen2");
        assertEquals("https://www.baidu.com", more("NT9001").getDataString());
        assertNull(more("NT4001"));
        assertTrue(Host.out().contains("未知错误"));
        // From here on, the /more request cannot connect, and the game's network-error branch
        // runs.
        GameServer.stop();
        assertNull(more("NT1001"));
        assertTrue(Host.out().contains("网络出问题了"));
    }
}
