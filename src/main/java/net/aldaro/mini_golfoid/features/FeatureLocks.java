/*
 * Process-wide singleton keeping a HashSet of unlocked store product ids; unlocking the same id
 * twice stores it once, and locking an absent id does nothing.
 */
package net.aldaro.mini_golfoid.features;

import java.util.HashSet;
import java.util.Set;

/**
 * Which paid features are unlocked, by store product id.
 */
public class FeatureLocks {
	private static final FeatureLocks instance = new FeatureLocks();
	private final Set<String> unlocked = new HashSet<String>();

	public static FeatureLocks getInstance() {
		return instance;
	}

	/**
	 * fromStore tells that the store's answer set the lock.
	 */
	public void setLocked(String sku, boolean locked, boolean fromStore) {
		if (locked) unlocked.remove(sku);
		else unlocked.add(sku);
	}
}
