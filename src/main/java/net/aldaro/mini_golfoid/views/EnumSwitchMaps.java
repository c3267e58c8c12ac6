/*
 * Maps each course enum constant's ordinal to a small case number, so code can switch on an int.
 * Each table has one slot per constant of its enum and is filled in the static initializer. Slots
 * for constants not listed keep the value 0. If a listed constant is missing from the enum at run
 * time, the lookup throws NoSuchFieldError. That error is caught per entry, so the remaining
 * entries are still filled.
 */
package net.aldaro.mini_golfoid.views;

import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Plane;

// ordinal lookup tables for switches over the course enums
class EnumSwitchMaps {
    /**
     * GRASS maps to 1, SAND to 2, SOLID to 3 and WATER to 4.
     */
    static final int[] materialCases = new int[Plane.Material.values().length];
    static final int[] kindCases;
    static final int[] animationClassCases;

    static {
        try {
            // Each entry has its own try, so one missing constant skips only its own slot.
            materialCases[Plane.Material.GRASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            materialCases[Plane.Material.SAND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            materialCases[Plane.Material.SOLID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            materialCases[Plane.Material.WATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Element kinds map in order from START as 1 to GROUP as 8.
        kindCases = new int[Element.Kind.values().length];
        try {
            kindCases[Element.Kind.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.DOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.PLANE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.TARGET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.TELEPORTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.WALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.ELASTIC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            kindCases[Element.Kind.GROUP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // ALL maps to 1, STATIC to 2 and ANIMATED to 3.
        animationClassCases = new int[Element.AnimationClass.values().length];
        try {
            animationClassCases[Element.AnimationClass.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            animationClassCases[Element.AnimationClass.STATIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            animationClassCases[Element.AnimationClass.ANIMATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
