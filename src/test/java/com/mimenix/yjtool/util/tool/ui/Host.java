package com.mimenix.yjtool.util.tool.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.other.ABCSdk1;
import com.mimenix.yjtool.util.tool.YJSDKManager;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** The hosts' part for the start and the tests: game server, player, system and clock. */
public class Host {
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static PrintStream console;

	/** Starts the game server stand-in with its shipped data and begins recording standard output. */
	public static void begin() throws Exception {
		GameServer.start(18080);
		if (console == null) {
			console = System.out;
			System.setOut(new PrintStream(new java.io.OutputStream() {
				@Override
				public void write(int b) {
					write(new byte[] {(byte) b}, 0, 1);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					console.write(b, off, len);
					synchronized (out) {
						out.write(b, off, len);
					}
				}
			}, true, "UTF-8"));
		}
		synchronized (out) {
			out.reset();
		}
	}

	/** What the app printed since begin(), UnitySendMessage lines among it. */
	public static String out() {
		synchronized (out) {
			return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Stops the game server (another sandbox's classes may start their own) and forgets the singletons a test leaves behind. */
	public static void end() throws java.io.IOException {
		GameServer.stop();
		YJSDKManager.instance = null;
		ABCSdk.instance = null;
		ABCSdk1.instance = null;
	}

	/** Advances the main looper's clock by ms, letting worker threads run on the way. */
	public static void settle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
			Thread.sleep(2);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** Creates the activity that `from` started, as the system would. */
	public static Activity next(Activity from) throws InterruptedException {
		final ShadowActivity s = shadowOf(from);
		Intent intent;
		do {
			if (!waitFor(() -> s.peekNextStartedActivity() != null)) {
				return null;
			}
			intent = s.getNextStartedActivity();
		} while (intent.getComponent() == null);//the system's own screens, e.g. the permission request
		Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		System.out.println("screen: " + a.getClass().getSimpleName());
		return a;
	}

	@SuppressWarnings("unchecked")
	static Class<Activity> classOf(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The game screen after its one-second init. */
	public static UnityPlayerActivity game() throws InterruptedException {
		UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		settle(1100);
		return a;
	}

	/** The player's launch: logo, permission dialog (start, then allow), splash, game screen. */
	public static UnityPlayerActivity launch() throws Exception {
		Activity a = Robolectric.buildActivity(com.mimenix.yjtool.util.tool.LogoAcitvity.class).setup().get();
		System.out.println("screen: " + a.getClass().getSimpleName());
		settle(3000);
		MyCanvasView permission = canvasOf(ShadowDialog.getLatestDialog());
		if (permission != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("dialog: permission dialog");
			tap(permission, 2);
			allowPermissions(a);
		}
		while (a != null && !(a instanceof UnityPlayerActivity)) {
			settle(3000);
			a = next(a);
		}
		settle(1100);
		return (UnityPlayerActivity) a;
	}

	/** The system's permission dialog answered "allow". */
	public static void allowPermissions(Activity a) {
		ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		if (r == null) {
			return;
		}
		System.out.println("system asks: " + Arrays.toString(r.requestedPermissions));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
		int[] grants = new int[r.requestedPermissions.length];
		Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, grants);
	}

	/** Taps the index-th image button (in the order added) of a canvas view. */
	public static void tap(MyCanvasView v, int index) {
		MyImageButton b = v.buttons.get(index);
		float x = b.btrect.centerX() * v.scalew, y = b.btrect.centerY() * v.scaleh;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Presses the button with this text on the latest dialog that shows it. */
	public static boolean tapText(String text) {
		for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
			Dialog d = ShadowDialog.getShownDialogs().get(i);
			if (d instanceof AlertDialog && d.isShowing()) {
				for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
					Button b = ((AlertDialog) d).getButton(which);
					if (b != null && text.contentEquals(b.getText())) {
						b.performClick();
						return true;
					}
				}
			}
		}
		return false;
	}

	public static MyCanvasView canvasOf(Dialog d) {
		return d == null ? null : find(d.getWindow().getDecorView());
	}

	static MyCanvasView find(View v) {
		if (v instanceof MyCanvasView) {
			return (MyCanvasView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				MyCanvasView c = find(((ViewGroup) v).getChildAt(i));
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}
}
