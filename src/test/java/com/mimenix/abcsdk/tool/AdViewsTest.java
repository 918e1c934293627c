/*
 * Robolectric tests that build BannerView and AbcView on a fresh activity, tap them through
 * Host.tap and compare the Rec callback log; tearDown calls Host.end after each test.
 */
package com.mimenix.abcsdk.tool;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mimenix.yjtool.util.ad.AdSdkTest.Rec;
import com.mimenix.yjtool.util.tool.ui.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawn banner and dialog ad; the close mark lies over the ad's corner. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	Activity a = Robolectric.buildActivity(Activity.class).setup().get();
	Rec r = new Rec();

	@After
	public void tearDown() throws Exception {
		Host.end();
	}

	@Test
	public void bannerViewTapClicksCloseHidesIt() {
		BannerView b = new BannerView(a, r);
		// The banner must attach its ad view straight to the activity's content frame.
		assertSame(a.findViewById(android.R.id.content), b.adView.getParent());
		Host.tap(b.adView, 0);
		assertEquals("show;click;", r.toString()); // one show a banner
		assertEquals(View.VISIBLE, b.adView.getVisibility());
		// The second tap must log close and leave the view INVISIBLE, not GONE.
		Host.tap(b.adView, 1);
		assertEquals("show;click;close;", r.toString());
		assertEquals(View.INVISIBLE, b.adView.getVisibility());
	}

	@Test
	public void abcViewTapClicksCloseDismissesTheDialog() {
		Dialog d = new Dialog(a);
		AbcView v = new AbcView(a, d, r);
		d.setContentView(v);
		d.show();
		// A first tap must leave the dialog open; only the second tap closes and dismisses it.
		Host.tap(v, 0);
		assertTrue(d.isShowing());
		Host.tap(v, 1);
		assertEquals("show;click;close;", r.toString());
		assertFalse(d.isShowing());
	}
}
