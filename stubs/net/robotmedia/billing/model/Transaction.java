/*
 * Stand-in for the in-app billing library net.robotmedia.billing (see BillingController).
 */
package net.robotmedia.billing.model;

public class Transaction {

	/**
	 * The stand-in never changes a purchase state, so no state is named here.
	 */
	public static enum PurchaseState {
	}
}
