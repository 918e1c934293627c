/*
 * Stand-in for the channel's billing and sign-in SDK (billing and sign-in services are not
 * rebuilt here). Pay answers unpaid and sign-in answers not signed in; only a test's own call
 * (setNextResult, addPaidOrder) makes a pay succeed or leaves a paid order undelivered.
 */
package channel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ChannelSdk {
	public static final int PAID = 0, FAILED = 1, CANCELLED = 2;
	private static int nextResult = FAILED;
	private static final List<Integer> undelivered = new ArrayList<Integer>();

	public interface PayListener {
		void onPayResult(int code);
	}

	public static void init(Context applicationContext) {
		System.out.println("channel init " + applicationContext.getPackageName());
	}

	public static void pay(Context context, int id, float price, String item, PayListener listener) {
		int result = nextResult;
		nextResult = FAILED;
		System.out.println("channel pay " + id + " " + item + " " + price + " -> " + result);
		listener.onPayResult(result);
	}

	/** Test's own call: the next pay answers this result. */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	/** Test's own call: a paid order whose goods were not delivered. */
	public static void addPaidOrder(int payCode) {
		undelivered.add(payCode);
	}

	public static List<Integer> takeUndeliveredOrders() {
		List<Integer> orders = new ArrayList<Integer>(undelivered);
		undelivered.clear();
		return orders;
	}

	public static boolean login(Context context) {
		return false;
	}

	public static void moreGame(Context context) {
		throw new UnsupportedOperationException("the channel has no more-games page");
	}
}
