package net.aldaro.mini_golfoid.course;

import java.util.ArrayList;

class ElementListHolder {
    ArrayList<Float> elements;
    
    public ElementListHolder(ArrayList<Float> elements, int i) {
        // Keeps the caller's list itself, not a copy, so changes through either reference are
        // shared.
        this.elements = elements;
    }
}
