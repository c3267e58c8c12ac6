package net.aldaro.mini_golfoid.api;

public final class CoinsLeft {
    public int value;

    CoinsLeft(int value) {
        this.value = value;
    }
    
}
