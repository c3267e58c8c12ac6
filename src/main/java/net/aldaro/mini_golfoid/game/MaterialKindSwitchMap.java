/*
 * Builds two lookup tables, filled once at class initialization, that map enum ordinals to fixed
 * case numbers. Plane.Material GRASS, SAND, SOLID and WATER become 1 to 4, and Element.Kind DOME,
 * PLANE, TARGET, TELEPORTER, WALL and ELASTIC become 1 to 6. Each assignment sits in its own try,
 * so a constant missing at run time raises NoSuchFieldError for that entry only, which is skipped
 * and stays 0.
 */
package net.aldaro.mini_golfoid.game;

class MaterialKindSwitchMap 
{
    /**
     * Indexed by Material ordinal; 0 means the constant has no case number.
     */
    static final int[] materialCases;
    /**
     * Indexed by Kind ordinal, with the same rule that 0 means no case.
     */
    static final int[] kindCases;

    static 
    {
        materialCases = new int[net.aldaro.mini_golfoid.course.Plane.Material.values().length];
        try
        {
            materialCases[net.aldaro.mini_golfoid.course.Plane.Material.GRASS.ordinal()] = 1;
        }
        catch(NoSuchFieldError ex) { }
        
        try
        {
            materialCases[net.aldaro.mini_golfoid.course.Plane.Material.SAND.ordinal()] = 2;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            materialCases[net.aldaro.mini_golfoid.course.Plane.Material.SOLID.ordinal()] = 3;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            materialCases[net.aldaro.mini_golfoid.course.Plane.Material.WATER.ordinal()] = 4;
        }
        catch(NoSuchFieldError ex) { }

        kindCases = new int[net.aldaro.mini_golfoid.course.Element.Kind.values().length];
        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.DOME.ordinal()] = 1;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.PLANE.ordinal()] = 2;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.TARGET.ordinal()] = 3;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.TELEPORTER.ordinal()] = 4;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.WALL.ordinal()] = 5;
        }
        catch(NoSuchFieldError ex) { }

        try
        {
            kindCases[net.aldaro.mini_golfoid.course.Element.Kind.ELASTIC.ordinal()] = 6;
        }
        catch(NoSuchFieldError ex) { }
    }
}
