/*
 * Robolectric tests that call the ad entry points on YJSDKManager, then check ABCSdk fields, the
 * insertad preferences and the view tree of the game activity from Host, waiting with Host.settle
 * between steps. setUp resets the static MessageUtil to an empty message, so each test starts from
 * the same parsed config. Rec is also used by AdViewsTest.
 */
package com.mimenix.yjtool.util.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mimenix.yjtool.util.ad.interfac.AbcAllCallBackListener;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.tool.YJSDKManager;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Banner, interstitial and video through YJSDKManager, ABCSdk and ABCSdk1. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	/** Records the callbacks in order, e.g. "show;complete;close;". */
	public static class Rec implements AbcAllCallBackListener {
		/**
		 * Appends in call order, so assertions compare the exact callback sequence.
		 */
		final StringBuilder s = new StringBuilder();
		public void onVideoPlayComplete() { s.append("complete;"); }
		public void onAdShow() { s.append("show;"); }
		public void onAdClick() { s.append("click;"); }
		public void onAdClose() { s.append("close;"); }
		public void onAdFailed(String e) { s.append("failed " + e + ";"); }
		public void onAdReady() { s.append("ready;"); }
		public String toString() { return s.toString(); }
	}

	Activity game;
	YJSDKManager m;
	ABCSdk sdk;
	SharedPreferences p;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		MessageUtil.getInstance().setMessage("");
		game = Host.game();
		m = YJSDKManager.getInstance();
		sdk = ABCSdk.getInstance();
		p = game.getSharedPreferences("insertad", 0);
	}

	@After
	public void tearDown() throws Exception {
		Host.end();
	}

	/** Interstitials on screen: the stand-in adds them to the decor view after the content. */
	int ads() {
		// Subtracts the content child, so 0 means no interstitial is attached.
		return ((ViewGroup) game.getWindow().getDecorView()).getChildCount() - 1;
	}

	void close() {
		((ViewGroup) ((ViewGroup) game.getWindow().getDecorView()).getChildAt(1)).getChildAt(1).performClick();
	}

	int gravity() {
		// The gravity of sdk.fl's FrameLayout params tells bottom placement from top placement.
		return ((FrameLayout.LayoutParams) sdk.fl.getLayoutParams()).gravity;
	}

	@Test
	public void bannerAtBottomOrTopByBannerAdY() throws Exception {
		// By default the banner sits at the bottom; with BannerAD_Y 0 it moves to the top, and the
		// earlier one must be detached.
		m.showbabc(new Rec());
		Host.settle(300);
		assertEquals(Gravity.BOTTOM, gravity());
		assertEquals(1, sdk.fl.getChildCount());
		View first = sdk.fl;
		sdk.BannerAD_Y = 0;
		m.showbabc(new Rec());
		Host.settle(300);
		assertEquals(Gravity.TOP, gravity());
		assertNull(first.getParent());
	}

	@Test
	public void secondAdModeShowsTheTestDialogs() throws Exception {
		// In second-ad mode each call opens a dialog, and the labeled button tapped decides the
		// callback, e.g. the banner's text arrives in onAdFailed.
		m.setSecondAd(true);
		Rec b = new Rec(), i = new Rec(), v = new Rec(), c = new Rec();
		m.showbabc(b);
		Host.settle(200);
		Host.tapText("展示横幅失败");
		m.showIabc(i);
		Host.settle(200);
		Host.tapText("模拟点击广告");
		m.showvabc(v);
		Host.settle(200);
		Host.tapText("视频播放完毕");
		m.showvabc(c, true);
		Host.settle(200);
		Host.tapText("视频播放完毕");
		Host.settle(100);
		assertEquals("failed 展示失败，失败原因不知道;", b.toString());
		assertEquals("click;", i.toString());
		assertEquals("complete;", v.toString());
		assertEquals("complete;close;", c.toString());
	}

	@Test
	public void interstitialCountsAndDropsCloseAfterClick() throws Exception {
		Rec r = new Rec();
		m.showIabc(r);
		Host.settle(300);
		assertEquals(1, ads());
		((ViewGroup) game.getWindow().getDecorView()).getChildAt(1).performClick();
		close();
		assertEquals("click;complete;", r.toString());
		assertEquals(0, ads());
		r = new Rec();
		m.showIabc(r);
		Host.settle(300);
		close();
		assertEquals("close;", r.toString());
		// Two shows and one click, counted in SharedPrefsUtil's file and in insertad.
		assertEquals(2, SharedPrefsUtil.getValue(game, "showAdTime", 0));
		assertEquals(2, p.getInt("zdtgg", 0));
		assertEquals(1, SharedPrefsUtil.getValue(game, "clickAdTime", 0));
	}

	@Test
	public void videoCloseAfterCompleteDroppedUnlessCloseAd() throws Exception {
		Rec v = new Rec(), c = new Rec();
		m.showvabc(v);
		Host.settle(300);
		// A video close after complete reaches the listener only with the true flag.
		m.showvabc(c, true);
		Host.settle(300);
		assertEquals("show;complete;", v.toString());
		assertEquals("show;complete;close;", c.toString());
	}

	@Test
	public void oneMinuteGapWhenGgTypeIs1() throws Exception {
		// Type 1 refuses a second interstitial within a minute; moving stattime back 60000 ms lets
		// one through, and type 2 needs no gap.
		sdk.setGGType(1);
		m.showIabc(new Rec());
		Host.settle(300);
		close();
		m.showIabc(new Rec());
		Host.settle(300);
		assertEquals(0, ads());
		sdk.stattime -= 60000; // a minute later (the ad code reads the wall clock)
		m.showIabc(new Rec());
		Host.settle(300);
		assertEquals(1, ads());
		close();
		sdk.setGGType(2);
		m.showIabc(new Rec());
		Host.settle(300);
		assertEquals(1, ads());
	}

	@Test
	public void emptyPositionIdIsDroppedAndRetried() throws Exception {
		// The empty id fails and is removed, leaving a,b,c saved; the retry shows nothing after
		// 1150 more ms but one ad within 200 more, with an id from the list.
		sdk.InsertADID = new ArrayList<>(Arrays.asList("", "a", "b", "c"));
		p.edit().putString("tempInsertAdid", "").commit();
		Rec r = new Rec();
		m.showIabc(r);
		Host.settle(300);
		assertEquals("failed empty position id;", r.toString());
		assertEquals("a,b,c", p.getString("insertadarr", null));
		Host.settle(1150);
		assertEquals(0, ads());
		Host.settle(200);
		assertEquals(1, ads());
		assertTrue(sdk.InsertADID.contains(p.getString("tempInsertAdid", null)));
	}

	@Test
	public void emptyListRefilledWithoutRetryAndInitInsertAdKeepsOrPicks() throws Exception {
		sdk.tempInsertAdid = "x";
		sdk.InsertADID = new ArrayList<>(Arrays.asList("x"));
		// Failing the only id refills the three defaults and, unlike the empty-id case, schedules
		// no retry.
		sdk.faildChange("bad id");
		assertEquals("insert-01,insert-02,insert-03", p.getString("insertadarr", null));
		Host.settle(2000);
		assertEquals(0, ads());
		p.edit().putString("tempInsertAdid", "insert-02").commit();
		// initInsertAd keeps a saved id that is still in the list, picks one from the list when
		// the saved id is gone, and saves 0 when the list is empty.
		sdk.initInsertAd();
		assertEquals("insert-02", sdk.tempInsertAdid);
		p.edit().putString("tempInsertAdid", "gone").commit();
		sdk.initInsertAd();
		assertTrue(sdk.InsertADID.contains(p.getString("tempInsertAdid", null)));
		sdk.InsertADID.clear();
		p.edit().remove("tempInsertAdid").commit();
		sdk.initInsertAd();
		assertEquals("0", p.getString("tempInsertAdid", null));
	}
}
