/*
 * SAX handler that builds a Hole, a golf course hole, from an SVG document whose elements carry
 * extra _mgoid_ attributes. The first svg tag pushes the Hole onto a stack. Each g tag pushes a
 * Group, and its closing tag pops the Group and appends it to the element list of the new top.
 * Each path tag becomes an element chosen by _mgoid_type and is added to the innermost open Group.
 * Most decoding problems are recorded through hole.setMessages and fall back to defaults or skip
 * the element.
 */
package net.aldaro.mini_golfoid.course;

import java.util.ArrayList;
import java.util.Stack;

import android.graphics.Color;

import net.aldaro.mini_golfoid.course.Element.Category;
import net.aldaro.mini_golfoid.course.Plane.Material;
import net.aldaro.mini_golfoid.course.animation.CycleMode;
import net.aldaro.mini_golfoid.course.animation.RotationStep;
import net.aldaro.mini_golfoid.course.animation.ScaleStep;
import net.aldaro.mini_golfoid.course.animation.TranslationStep;
import net.aldaro.mini_golfoid.course.path.RecordingPath;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SvgCourseHandler extends DefaultHandler {
    /**
     * The Hole always sits at the bottom and open groups sit above it, so firstElement gives the
     * Hole and lastElement the innermost group.
     */
    Stack stack = new Stack();

    public SvgCourseHandler() {
    }

    /**
     * Both attributes are optional. An unknown category name makes Category.valueOf throw
     * IllegalArgumentException, which is not caught here.
     */
    private void readCommonAttributes(Hole hole, Element element, Attributes attributes) {
        String id = attributes.getValue("_mgoid_id");
        if (id != null) {
            element.setId(id);
        }

        String category = attributes.getValue("_mgoid_category");
        if (category != null) {
            element.setCategory(Category.valueOf(category));
        }
    }

    private void readTransform(Hole hole, Element element, Attributes attributes) {
        String value = attributes.getValue("transform");
        // Always sets the transform, so an element without the attribute gets null rather than
        // keeping an earlier value.
        element.setTransform(value != null ? SvgParser.parseTransform(value) : null);
    }

    /**
     * Reads slots _mgoid_animation_0 through _mgoid_animation_9, skipping absent ones. For example
     * "translate,10,0,2000,mirror,500" adds TranslationStep(10, 0, 2000, MIRROR, 500). An unknown
     * type is ignored. The first parse or index failure ends the scan, keeps the steps already
     * added and records one message.
     */
    private void readAnimations(Hole hole, Element element, Attributes attributes) {
        int i = 0;

        try {
            for (i = 0; i < 10; ++i) {
                String value = attributes.getValue("_mgoid_animation_" + i);
                if (value != null) {
                    String[] parts = value.split(",");
                    String type = parts[0];

                    if ("translate".equals(type)) {
                        float tx = Float.parseFloat(parts[1]);
                        float ty = Float.parseFloat(parts[2]);
                        long duration = Long.parseLong(parts[3]);
                        // Any mode text other than exactly "repeat" is taken as MIRROR.
                        CycleMode cycleMode = parts[4].equals("repeat") ? CycleMode.REPEAT
                                : CycleMode.MIRROR;
                        long pause = Long.parseLong(parts[5]);
                        element.addAnimation(new TranslationStep(tx, ty, duration, cycleMode, pause));
                    }
                    else if ("scale".equals(type)) {
                        float sx1 = Float.parseFloat(parts[1]);
                        float sy1 = Float.parseFloat(parts[2]);
                        float sx2 = Float.parseFloat(parts[3]);
                        float sy2 = Float.parseFloat(parts[4]);
                        long duration = Long.parseLong(parts[5]);
                        float cx = Float.parseFloat(parts[6]);
                        float cy = Float.parseFloat(parts[7]);
                        CycleMode cycleMode = parts[8].equals("repeat") ? CycleMode.REPEAT : CycleMode.MIRROR;
                        long pause = Long.parseLong(parts[9]);
                        element.addAnimation(new ScaleStep(sx1, sy1, sx2, sy2, duration, cx, cy, cycleMode, pause));
                    }
                    else if ("rotate".equals(type)) {
                        float angleStart = Float.parseFloat(parts[1]);
                        float angleEnd = Float.parseFloat(parts[2]);
                        long duration = Long.parseLong(parts[3]);
                        float cx = Float.parseFloat(parts[4]);
                        float cy = Float.parseFloat(parts[5]);
                        CycleMode cycleMode = parts[6].equals("repeat") ? CycleMode.REPEAT : CycleMode.MIRROR;
                        long pause = Long.parseLong(parts[7]);
                        element.addAnimation(new RotationStep(angleStart, angleEnd, duration, cx, cy, cycleMode, pause));
                    }

                }
            }
        } catch (Exception e) {
            hole.setMessages("unable to decode animation for element type " + attributes.getValue("_mgoid_type"), null);
        }
    }

    /**
     * Valid only after the root svg tag has been seen. On an empty stack firstElement throws
     * NoSuchElementException.
     */
    public Hole getHole() {
        return (Hole)stack.firstElement();
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Only g tags are closed here. Other closing tags leave the stack unchanged, because only
        // g pushes below the Hole.
        if(localName.equals("g")) {
            Group g = (Group)stack.pop();
            ((Group)stack.lastElement()).getElements().add(g);
        }
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Only an svg tag on an empty stack creates the Hole, so nested svg tags are ignored. Any
        // parse failure yields 480x320. With width="600" and height="x", hw becomes 600 but the
        // catch resets it, and hh was never reassigned from 320.
        if(localName.equals("svg") && stack.size()==0) {
            int hw = 480;
            int hh = 320;
            try {
                hw = Integer.parseInt(attributes.getValue("width"));
                hh = Integer.parseInt(attributes.getValue("height"));
            } catch(Exception ex) {
                hw = 480;
            }
            
            Hole hole = new Hole(hw, hh);
            stack.push(hole);
        } else if(localName.equals("g")) {
            // Groups read the same transform, animation and common attributes as path elements.
            Hole hole = (Hole)stack.firstElement();
            
            Group group = new Group();
            readTransform(hole, group, attributes);
            readAnimations(hole, group, attributes);
            readCommonAttributes(hole, group, attributes);
            
            String is_top_level = attributes.getValue("_mgoid_top_level");
            // Only the exact string "true" marks the group top level.
            if("true".equals(is_top_level)) {
                group.setTopLevel(true);
            }
            
            // Pushed so that nested paths and groups land in this group until its closing tag.
            stack.push(group);
        } else if(localName.equals("path")) {
            Hole hole = (Hole)stack.firstElement();
            // Elements are added to the innermost open group.
            ArrayList elements = ((Group)stack.lastElement()).getElements();
            String element_type = attributes.getValue("_mgoid_type");
            // A path without a type is skipped after recording a message.
            if(element_type==null) {
                hole.setMessages("element without_mgoid_type", null);
                return;
            }
            
            // Splits on single spaces, so commands and each "x,y" pair must be separate tokens,
            // for example "M 10,20 L 30,40".
            String[] d = attributes.getValue("d").split(" ");
            
            Element element = null;
            if("target".equals(element_type)) {
                // The target sits at the first coordinate pair, d[1], with a fixed radius of 8.
                String[] nums = d[1].split(",");
                element = new Target(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]), 8f);
            } else if("ball".equals(element_type)) {
                int par_strokes;
                int max_strokes;
                String message_en = attributes.getValue("_mgoid_message");
                String message_fr = attributes.getValue("_mgoid_message_fr");
                
                String[] nums = d[1].split(",");
                float x = Float.parseFloat(nums[0]);
                float y = Float.parseFloat(nums[1]);
                float r;
                try {
                    r = Float.parseFloat(attributes.getValue("_mgoid_ball_radius"));
                } catch(Exception ex) {
                    r = 5;
                    hole.setMessages("error while decoding _mgoid_ball_radius", null);
                }
                try {
                    par_strokes = Integer.parseInt(attributes.getValue("_mgoid_par_strokes"));
                } catch(Exception ex) {
                    par_strokes = 5;
                    hole.setMessages("error while decoding _mgoid_par_strokes", null);
                }
                try {
                    max_strokes = Integer.parseInt(attributes.getValue("_mgoid_max_strokes"));
                } catch(Exception ex) {
                    max_strokes = 5;
                    hole.setMessages("error while decoding _mgoid_max_strokes", null);
                }
                element = new Start(x, y, r);
                // The stroke counts are set on the Hole as well as the start being created.
                hole.setStrokes(par_strokes, max_strokes);
                // The course messages are replaced only when both the English and the French text
                // are present.
                if(message_en!=null && message_fr!=null) {
                    hole.setMessages(message_en, message_fr);
                }
            } else if("teleporter".equals(element_type)) {
                // Endpoint A is d[1] and endpoint B is d[3]. "M 10,20 L 100,200" gives A=(10,20)
                // and B=(100,200).
                String[] nums_a = d[1].split(",");
                String[] nums_b = d[3].split(",");
                // If an endpoint fails to parse, element stays null and the teleporter is dropped
                // with a message.
                try {
                    float ax = Float.parseFloat(nums_a[0]);
                    float ay = Float.parseFloat(nums_a[1]);
                    float bx = Float.parseFloat(nums_b[0]);
                    float by = Float.parseFloat(nums_b[1]);
                    float r;
                    try {
                        r = Float.parseFloat(attributes.getValue("_mgoid_radius"));
                    } catch(Exception ex) {
                        r = 5;
                        hole.setMessages("error while decoding teleporter _mgoid_radius", null);
                    }

                    int color;
                    try {
                        // Integer.decode accepts decimal, 0x or # hex, and the OR forces full
                        // opacity. "#00ff00" gives 0x0000ff00 | 0xff000000 = 0xff00ff00.
                        color = Integer.decode(attributes.getValue("_mgoid_color")) | 0xff000000;
                    } catch(Exception ex) {
                        color = Color.BLACK;
                        hole.setMessages("error while decoding teleporter _mgoid_color", null);
                    }
                    element = new Teleporter(r, ax, ay, bx, by, color);
                } catch(Exception ex) {
                    hole.setMessages("error while decoding teleporter endpoints", null);
                }
            } else {
                // Only M, L, C and lowercase z are recognized. Any other token is skipped,
                // including coordinates that follow an unrecognized command.
                RecordingPath p = new RecordingPath();
                for(int i=0; i<d.length; i++) {
                    if("z".equals(d[i])) {
                        p.close();
                    } else if("M".equals(d[i])) {
                        String[] nums = d[i+1].split(",");
                        p.moveTo(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]));
                        // Advances past the coordinate token just consumed, and likewise by three
                        // after C.
                        i++;
                    } else if("L".equals(d[i])) {
                        String[] nums = d[i+1].split(",");
                        p.lineTo(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]));
                        i++;
                    } else if("C".equals(d[i])) {
                        String[] nums_1 = d[i+1].split(",");
                        String[] nums_2 = d[i+2].split(",");
                        String[] nums_3 = d[i+3].split(",");
                        p.cubicTo(Float.parseFloat(nums_1[0]), Float.parseFloat(nums_1[1]),
                            Float.parseFloat(nums_2[0]), Float.parseFloat(nums_2[1]),
                            Float.parseFloat(nums_3[0]), Float.parseFloat(nums_3[1]));
                        i+=3;
                    }
                }

                // With no _mgoid_slope, planes get zero acceleration and zero friction.
                float ax = 0f;
                float ay = 0f;
                float friction = 0f;

                // The slope format is "ax,ay,friction", for example "0.5,0,0.1". Bad numbers
                // record a message. A short list such as "0.5,0" falls to the outer catch without
                // a message, keeping ax=0.5 and ay=0 while friction is 0.
                try {
                    String slope = attributes.getValue("_mgoid_slope");
                    if(slope!=null) {
                        try {
                            String[] parts = slope.split(",");
                            ax = Float.parseFloat(parts[0]);
                            ay = Float.parseFloat(parts[1]);
                            friction = Float.parseFloat(parts[2]);
                        } catch (NumberFormatException ex) {
                            hole.setMessages("error while decoding _mgoid_slope for element type " + element_type, null);
                        }
                    }
                } catch(Exception ex) {
                    friction = 0f;
                }

                // Only grass and solid receive slope values. Water and sand use their material
                // alone, and walls and elastics take just the path.
                if("wall".equals(element_type)) {
                    element = new Wall(p);
                } else if("elastic".equals(element_type)) {
                    element = new Elastic(p);
                } else if("grass".equals(element_type)) {
                    element = new Plane(p, Material.GRASS, ax, ay, friction);
                } else if("water".equals(element_type)) {
                    element = new Plane(p, Material.WATER);
                } else if("sand".equals(element_type)) {
                    element = new Plane(p, Material.SAND);
                } else if("solid".equals(element_type)) {
                    element = new Plane(p, Material.SOLID, ax, ay, friction);
                } else {
                    hole.setMessages("unknown element type " + element_type, null);
                }
            }
            
            // Element is null for unknown types and for teleporters whose endpoints failed, so
            // those are not added. Transform and animations are read only after the element
            // exists.
            if(element!=null) {
                readTransform(hole, element, attributes);
                readAnimations(hole, element, attributes);
                readCommonAttributes(hole, element, attributes);
                elements.add(element);
            }
        }
    }
}
