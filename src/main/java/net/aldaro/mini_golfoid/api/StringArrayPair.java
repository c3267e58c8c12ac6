/*
 * Pairs two string arrays, and only this package can construct it.
 */
package net.aldaro.mini_golfoid.api;

public final class StringArrayPair {
    public String[] first;
    public String[] second;

    StringArrayPair(String[] first, String[] second) {
        this.first = first;
        this.second = second;
    }
}
