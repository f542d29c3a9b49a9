/*
 * Stand-in for the in-app billing library net.robotmedia.billing (see BillingController).
 */
package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

public abstract class AbstractBillingObserver {

	protected Activity activity;
	private boolean mTransactionsRestored = false;

	public AbstractBillingObserver(Activity activity) {
		this.activity = activity;
	}

	public boolean isTransactionsRestored() {
		return mTransactionsRestored;
	}

	/**
	 * Kept only in this field, unlike the library, which stores it in shared preferences.
	 */
	public void onTransactionsRestored() {
		mTransactionsRestored = true;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);

	public abstract void onSubscriptionChecked(boolean supported);
}
