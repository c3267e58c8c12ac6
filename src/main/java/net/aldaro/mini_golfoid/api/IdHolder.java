/*
 * Holds one mutable int id, and only this package can construct it.
 */
package net.aldaro.mini_golfoid.api;

public final class IdHolder {
    public int value;

    IdHolder(int value) {
        this.value = value;
    }
    
}
