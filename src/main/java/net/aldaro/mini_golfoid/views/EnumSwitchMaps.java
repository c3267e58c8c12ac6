package net.aldaro.mini_golfoid.views;

import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Plane;

// ordinal lookup tables for switches over the course enums
class EnumSwitchMaps {
    /**
     * Each table maps an enum ordinal to a case number from 1 to n; 0 means no case.
     */
    static final int[] $SwitchMap$net$aldaro$mini_golfoid$course$Plane$Material = new int[Plane.Material.values().length];
    static final int[] $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind;
    static final int[] $SwitchMap$net$aldaro$mini_golfoid$course$Element$AnimationClass;

    static {
        // If a constant is missing at runtime, its entry stays 0 and loading still succeeds.
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Plane$Material[Plane.Material.GRASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Plane$Material[Plane.Material.SAND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Plane$Material[Plane.Material.SOLID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Plane$Material[Plane.Material.WATER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind = new int[Element.Kind.values().length];
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.DOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.PLANE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.TARGET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.TELEPORTER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.WALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.ELASTIC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$Kind[Element.Kind.GROUP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$aldaro$mini_golfoid$course$Element$AnimationClass = new int[Element.AnimationClass.values().length];
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$AnimationClass[Element.AnimationClass.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$AnimationClass[Element.AnimationClass.STATIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$net$aldaro$mini_golfoid$course$Element$AnimationClass[Element.AnimationClass.ANIMATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
