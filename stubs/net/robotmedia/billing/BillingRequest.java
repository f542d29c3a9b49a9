/*
 * Stand-in for the in-app billing library net.robotmedia.billing (see BillingController).
 */
package net.robotmedia.billing;

public class BillingRequest {

	public static enum ResponseCode {
		RESULT_BILLING_UNAVAILABLE
	}
}
