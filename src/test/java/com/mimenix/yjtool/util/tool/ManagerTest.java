package com.mimenix.yjtool.util.tool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.mimenix.yjtool.util.takeNum.HttpUtil;
import com.mimenix.yjtool.util.takeNum.MessageUtil;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** YJSDKManager's other public calls and ipLog. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	Activity game;
	YJSDKManager m;

	@Before
	public void setUp() throws Exception {
		Host.begin();
		// An empty message means no config flags, so each test starts from the defaults.
		MessageUtil.getInstance().setMessage("");
		game = Host.game();
		m = YJSDKManager.getInstance();
	}

	@After
	public void tearDown() throws Exception {
		Host.end();
	}

	@Test
	public void uiCalls() throws Exception {
		final int[] yes = {0};
		m.toastShow("hi");
		// The callback runs only on the positive button; the first dialog is answered "no", so yes
		// ends at 1.
		m.dialogShow("t", "m", "yes", "no", () -> yes[0]++);
		Host.settle(100);
		assertEquals("hi", ShadowToast.getTextOfLatestToast());
		Host.tapText("no");
		m.dialogShow("t", "m", "yes", "no", () -> yes[0]++);
		Host.tapText("yes");
		Host.settle(100);
		assertEquals(1, yes[0]);

		int n = ShadowDialog.getShownDialogs().size();
		m.showDialogView(new View(game));
		// A second showDialogView while one is already up adds no dialog, so the shown count grows
		// by one.
		m.showDialogView(new View(game));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(n + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(d.isShowing() && m.dialogLibaoShow);
		m.Closedialogview();
		assertFalse(d.isShowing() || m.dialogLibaoShow);

		View b = new View(game);
		m.addViewButton(b);
		// addViewButton attaches the view to the current game activity's content view.
		assertSame(game.findViewById(android.R.id.content), b.getParent());
		m.Login(game);
		assertTrue(Host.out().contains("login:false"));

		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		m.startWKP(other);
		// startWKP must set both fullscreen flags and the short-edges cutout mode on the given
		// activity.
		assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
				other.getWindow().getDecorView().getSystemUiVisibility());
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
				other.getWindow().getAttributes().layoutInDisplayCutoutMode);
		m.ChangeActivity(other);
		Host.settle(100);
		// After ChangeActivity(other), showbabc adds one child to the other activity's content
		// view within 300 ms.
		m.showbabc(null);
		Host.settle(300);
		assertEquals(1, ((ViewGroup) other.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void lookups() {
		assertEquals("金币大作战", YJSDKManager.getAppName(game));
		assertEquals("app-zwnzjsw3", m.getAppLicationMetaString(game, "APPID"));
		assertNull(m.getAppLicationMetaString(game, "NO_SUCH_KEY"));
		// hasMoreGame is 0 with no config and 1 once the message contains NtNameNT1001.
		assertEquals(0, m.hasMoreGame());
		MessageUtil.getInstance().setMessage("NtNameNT1001");
		assertEquals(1, m.hasMoreGame());
	}

	@Test
	public void uiThreadAndTimers() throws Exception {
		final AtomicInteger ui = new AtomicInteger(), timer = new AtomicInteger(), front = new AtomicInteger();
		m.runUiThead(ui::incrementAndGet);
		// Delay 0 and a 600000 ms (ten-minute) period give exactly one tick within this test.
		m.defineTimerTast(0, 600000, timer::incrementAndGet);
		ShadowActivityManager am = shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE));
		// A cached process is treated as background, so myTimer's callback must not run yet.
		am.setProcesses(Arrays.asList(process(RunningAppProcessInfo.IMPORTANCE_CACHED)));
		// The baseline already includes defineTimerTast's thread, so only threads started by
		// myTimer count as new.
		Set<Thread> timers = timers();
		m.myTimer(front::incrementAndGet, 1);
		Thread.sleep(2200);
		assertEquals(0, front.get());
		Set<Thread> started = timers();
		started.removeAll(timers);
		assertEquals(2, started.size()); // its own and one foreground poller, whatever the ticks
		// Switching the process to foreground lets the pending callback run; waitFor polls for up
		// to 500 × 10 ms.
		am.setProcesses(Arrays.asList(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
		assertTrue(Host.waitFor(() -> ui.get() == 1 && timer.get() == 1 && front.get() > 0));
	}

	/**
	 * java.util.Timer names its unnamed threads "Timer-N", so this snapshots live timer threads by
	 * that prefix.
	 */
	static Set<Thread> timers() {
		Set<Thread> s = new HashSet<>(Thread.getAllStackTraces().keySet());
		s.removeIf(t -> !t.getName().startsWith("Timer-"));
		return s;
	}

	/**
	 * A process entry for the app's own package with pid 1 and the given importance, so the
	 * shadowed ActivityManager reports it.
	 */
	RunningAppProcessInfo process(int importance) {
		RunningAppProcessInfo p = new RunningAppProcessInfo(game.getPackageName(), 1, new String[0]);
		p.importance = importance;
		return p;
	}

	@Test
	public void ipLogSendsToTheLogAddressFromTheConfig() throws Exception {
		// Sent before HttpUtil has the config, so no log address is known and the server must
		// never receive this line.
		m.ipLog("no address yet");
		HttpUtil.getInstance().init(game, msg -> { });
		// The log address becomes known only once the take-number callback is in place.
		assertTrue(Host.waitFor(() -> HttpUtil.getInstance().hasTakeNumCallback));
		m.ipLog("level 3 cleared");
		assertTrue(Host.waitFor(() -> Host.out().contains("ok:level 3 cleared")));
		assertTrue(Host.out().contains("log server got: level 3 cleared"));
		assertFalse(Host.out().contains("got: no address yet"));
	}
}
