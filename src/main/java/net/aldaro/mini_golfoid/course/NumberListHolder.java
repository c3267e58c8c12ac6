package net.aldaro.mini_golfoid.course;

import java.util.ArrayList;

class NumberListHolder {
    ArrayList<Float> numbers;
    
    public NumberListHolder(ArrayList<Float> numbers, int end) {
        // Keeps the caller's list itself, not a copy, so changes through either reference are
        // shared.
        this.numbers = numbers;
    }
}
