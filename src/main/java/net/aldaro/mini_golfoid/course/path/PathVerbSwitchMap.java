/*
 * Builds a table, filled once when the class initializes, that maps each PathVerb ordinal to a
 * fixed case number: MOVE_TO 1, LINE_TO 2, CLOSE 3, ADD_RECT 4, ADD_OVAL 5, CUBIC_TO 6, QUAD_TO 7.
 * Because entries are indexed by ordinal, each number follows a constant's name rather than its
 * position in the enum.
 */
package net.aldaro.mini_golfoid.course.path;

class PathVerbSwitchMap 
    {
        /**
         * Sized to the current number of verbs; any ordinal that gets no assignment reads 0.
         */
        static final int[] $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb;

        static 
        {
            $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb = new int[PathVerb.values().length];
            // Each entry has its own try, so a constant absent at run time raises NoSuchFieldError
            // for that entry only, which leaves it 0 while the rest still fill.
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.MOVE_TO.ordinal()] = 1;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.LINE_TO.ordinal()] = 2;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.CLOSE.ordinal()] = 3;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.ADD_RECT.ordinal()] = 4;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.ADD_OVAL.ordinal()] = 5;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.CUBIC_TO.ordinal()] = 6;
                
            }
            catch(NoSuchFieldError ex) { }
            try
            {
                $SwitchMap$net$aldaro$mini_golfoid$course$path$PathVerb[PathVerb.QUAD_TO.ordinal()] = 7;
                
            }
            catch(NoSuchFieldError ex) { }
        }
    }
