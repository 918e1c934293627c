package com.mimenix.yjtool.util.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.ad.SplashActivity;
import com.mimenix.yjtool.util.dhm.SharedPrefsUtil;
import com.mimenix.yjtool.util.other.ABCSdk1;
import com.mimenix.yjtool.util.other.SplashActivity1;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.tool.ui.ExtendButtonView;
import com.mimenix.yjtool.util.tool.ui.Host;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import server.GameServer;

/** App start, launcher, server config, splash, game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Robolectric's application context, used for the files directory and shared preferences that
	 * the start reads and wipes.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void begin() throws Exception {
		Host.begin();
	}

	@After
	public void end() throws Exception {
		Host.end();
	}

	@Test
	public void appStartReadsAdIdsAndInitsTheSdks() {
		// ABCSdk's public fields hold the ids that app start loaded; InsertADID is compared as an
		// ordered list of three.
		ABCSdk abc = ABCSdk.getInstance();
		assertEquals("app-zwnzjsw3", abc.APPID);
		assertEquals("splash-01", abc.SPLASH_POS_ID);
		assertEquals(1, abc.BannerAD_Y);
		assertEquals(Arrays.asList("insert-01", "insert-02", "insert-03"), abc.InsertADID);
		assertTrue(YJSDKManager.getInstance().isjicheng);
		// App start must have installed the CrashHandler singleton as the default uncaught
		// exception handler.
		assertEquals(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void missingPermissionsShowTheDialogWhoseStartAsksTheSystem() throws Exception {
		LogoAcitvity logo = Robolectric.buildActivity(LogoAcitvity.class).setup().get();
		// Three seconds of looper time let the logo's delayed steps run before the permission
		// dialog is checked.
		Host.settle(3000);
		assertTrue(logo.dlv.isShowing());
		assertTrue(YJSDKManager.getInstance().dialogLibaoShow);
		// Index 2 is the third image button in the order the canvas added them.
		Host.tap(Host.canvasOf(logo.dlv), 2);
		assertFalse(logo.dlv.isShowing());
		ShadowActivity.PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
		// The request must use code 1024 and ask for exactly these two permissions in this order.
		assertEquals(1024, asked.requestCode);
		assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"),
				Arrays.asList(asked.requestedPermissions));
	}

	@Test
	public void servedConfigChoosesSecondAdModeAndSd1WipesOnceADay() throws Exception {
		// The served config is three comma-separated flags; it must be in place before
		// LogoAcitvity is built, which reads it.
		GameServer.config.put("NT1001", "ADOpen1,GGOpen0,SD1");
		// Granting both permissions beforehand keeps the permission dialog from showing, so the
		// logo moves straight on.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		// A save file and a coin count are seeded so the SD1 wipe can be observed.
		File saved = new File(app.getFilesDir(), "save.dat");
		assertTrue(saved.createNewFile());
		SharedPrefsUtil.putValue(app, "coins", 900);
		LogoAcitvity logo = Robolectric.buildActivity(LogoAcitvity.class).setup().get();
		Host.settle(3000);
		// Host.next builds whichever activity the previous one started, skipping intents with no
		// component.
		Activity splash = Host.next(logo);
		assertTrue(splash instanceof SplashActivity1);
		assertTrue(Host.next(splash) instanceof UnityPlayerActivity);
		// In second-ad mode ABCSdk1 carries GG type 1 while ABCSdk keeps 0.
		assertTrue(YJSDKManager.getInstance().isSecondAd());
		assertEquals(1, ABCSdk1.getInstance().getGGType());
		assertEquals(0, ABCSdk.getInstance().getGGType());
		assertFalse(saved.exists());
		assertEquals(0, SharedPrefsUtil.getValue(app, "coins", 0));
		// The wipe stamps recordTime with a positive time, which later SD1 calls compare against.
		long wiped = SharedPrefsUtil.getValue(app, "recordTime", 0L);
		assertTrue(wiped > 0);

		assertTrue(saved.createNewFile());
		// A second SD1 on the same day leaves the new file in place.
		logo.qingdang("SD1");
		assertTrue(saved.exists());
		// Backdating by 25 × 3600 × 1000 = 90,000,000 ms, more than a day, lets the next SD1 wipe
		// again.
		SharedPrefsUtil.putValue(app, "recordTime", wiped - 25 * 3600 * 1000L);
		logo.qingdang("SD1");
		assertFalse(saved.exists());
	}

	@Test
	public void withTheServerDownTheLaunchStillReachesTheGame() throws Exception {
		GameServer.stop();
		assertTrue(Host.launch() instanceof UnityPlayerActivity);
		// With no config the start goes through SplashActivity rather than SplashActivity1, and
		// second-ad mode stays off.
		assertTrue(Host.out().contains("screen: SplashActivity"));
		assertFalse(YJSDKManager.getInstance().isSecondAd());
	}

	@Test
	public void splashOpensMainActivityOrToastsWhenItIsMissing() throws Exception {
		// The static loginActCla names the activity the splash screens open next.
		LogoAcitvity.loginActCla = UnityPlayerActivity.class.getName();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.settle(3000);
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// With a class name that does not exist, SplashActivity1 shows the toast and does not
		// finish.
		LogoAcitvity.loginActCla = "com.example.NoSuchActivity";
		SplashActivity1 plain = Robolectric.buildActivity(SplashActivity1.class).setup().get();
		assertEquals("检查AndroidManifest里是否有配置MAIN_ACTIVITY", ShadowToast.getTextOfLatestToast());
		assertFalse(plain.isFinishing());
	}

	@Test
	public void gameScreenInitsAndBuildsRewardButtonsOnlyWhenAward() throws Exception {
		// MessageUtil's message is the config the game screen reads during its one-second init, so
		// it is set before the activity is built.
		MessageUtil.getInstance().setMessage("GGOpen2");
		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		Host.settle(1100);
		// GGOpen2 yields three ExtendButtonView instances under the decor view, and the free coin
		// and medal counts are set to 5.
		assertEquals(3, count(game.getWindow().getDecorView()));
		assertEquals(5, SharedPrefsUtil.getValue(app, "freecoin", 0));
		assertEquals(5, SharedPrefsUtil.getValue(app, "freeMedals", 0));
		assertTrue(Host.out().contains("UMGameAgent init"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		MessageUtil.getInstance().setMessage("GGOpen1");
		// With GGOpen1 and isjicheng cleared, the game screen builds no reward buttons and shows
		// an alert whose message names SDKApplication.
		YJSDKManager.getInstance().isjicheng = false;
		game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		Host.settle(1100);
		assertEquals(0, count(game.getWindow().getDecorView()));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("SDKApplication"));
	}

	/**
	 * Counts ExtendButtonView instances in a view tree depth first; a view that is not a ViewGroup
	 * ends the loop at once through the loop condition.
	 */
	static int count(View v) {
		int n = v instanceof ExtendButtonView ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += count(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}
}
