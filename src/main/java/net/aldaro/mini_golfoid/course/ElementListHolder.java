/*
 * Holds a list of floats, storing the caller's list itself.
 */
package net.aldaro.mini_golfoid.course;

import java.util.ArrayList;

class ElementListHolder {
    ArrayList<Float> numbers;
    
    public ElementListHolder(ArrayList<Float> numbers, int end) {
        this.numbers = numbers;
    }
}
