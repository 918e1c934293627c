/*
 * Checks how pay is routed by the config reply's SdkKind, City, AdDefenceOf and Free fields. The
 * tests read the channel stub's "channel pay" lines, the CCSdkPay lines and the buyresult message
 * sent back to Unity, all from Host.out(). ChannelSdk answers FAILED unless setNextResult asked
 * otherwise. Its list of paid but undelivered orders feeds doOrderQuery and init.
 */
package com.unity3d.player;

import static com.unity3d.player.UnityPlayerActivity.*;
import static org.junit.Assert.*;

import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import channel.ChannelSdk;

public class PayTest extends Game {
    @Test
    public void payAnswersByPayIdAndMedalsComeAsZeroToTwo() throws Exception {
        game("GGOpen2,SdkKind1");
        pay("Shop", 1, 19);
        Host.settle(200);
        // Type 1, pay id 19 reaches the channel as pay point 6 at 10.0. The stub's default FAILED
        // makes the result false, with 1 medal named.
        assertTrue(Host.out().contains("channel pay 6 一堆堆金牌 10.0"));
        assertTrue(Host.out().contains("UnitySendMessage Shop.buyresult(1,false,1)"));
        // setNextResult holds for one pay only, because the stub falls back to FAILED after each
        // pay.
        ChannelSdk.setNextResult(ChannelSdk.PAID);
        pay("Bag", 0, 3);
        Host.settle(200);
        assertTrue(Host.out().contains("channel pay 3 一箱金币 68.0"));
        assertTrue(Host.out().contains("UnitySendMessage Bag.buyresult(0,true,3)"));
    }

    @Test
    public void kind3ChoosesTheBillingByPayPointCityAndFree() throws Exception {
        game("ADOpen2,SdkKind3,AdDefenceOf0,City湖北武汉");
        pay("Shop", 0, 2); // a pcodeid pay point, a small city
        pay("Shop", 0, 3); // not a pcodeid pay point
        Host.settle(200);
        MessageUtil.getInstance().setMessage("ADOpen2,SdkKind3,AdDefenceOf0,City广东深圳");
        pay("Shop", 0, 1); // a big city with the defence on
        Host.settle(200);
        // After these three pays, three channel lines exist, and only the small-city pcodeid
        // point, pay 2, also went through CCSdkPay.
        assertEquals(1, count("CCSdkPay pay:"));
        assertTrue(Host.out().contains("CCSdkPay pay:2"));
        assertEquals(3, count("channel pay "));
        MessageUtil.getInstance().setMessage("ADOpen2,SdkKind3,AdDefenceOf1,City广东深圳");
        // AdDefenceOf1 in the same big city lets pay 0 go through CCSdkPay.
        pay("Shop", 0, 0); // the defence off
        Host.settle(200);
        assertTrue(Host.out().contains("CCSdkPay pay:0"));
        MessageUtil.getInstance().setMessage("ADOpen2,SdkKind3,Free1");
        pay("Shop", 1, 20);
        Host.settle(200);
        assertEquals(4, count("channel pay "));
        // The result is true with no setNextResult before it, so Free1 grants the 2 medals without
        // a paid channel answer.
        assertTrue(Host.out().contains("UnitySendMessage Shop.buyresult(1,true,2)"));
    }

    @Test
    public void kind4PaysOneCentWithAToast() throws Exception {
        game("GGOpen2,SdkKind4");
        pay("Shop", 0, 4);
        Host.settle(200);
        // With SdkKind4, the price sent is 0.01 whatever the item's own price.
        assertTrue(Host.out().contains("channel pay 4 一堆金币 0.01"));
        assertEquals("测试模式，支付为0.01", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidButUndeliveredOrdersComeBack() throws Exception {
        game("ADOpen2");
        pay("Shop", 1, 20);
        Host.settle(200);
        // The stub hands out undelivered orders once and then clears them, so the init path below
        // needs its own addPaidOrder.
        ChannelSdk.addPaidOrder(7);
        doOrderQuery("Shop");
        Host.settle(100);
        // Order code 7 comes back as type 1, pay 20 with 2 medals, the same answer a paid pay 20
        // gives.
        assertTrue(Host.out().contains("UnitySendMessage Shop.buyresult(1,true,2)"));
        ChannelSdk.addPaidOrder(7);
        showGiftButton1("Gift");
        init("Menu");
        Host.settle(1100);
        // Through init, the stored order is reported as orderResult(7) to the named object instead
        // of being delivered.
        assertTrue(Host.out().contains("UnitySendMessage Menu.orderResult(7)"));
        payResultOrder(19);
        // payResultOrder(19) then delivers pay id 19 as type 1 with 1 medal, marked paid.
        assertTrue(Host.out().contains("UnitySendMessage Shop.buyresult(1,true,1)"));
        hideGiftButton1();
    }
}
