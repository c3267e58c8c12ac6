/*
 * Carries one page of raw entries together with the minimum client version and the coins left that
 * are reported alongside it, and only this package can build it.
 */
package net.aldaro.mini_golfoid.api;

import java.util.List;

public final class PageResult {

    public List entries;
    public int minClientVersion;
    public int coinsLeft;

    PageResult(List entries, int minClientVersion, int coinsLeft) {
        this.entries = entries;
        this.minClientVersion = minClientVersion;
        this.coinsLeft = coinsLeft;
    }
    
}
