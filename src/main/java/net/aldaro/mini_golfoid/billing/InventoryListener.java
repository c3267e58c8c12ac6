/*
 * Callback interface; queryInventoryAsync posts it once to the main thread.
 */
package net.aldaro.mini_golfoid.billing;

/**
 * Told when the owned purchases have been read.
 */
public interface InventoryListener {
	void onInventoryLoaded(AsyncResult result, Inventory inventory);
}
