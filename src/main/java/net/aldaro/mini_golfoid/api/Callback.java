/*
 * Single-method interface through which the background tasks hand back results.
 */
package net.aldaro.mini_golfoid.api;

public interface Callback<T> {

	void onResult(T result);
}
