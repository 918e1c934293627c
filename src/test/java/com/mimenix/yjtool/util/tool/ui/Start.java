/*
 * Drives the app by hand under Robolectric: it launches the game as a player would, then carries
 * out each call from the -Dcalls property in order. A call is either a UI step handled directly
 * (tap, button, back, wait) or a public method of UnityPlayerActivity found by reflection. After
 * every call it advances the looper 1.5 s and prints the dialogs and toast shown since the last
 * report, using the dialogs and toasts counters as shared state. Last, it renders the game screen
 * and any showing dialogs into target/screen.png with native graphics.
 */
package com.mimenix.yjtool.util.tool.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * The start (not a test): launches the app as a player would, then makes the game's calls named
 * in -Dcalls, e.g. "pay Shop 0 18;freeCoin Player;tap 关闭广告" ("tap TEXT" presses the shown
 * dialog's button with that text, "button N" the N-th image of the shown drawn dialog, "back" the
 * back key, "wait MS" lets time pass), printing what the game receives, the dialogs and the toasts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * How many shown dialogs and toasts report() has printed so far; each report starts from these
	 * indices, so nothing is printed twice.
	 */
	int dialogs, toasts;

	@Test
	public void start() throws Exception {
		Host.begin();
		UnityPlayerActivity game = Host.launch();
		report();
		// An empty property splits into one empty string and is skipped below, as are empty
		// entries between semicolons.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] w = call.trim().split("\\s+");
			if (w[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			if (w[0].equals("tap")) {
				// substring(4) drops "tap " and keeps the rest of the text, inner spaces included;
				// when nothing matches, only the first word is named.
				System.out.println(Host.tapText(call.trim().substring(4)) ? "" : "no button " + w[1]);
			} else if (w[0].equals("button")) {
				// N indexes the canvas view's image buttons of the latest dialog, in the order
				// they were added.
				Host.tap(Host.canvasOf(ShadowDialog.getLatestDialog()), Integer.parseInt(w[1]));
			} else if (w[0].equals("back")) {
				game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else if (w[0].equals("wait")) {//the app's guards read the real clock
				Thread.sleep(Long.parseLong(w[1]));
				// The sleep moves the real clock and settle then moves the looper by the same
				// amount, so both kinds of guard see the time pass.
				Host.settle(Long.parseLong(w[1]));
			} else {
				call(w);
			}
			// 1.5 s of looper time lets posted work and delayed dialogs appear before the report.
			Host.settle(1500);
			report();
		}
		File png = new File("target/screen.png").getAbsoluteFile();
		screenshot(game, png);
		System.out.println("screenshot: " + png);
	}

	/**
	 * Finds the first public method, inherited ones included, whose name and parameter count match
	 * the words, e.g. "freeCoin Player" picks a one-parameter freeCoin; an int or boolean
	 * parameter is parsed from its word and any other gets the raw String.
	 */
	static void call(String[] w) throws Exception {
		for (Method m : UnityPlayerActivity.class.getMethods()) {
			if (m.getName().equals(w[0]) && m.getParameterCount() == w.length - 1) {
				Object[] args = new Object[w.length - 1];
				for (int i = 0; i < args.length; i++) {
					Class<?> t = m.getParameterTypes()[i];
					args[i] = t == int.class ? (Object) Integer.parseInt(w[i + 1]) : t == boolean.class ? (Object) Boolean.parseBoolean(w[i + 1]) : w[i + 1];
				}
				// The receiver is null, so only static methods can be invoked; a non-null return
				// value is printed.
				Object r = m.invoke(null, args);
				if (r != null) {
					System.out.println("returns " + r);
				}
				return;
			}
		}
		System.out.println("no such call: " + w[0]);
	}

	/**
	 * Prints alert dialogs as title, message and their non-empty button texts in positive,
	 * neutral, negative order; other dialogs by their canvas view's class name, or the dialog
	 * itself when it has none.
	 */
	void report() {
		for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
			Dialog d = ShadowDialog.getShownDialogs().get(dialogs);
			if (d instanceof AlertDialog) {
				StringBuilder s = new StringBuilder("dialog: ").append(shadowOf((AlertDialog) d).getTitle())
						.append(" ").append(shadowOf((AlertDialog) d).getMessage()).append(" [");
				for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
					Button b = ((AlertDialog) d).getButton(which);
					if (b != null && b.getText().length() > 0) {
						s.append(" ").append(b.getText());
					}
				}
				System.out.println(s.append(" ]"));
			} else {
				MyCanvasView c = Host.canvasOf(d);
				System.out.println("dialog: " + (c == null ? d : c.getClass().getSimpleName()));
			}
		}
		// Only the latest toast is printed, even when several were shown since the last report.
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	static void screenshot(UnityPlayerActivity game, File png) throws Exception {
		View decor = game.getWindow().getDecorView();
		int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The decor view is measured exactly at the display size so it fills the bitmap before
		// drawing.
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		decor.draw(canvas);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				draw(d.getWindow().getDecorView(), canvas, w, h);
			}
		}
		try (FileOutputStream f = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}

	/**
	 * Measures the dialog with AT_MOST so it keeps its own size, then centres it: a 600 px wide
	 * dialog on a 1080 px screen is shifted by 240 px. save and restore keep one dialog's shift
	 * from carrying over to the next.
	 */
	static void draw(View v, Canvas canvas, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		canvas.save();
		canvas.translate((w - v.getMeasuredWidth()) / 2f, (h - v.getMeasuredHeight()) / 2f);
		v.draw(canvas);
		canvas.restore();
	}
}
