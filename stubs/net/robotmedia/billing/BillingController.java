/*
 * Stand-in for the in-app billing library net.robotmedia.billing, which no registry here serves.
 * There is no store here: it answers that billing is not supported and that purchases are
 * unavailable, later and on the main thread, as a store's answers would come.
 */
package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import net.robotmedia.billing.helper.AbstractBillingObserver;

public class BillingController {

	public static interface IConfiguration {
		public byte[] getObfuscationSalt();

		public String getPublicKey();
	}

	private static final Set<AbstractBillingObserver> sObservers = new HashSet<AbstractBillingObserver>();
	private static IConfiguration sConfiguration;
	private static boolean sDebug;

	public static void setDebug(boolean debug) {
		sDebug = debug;
	}

	public static void setConfiguration(IConfiguration configuration) {
		sConfiguration = configuration;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		sObservers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		sObservers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		answerLater(observer -> observer.onBillingChecked(false));
	}

	public static void requestPurchase(Context context, final String itemId, boolean confirm,
			String developerPayload) {
		answerLater(observer -> observer.onRequestPurchaseResponse(itemId,
				BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE));
	}

	public static void restoreTransactions(Context context) {
		// Nothing was bought here, so there is nothing to restore.
		answerLater(observer -> observer.onTransactionsRestored());
	}

	private static interface Answer {
		public void tell(AbstractBillingObserver observer);
	}

	// Answers come later, on the main thread, to the observers registered by then.
	private static void answerLater(final Answer answer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AbstractBillingObserver observer : new HashSet<AbstractBillingObserver>(sObservers)) {
					answer.tell(observer);
				}
			}
		});
	}
}
