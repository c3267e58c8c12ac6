/*
 * Wraps an integer response code; any nonzero code counts as failure, so both 1 and 6 make
 * isFailure true.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * The store's answer to a billing request: response 0 is success.
 */
public class AsyncResult {
	final int response;

	AsyncResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
