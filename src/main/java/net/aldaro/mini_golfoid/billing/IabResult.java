/*
 * Adds getResponse, so listeners can read the raw code behind isSuccess.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * The result type the IabHelper listeners see; BillingHelper only makes these.
 */
public class IabResult extends AsyncResult {

	IabResult(int response) {
		super(response);
	}

	public int getResponse() {
		return response;
	}
}
