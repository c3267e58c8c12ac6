/*
 * Draws golf-course elements onto an Android Canvas in one of two modes. DISPLAY paints textures,
 * shading and lock overlays. MAP fills each element in a flat opaque color derived from its index,
 * on a white ARGB_4444 bitmap. renderElement is the recursive core: it brackets an element's own
 * transform and animation steps on the DrawState matrix stack, decides from the state's animation
 * class whether the element belongs to this pass, dispatches on the element's kind and records
 * filter hits, with groups recursing through renderGroup. renderThumbnail and renderHoleMap build
 * a DrawState and start that walk. Textures live in static fields shared by every instance, so
 * loadTextures must run before display rendering and before a target's bounds are computed.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import java.util.List;

import net.aldaro.mini_golfoid.course.Dome;
import net.aldaro.mini_golfoid.course.Elastic;
import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Element.AnimationClass;
import net.aldaro.mini_golfoid.course.Element.Kind;
import net.aldaro.mini_golfoid.course.Group;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Plane;
import net.aldaro.mini_golfoid.course.Start;
import net.aldaro.mini_golfoid.course.Target;
import net.aldaro.mini_golfoid.course.Teleporter;
import net.aldaro.mini_golfoid.course.Wall;
import net.aldaro.mini_golfoid.course.animation.StepApplier;
import net.aldaro.mini_golfoid_free.R;

public class ElementRenderer {
    /**
     * Loaded once by loadTextures and shared by all renderers; each stays null until then. The
     * shaders' local matrices are reset before every draw that uses them, so each holds the matrix
     * of the last element painted with it.
     */
    protected static Shader grassShader;
    protected static Shader sandShader;
    protected static Shader woodShader;
    protected static Shader elasticShader;
    protected static Shader waterShader;
    protected static Bitmap targetBitmap;
    protected static Bitmap flagBitmap;
    protected static Bitmap ballBitmap;

    /**
     * An angle of about 0.464 rad, whose tangent is 1/2. Walls and elastics shift their dark copy
     * by 2 units along it, about (1.789, 0.894), and grass brightness depends on how far a plane's
     * slope direction points from it.
     */
    private static final float LIGHT_ANGLE = (float) Math.atan2(1.0, 2.0);
    /**
     * Locked elements get OUTLINE_COLOR as a halo beneath them and HIGHLIGHT_COLOR as a tint over
     * them.
     */
    private static final int HIGHLIGHT_COLOR = Color.argb(64, 0xff, 0xff, 0xff);
    private static final int OUTLINE_COLOR = Color.argb(120, 0xa0, 0xa0, 0xff);

    /**
     * Gates only the slope-arrow pattern on raised planes; the offset shadows of walls and
     * elastics are drawn regardless.
     */
    private boolean shadowsEnabled=true;
    
    // expands each 4-bit channel of the 12-bit value to 8 bits, fully opaque
    private Paint createPaintFromArgb4(int a) {
        Paint p = new Paint();
        p.setAntiAlias(false);
        int r = a & 15;
        int g = a & (15 << 4);
        int b = a & (15 << 8);
        a = 0xff000000 | r | (r << 4) | (g << 4) | (g << 8) | (b << 8) | (b << 12);
        p.setColor(a);
        return p;
    }

    /**
     * Decodes the ball, target and flag bitmaps and wraps the grass, sand, wood, elastic and water
     * images in shaders tiled in both directions. Only the first call does work, since a non-null
     * ballBitmap skips the whole body; the same static textures then serve every renderer.
     */
    public static void loadTextures(Context context) {
        if(ballBitmap==null) {
            // Build.VERSION.SDK is a numeric string; below 4 the underscore-suffixed drawables are
            // chosen instead of the plain ones.
            boolean isLegacyDevice = Integer.parseInt(Build.VERSION.SDK) < 4;
            ballBitmap = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.ball_:R.drawable.ball);
            Bitmap tmp; 
            tmp = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.grass_:R.drawable.grass);
            grassShader = new BitmapShader(tmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tmp = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.sand_:R.drawable.sand);
            sandShader = new BitmapShader(tmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            targetBitmap = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.target_:R.drawable.target);
            flagBitmap = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.flag_:R.drawable.flag);
            tmp = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.wood_:R.drawable.wood);
            woodShader = new BitmapShader(tmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tmp = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.elastic_:R.drawable.elastic);
            elasticShader = new BitmapShader(tmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tmp = BitmapFactory.decodeResource(context.getResources(), isLegacyDevice?R.drawable.water_:R.drawable.water);
            waterShader = new BitmapShader(tmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    /**
     * Writes an axis-aligned box in the parent's coordinates: a kind-specific box in the element's
     * own space, mapped through its transform, then grown by 18 on every side. Animation steps are
     * ignored. A group unions its children's already-grown boxes, so each nesting level adds
     * another 18; a group with no children leaves out_rect as passed before the transform and
     * growth.
     */
    public static void computeElementBounds(Element e, RectF out_rect) {
        switch(e.getKind()) {
        case START:
            Start start = (Start) e;
            // A start of radius 5 at (100, 100) gets half-size 30, so 70..130 on each axis before
            // growth and 52..148 after.
            float r = 2*3*start.getRadius();
            out_rect.set(start.getCenterX()-r, start.getCenterY()-r, start.getCenterX()+r, start.getCenterY()+r);
            break;
        case DOME:
            Dome dome = (Dome) e;
            out_rect.set(dome.getCenterX()-dome.getRadius(), dome.getCenterY()-dome.getRadius(), dome.getCenterX()+dome.getRadius(), dome.getCenterY()+dome.getRadius());
            break;
        case PLANE:
            Plane plane = (Plane) e;
            plane.getShape().computeBounds(out_rect, true);
            break;
        case TARGET:
            Target target = (Target) e;
            // Same rectangle renderTarget fills behind a locked target and for a highlighted
            // target in MAP mode: x runs from 24 left of the point to targetWidth - 14 right of
            // it, y from one unit below a flag height above the point to half a target height
            // below it.
            float targetLeft = target.getX() - 10 - 9;
            float targetTop = target.getY() + 5 - 4 - flagBitmap.getHeight();
            out_rect.set(targetLeft-5, targetTop, targetLeft+targetBitmap.getWidth()+5, targetTop+flagBitmap.getHeight()+targetBitmap.getHeight()/2);
            break;
        case TELEPORTER:
            Teleporter teleporter = (Teleporter) e;
            // A box spanning both endpoints, padded by the teleporter radius.
            float minX = Math.min(teleporter.getInX(), teleporter.getOutX());
            float minY = Math.min(teleporter.getInY(), teleporter.getOutY());
            float maxX = Math.max(teleporter.getInX(), teleporter.getOutX());
            float maxY = Math.max(teleporter.getInY(), teleporter.getOutY());
            float teleporterRadius = teleporter.getRadius();
            out_rect.set(minX-teleporterRadius, minY-teleporterRadius, maxX+teleporterRadius, maxY+teleporterRadius);
            break;
        case WALL:
            Wall wall = (Wall) e;
            wall.getShape().computeBounds(out_rect, true);
            break;
        case ELASTIC:
            Elastic elastic = (Elastic) e;
            elastic.getShape().computeBounds(out_rect, true);
            break;
        case GROUP:
            boolean first = true;
            Group group = (Group) e;
            // One scratch rectangle is reused for every child; the first child's box seeds
            // out_rect and later ones are unioned into it.
            RectF element_out_rect = new RectF(); 
            for(Element child:group.getElements()) {
                computeElementBounds(child, element_out_rect);
                if(first) {
                    out_rect.set(element_out_rect);
                    first = false;
                } else {
                    out_rect.union(element_out_rect);
                }
            }
            break;
        }
        Matrix t = e.getTransform();
        if(t!=null) {
            // For a rotation mapRect stores the box around the turned rectangle: a 10 by 10 square
            // turned 45 degrees yields a box about 14.1 wide.
            t.mapRect(out_rect);
        }
        out_rect.inset(-18, -18);
    }

    /**
     * Strokes the path with round joins and caps: 18 wide in the blue outline color for the halo
     * beneath a locked wall or elastic, or 6 wide in translucent white for the tint laid over it
     * afterwards.
     */
    private void drawOutline(Canvas canvas, Path path, boolean highlight) {
        Paint paint = createDefaultPaint();
        paint.setStrokeWidth(highlight?6:18);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(highlight?HIGHLIGHT_COLOR:OUTLINE_COLOR);
        canvas.drawPath(path, paint);
    }

    /**
     * Renders one element, or a whole hole, into a new ARGB_8888 bitmap in DISPLAY mode at
     * timestamp 0 with every animation class. A hole maps its full width and height and takes the
     * ball radius as scale; any other element maps its computed bounds grown by 6 more. With
     * CENTER the aspect ratio is kept: a 200 by 100 source in a 100 by 100 thumbnail is scaled by
     * 0.5 and drawn 50 tall with 25 blank above and below.
     */
    public Bitmap renderThumbnail(Element element, int thumbnail_width, int thumbnail_height) {
        Bitmap bitmap = Bitmap.createBitmap(thumbnail_width, thumbnail_height, Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        DrawState state = new DrawState(RenderMode.DISPLAY, c, AnimationClass.ALL, 0);

        RectF source = new RectF();
        if(element instanceof Hole) {
            Hole hole = (Hole) element;
            source.set(0, 0, hole.getWidth(), hole.getHeight());
            state.setScale(hole.getBallRadius());
        } else {
            computeElementBounds(element, source);
            source.inset(-6, -6);
        }
        RectF dest = new RectF(0, 0, thumbnail_width, thumbnail_height);
        Matrix m = new Matrix();
        m.setRectToRect(source, dest, ScaleToFit.CENTER);
        c.setMatrix(m);

        // The element is drawn as the only child of a fresh group, so the walk starts in
        // renderGroup, which sets state.element to it.
        Group group = new Group();
        group.getElements().add(element);
        state.setElement(group);

        renderElement(state);

        return bitmap;
    }

    /**
     * Paints the hole in MAP mode at timestamp 0 on a white ARGB_4444 bitmap of the hole's size,
     * one canvas unit per pixel. Elements are filled in drawing order, so each pixel holds the
     * index color of the last relevant element covering it, or white where none does. With
     * highlight set, starts, targets and teleporters are filled at their larger lock-overlay
     * sizes; without it, starts are not drawn.
     */
    public Bitmap renderHoleMap(Hole hole, AnimationClass animation_class, boolean highlight) {
        Bitmap bitmap = Bitmap.createBitmap(hole.getWidth(), hole.getHeight(), Config.ARGB_4444);
        Canvas c = new Canvas(bitmap);
        c.drawARGB(255, 255, 255, 255);
        DrawState state = new DrawState(RenderMode.MAP, c, animation_class, 0);
        state.setScale(hole.getBallRadius());
        state.setElement(hole);
        state.setHighlight(highlight);

        renderElement(state);

        return bitmap;
    }

    /**
     * Anti-aliased, bitmap-filtering paint used for most DISPLAY drawing.
     */
    Paint createDefaultPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        return p;
    }

    /**
     * Returns a transformed copy when the state reports a change, otherwise the element's own Path
     * object. Callers that offset the returned path, as renderWall and renderElastic do, must undo
     * it, or the element's shape would stay shifted.
     */
    Path transformPath(DrawState state, Path src) {
        Path path;
        if(state.isChanged()) {
            path = new Path();
            src.transform(state.currentMatrix(), path);
        } else {
            path = src;
        }
        return path;
    }

    /**
     * Draws the ball bitmap unscaled with its top-left corner at (x - radius, y - radius), so it
     * sits centered on (x, y) only when the bitmap is 2*radius wide.
     */
    void drawBall(Canvas c, float x, float y, float radius) {
        Paint p = createDefaultPaint();
        c.drawBitmap(ballBitmap, x-radius, y-radius, p);
    }

    /**
     * Halo and tint for locked planes: the false form strokes an 18-wide blue border and is drawn
     * under the fill; the true form fills the whole path with translucent white and is drawn over
     * it.
     */
    void drawPathOverlay(Canvas c, Path p, boolean highlight) {
        Paint pp = new Paint();
        pp.setAntiAlias(true);
        if(highlight) {
            pp.setColor(HIGHLIGHT_COLOR);
            pp.setStyle(Paint.Style.FILL);
        } else {
            pp.setColor(OUTLINE_COLOR);
            pp.setStrokeJoin(Paint.Join.ROUND);
            pp.setStrokeCap(Paint.Cap.ROUND);
            pp.setStyle(Paint.Style.STROKE);
            pp.setStrokeWidth(18);
        }
        c.drawPath(p, pp);
    }

    /**
     * renderThumbnail and renderHoleMap start here, and renderGroup calls it for each child. The
     * matrix stack is pushed only when the element has a transform or animation steps and popped
     * under the same condition at the end, so pushes and pops always pair; other elements use the
     * inherited matrix unchanged.
     */
    public void renderElement(DrawState state) {
        Element element = state.element;
        List steps = element.getAnimations();
        
        boolean relevant;

        Matrix t = element.getTransform();
        Matrix m=null;
        if(t!=null || steps!=null) {
            state.pushMatrix();
            m=state.currentMatrix();
       }
        
        if(t!=null) {
            // preConcat applies the element's own transform inside the inherited one, in the
            // element's local space. Animation steps are then applied on top for state.timestamp.
            m.preConcat(t);
        }

        if(steps!=null) {
            StepApplier.applySteps(steps, m, state.timestamp);
        }

        // A group is skipped only in a STATIC pass when it has its own animations; otherwise its
        // children are judged one by one unless renderGroup has switched the class to ALL. In an
        // ANIMATED pass a plain wall inside an animated group is drawn, while the same wall in an
        // unanimated group is not; a wall with a transform but no steps counts as static.
        if(element.getKind()==Kind.GROUP) {
            relevant = state.animationClass!=AnimationClass.STATIC || element.getAnimations()==null;
        } else {
            switch(state.animationClass) {
            case ALL:
                relevant = true;
                break;
            case ANIMATED:
                relevant = steps!=null;
                break;
            case STATIC:
                relevant = steps==null;
                break;
            default:
                relevant = true;
                break;
            }    
        }
        // Only relevant elements are drawn and offered to state.filter; skipped ones still had
        // their matrix pushed and popped.
        if(relevant) {
            switch(state.element.getKind()) {
            case START:
                renderStart(state);
                break;
            case DOME:
                renderDome(state);
                break;
            case PLANE:
                renderPlane(state);
                break;
            case TARGET:
                renderTarget(state);
                break;
            case TELEPORTER:
                renderTeleporter(state);
                break;
            case WALL:
                renderWall(state);
                break;
            case ELASTIC:
                renderElastic(state);
                break;
            case GROUP:
                renderGroup(state);
                break;
            }

            if(state.filter!=null) {
                // Uses the local element because renderGroup leaves state.element pointing at its
                // last child. Each accepted element overwrites hitElement, so the last one in
                // traversal order wins, and a group is checked after its children.
                if(state.filter.accept(element)) {
                    state.hitElement = element;
                }
            }
        }

        if(t!=null || steps!=null) {
            state.popMatrix();
        }
    }
    
    
    public void setShadowsEnabled(boolean enabled) {
        shadowsEnabled = enabled;
    }

    /**
     * Draws children in list order, so later ones paint over earlier ones. When the group has its
     * own animations the class is forced to ALL, so every descendant draws with it in this pass,
     * and the caller's class is restored afterwards.
     */
    void renderGroup(DrawState state) {
        Group group = (Group) state.element;

        AnimationClass animation_class = state.animationClass;

        if(group.getAnimations()!=null) {
            state.animationClass = AnimationClass.ALL;
        }

        for(Element child:group.getElements()) {
            state.setElement(child);
            renderElement(state);
        }

        state.animationClass = animation_class;
    }

    /**
     * Only the center goes through the current matrix. DISPLAY draws a blue halo disc when locked,
     * then a dark green disc and a white hairline ring, since the stroke width is left at 0. MAP
     * fills a disc in the start's index color, and only when highlighting.
     */
    void renderStart(DrawState state) {
        Canvas canvas = state.canvas;
        Start start = (Start) state.element;

        float x, y;

        if(state.changed) {
            float[] point = new float[] {start.getCenterX(), start.getCenterY()};
            state.currentMatrix().mapPoints(point);
            x = point[0];
            y = point[1];
        } else {
            x = start.getCenterX();
            y = start.getCenterY();
        }

        // Radii come from state.scale rather than the matrix, so only the center moves with a
        // transform. With scale 5 the fill radius is 10, the ring radius 7.5 and the locked disc
        // radius 30.
        float r = 2 * state.scale;
        float rh = 3 * r;

        if(state.renderMode==RenderMode.DISPLAY) {
            Paint p = createDefaultPaint();
            if(start.isLocked()) {
                p.setColor(OUTLINE_COLOR);
                canvas.drawOval(new RectF(x-rh, y-rh, x+rh, y+rh), p);
            }
            p.setColor(0xff007300);
            canvas.drawOval(new RectF(x-r, y-r, x+r, y+r), p);
            p.setColor(0xffffffff);
            p.setStyle(Paint.Style.STROKE);
            float b = 1.5f * state.scale;
            canvas.drawOval(new RectF(x-b, y-b, x+b, y+b), p);
        } else {
            if(state.highlight) {
                Paint p = createPaintFromArgb4(start.getIndex());
                p.setStyle(Paint.Style.FILL);
                canvas.drawOval(new RectF(x-rh, y-rh, x+rh, y+rh), p);
            }
        }
    }

    /**
     * DISPLAY fills a circle with a radial gradient from black at the center to white at the rim;
     * MAP fills the same circle in the dome's index color.
     */
    void renderDome(DrawState state) {
        Canvas canvas = state.canvas;
        Dome dome = (Dome) state.element;
        // The dome is drawn in its own space, so its transform and animation place it as they do
        // a plane.
        canvas.save();
        canvas.concat(state.currentMatrix());
        if(state.renderMode==RenderMode.DISPLAY) {
            Paint paint = new Paint();
            paint.setShader(new RadialGradient(dome.getCenterX(), dome.getCenterY(), dome.getRadius(), 0xff000000, 0xffffffff, Shader.TileMode.CLAMP));
            canvas.drawCircle(dome.getCenterX(), dome.getCenterY(), dome.getRadius(), paint);
        } else {
            Paint p = createPaintFromArgb4(dome.getIndex());
            p.setStyle(Style.FILL);
            canvas.drawOval(new RectF(dome.getCenterX()-dome.getRadius(), dome.getCenterY()-dome.getRadius(), dome.getCenterX()+dome.getRadius(), dome.getCenterY()+dome.getRadius()), p);
        }
        canvas.restore();
    }

    /**
     * Fills the plane's transformed outline. In DISPLAY a locked plane gets a halo first and a
     * tint last; the material picks a texture or a flat color, and each texture's local matrix is
     * set to the current matrix so the pattern follows the plane's transform and animation. MAP
     * fills the outline in the index color.
     */
    void renderPlane(DrawState state) {
        Canvas canvas = state.canvas;
        Plane plane = (Plane)state.element;

        Path path = transformPath(state, plane.getShape());
        if(state.renderMode==RenderMode.DISPLAY) {
            Paint paint = createDefaultPaint();
            if(plane.isLocked()) {
                drawPathOverlay(canvas, path, false);
            }
            switch(plane.getMaterial()) {
            case GRASS:
                int g;
                if(plane.getHeight()>0) {
                    // q is the angle between the light direction and the slope direction, folded
                    // into 0..π and scaled to 0..1, then weighted by height over 10. A height-5
                    // plane whose slope direction is opposite the light angle (q = 1) gets 155 +
                    // 100*1*0.5 = 205; one sloping along the light angle gets 155; flat grass is
                    // fixed at 205.
                    double q = Math.abs(LIGHT_ANGLE-plane.getSlopeDirection());
                    if(q>Math.PI) {
                        q = 2*Math.PI - q;
                    }
                    q/=Math.PI;
                    g = (int)(155 + 100*q*(plane.getHeight()/10.0));
                } else {
                    g = 205;
                }
                grassShader.setLocalMatrix(state.currentMatrix());
                paint.setShader(grassShader);
                // LightingColorFilter multiplies each color channel by g/255, so g = 205 dims the
                // texture to about 80%.
                paint.setColorFilter(new LightingColorFilter(Color.argb(0, g, g, g), 0));
                paint.setStyle(Style.FILL);
                paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(path, paint);
                break;
            case SAND:
                sandShader.setLocalMatrix(state.currentMatrix());
                paint.setShader(sandShader);
                paint.setStyle(Style.FILL);
                paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(path, paint);
                break;
            case SOLID:
                paint.setColor(0xffcfa76e);
                paint.setStyle(Style.FILL);
                canvas.drawPath(path, paint);
                break;
            case WATER:
                waterShader.setLocalMatrix(state.currentMatrix());
                paint.setShader(waterShader);
                paint.setStyle(Style.FILL);
                paint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(path, paint);
                break;
            }
            
            if(shadowsEnabled && plane.getHeight()>0) {
                // Builds a 20 by 20 tile holding one chevron whose point, at the tile center,
                // faces +x; rotating by the slope direction, converted from radians to degrees,
                // about the center turns it along the slope. A new tile is allocated on every
                // draw.
                final int SIZE=20;
                Bitmap plane_arrowBitmap = Bitmap.createBitmap(SIZE, SIZE, Config.ARGB_8888);

                Canvas pc = new Canvas(plane_arrowBitmap);
                pc.rotate((float) (plane.getSlopeDirection()*180.0/Math.PI), 10, 10);
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(3);
                p.setStrokeJoin(Paint.Join.ROUND);
                p.setStrokeCap(Paint.Cap.ROUND);
                p.setARGB(96, 0, 0, 0);
                Path q = new Path();
                q.moveTo(3, 5);
                q.lineTo(10, 10);
                q.lineTo(3, 15);
                pc.drawPath(q, p);

                BitmapShader shader;
                shader = new BitmapShader(plane_arrowBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                RectF path_bounds = new RectF();
                path.computeBounds(path_bounds, true);

                Matrix lm = new Matrix();
                // SIZE/5 and SIZE/4 are integer divisions giving 4 and 5, so the tiling grid
                // starts 4 right of and 5 below the top-left of the path's bounds, in canvas
                // coordinates because the path is already transformed.
                lm.preTranslate(path_bounds.left+SIZE/5, path_bounds.top+SIZE/4);
                shader.setLocalMatrix(lm);

                Paint arrowPaint = createDefaultPaint();
                arrowPaint.setShader(shader);
                // INNER blurs only inside the shape's edge, so the arrows fade toward the plane's
                // border.
                arrowPaint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.INNER));
                canvas.drawPath(path, arrowPaint);
            }
            if(plane.isLocked()) {
                drawPathOverlay(canvas, path, true);
            }
        } else {
            Paint p = createPaintFromArgb4(plane.getIndex());
            p.setStyle(Style.FILL);
            canvas.drawPath(path, p);
        }
    }

    /**
     * Only the target point goes through the current matrix. DISPLAY draws the target bitmap
     * centered on the point and the flag with its bottom-left corner at (x - 19, y + 1), each
     * shrunk to a quarter around that anchor, after a blue rectangle for a locked target. MAP
     * fills that same rectangle when highlighting, otherwise a disc of the target's radius.
     */
    void renderTarget(DrawState state) {
        Canvas canvas = state.canvas;
        Target target = (Target)state.element;

        float x, y;

        if(state.changed) {
            float[] point = new float[] {target.getX(), target.getY()};
            state.currentMatrix().mapPoints(point);
            x = point[0];
            y = point[1];
        } else {
            x = target.getX();
            y = target.getY();
        }

        if(state.renderMode==RenderMode.DISPLAY) {
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            float left = x - 10 - 9;
            float top = y + 5 - 4 - flagBitmap.getHeight();
            if(target.isLocked()) {
                Paint pp = new Paint();
                pp.setColor(OUTLINE_COLOR);
                canvas.drawRect(left-5, top, left+targetBitmap.getWidth()+5, top+flagBitmap.getHeight()+targetBitmap.getHeight()/2, pp);
            }
            canvas.save();
            canvas.scale(0.25f, 0.25f, x, y);
            canvas.drawBitmap(targetBitmap, x-targetBitmap.getWidth()/2, y-targetBitmap.getHeight()/2, p);
            canvas.restore();
            canvas.save();
            canvas.scale(0.25f, 0.25f, left, top+flagBitmap.getHeight());
            canvas.drawBitmap(flagBitmap, left, top, p);
            canvas.restore();
        } else {
            float r = target.getRadius();
            Paint p = createPaintFromArgb4(target.getIndex());
            p.setStyle(Style.FILL);
            if(state.highlight) {
                float left = x - 10 - 9;
                float top = y + 5 - 4 - flagBitmap.getHeight();
                canvas.drawRect(left-5, top, left+targetBitmap.getWidth()+5, top+flagBitmap.getHeight()+targetBitmap.getHeight()/2, p);
            } else {
                canvas.drawOval(new RectF(x-r, y-r, x+r, y+r), p);
            }
        }
    }

    /**
     * Maps both endpoints in one mapPoints call; the radius is not transformed. In DISPLAY each
     * end gets a glow fading from the teleporter color at r to transparent at 3r (gradient stop
     * r/3r = 1/3), then a black disc of radius r, with a blue disc of radius 3r+6 beneath when
     * locked. MAP fills both ends in the index color at 3r+6 when highlighting, else r: with r = 4
     * that is 18 versus 4.
     */
    void renderTeleporter(DrawState state) {
        Canvas canvas = state.canvas;
        Teleporter teleporter = (Teleporter)state.element;
        float r = teleporter.getRadius();
        float ix, iy, ox, oy;
        if(state.changed) {
            float[] p = new float[] {teleporter.getInX(), teleporter.getInY(), teleporter.getOutX(), teleporter.getOutY()};
            state.currentMatrix().mapPoints(p);
            ix = p[0];
            iy = p[1];
            ox = p[2];
            oy = p[3];
        } else {
            ix = teleporter.getInX();
            iy = teleporter.getInY();
            ox = teleporter.getOutX();
            oy = teleporter.getOutY();
        }

        if(state.renderMode==RenderMode.DISPLAY) {
            float rh = 3*r;
            int c = teleporter.getColor();
            Paint paint = createDefaultPaint();
            if(teleporter.isLocked()) {
                Paint pp = new Paint();
                pp.setColor(OUTLINE_COLOR);
                canvas.drawOval(new RectF(ix-rh-6, iy-rh-6, ix+rh+6, iy+rh+6), pp);
                canvas.drawOval(new RectF(ox-rh-6, oy-rh-6, ox+rh+6, oy+rh+6), pp);
            }
            paint.setShader(new RadialGradient(ix, iy, rh, new int[]{c, 0x00000000}, new float[]{r/rh, 1}, Shader.TileMode.CLAMP));
            canvas.drawOval(new RectF(ix-rh, iy-rh, ix+rh, iy+rh), paint);
            paint.setShader(null);
            paint.setColor(0xff000000);
            canvas.drawOval(new RectF(ix-r, iy-r, ix+r, iy+r), paint);

            paint.setShader(new RadialGradient(ox, oy, rh, new int[]{c, 0x00000000}, new float[]{r/rh, 1}, Shader.TileMode.CLAMP));
            canvas.drawOval(new RectF(ox-rh, oy-rh, ox+rh, oy+rh), paint);
            paint.setShader(null);
            paint.setColor(0xff000000);
            canvas.drawOval(new RectF(ox-r, oy-r, ox+r, oy+r), paint);
        } else {
            Paint p = createPaintFromArgb4(teleporter.getIndex());
            p.setStyle(Style.FILL);
            if(state.highlight) {
                float rh = 3*r + 6;
                canvas.drawOval(new RectF(ix-rh, iy-rh, ix+rh, iy+rh), p);
                canvas.drawOval(new RectF(ox-rh, oy-rh, ox+rh, oy+rh), p);
            } else {
                canvas.drawOval(new RectF(ix-r, iy-r, ix+r, iy+r), p);
                canvas.drawOval(new RectF(ox-r, oy-r, ox+r, oy+r), p);
            }
        }
    }

    /**
     * DISPLAY draws, in order, the blue halo when locked, a black 6-wide stroke shifted along the
     * light angle as a shadow, the same stroke at the true position with the wood texture, whose
     * shader takes the place of the black color, and the white tint when locked. MAP strokes in
     * the index color at 4 + 2*scale, so 14 for scale 5.
     */
    void renderWall(DrawState state) {
        Canvas canvas = state.canvas;
        Wall wall = (Wall) state.element;
        Path path = transformPath(state, wall.getShape());
        if(state.renderMode==RenderMode.DISPLAY) {
            Paint paint = createDefaultPaint();
            paint.setStrokeWidth(6);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);
            woodShader.setLocalMatrix(state.currentMatrix());
            float dx = 2 * (float) Math.cos(LIGHT_ANGLE);
            float dy = 2 * (float) Math.sin(LIGHT_ANGLE);
            if(wall.isLocked()) {
                drawOutline(canvas, path, false);
            }
            // The path may be the wall's own shape, as transformPath returns it unchanged when the
            // state reports no change, so the shift is undone before the textured stroke.
            path.offset(dx, dy);
            canvas.drawPath(path, paint);
            path.offset(-dx, -dy);
            paint.setFilterBitmap(true);
            paint.setShader(woodShader);
            canvas.drawPath(path, paint);
            if(wall.isLocked()) {
                drawOutline(canvas, path, true);
            }
        } else {
            Paint p = createPaintFromArgb4(wall.getIndex());
            p.setStrokeWidth(4+2*state.scale);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStyle(Style.STROKE);
            canvas.drawPath(path, p);
        }
    }

    /**
     * Same layering as renderWall, with the elastic texture in place of wood; MAP uses the same 4
     * + 2*scale stroke in the index color.
     */
    void renderElastic(DrawState state) {
        Canvas canvas = state.canvas;
        Elastic elastic = (Elastic) state.element;
        
        Path path = transformPath(state, elastic.getShape());
        if(state.renderMode==RenderMode.DISPLAY) {
            Paint paint = createDefaultPaint();
            paint.setStrokeWidth(6);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff000000);
            elasticShader.setLocalMatrix(state.currentMatrix());
            float dx = 2 * (float) Math.cos(LIGHT_ANGLE);
            float dy = 2 * (float) Math.sin(LIGHT_ANGLE);
            if(elastic.isLocked()) {
                drawOutline(canvas, path, false);
            }
            path.offset(dx, dy);
            canvas.drawPath(path, paint);
            path.offset(-dx, -dy);
            paint.setFilterBitmap(true);
            paint.setShader(elasticShader);
            canvas.drawPath(path, paint);
            if(elastic.isLocked()) {
                drawOutline(canvas, path, true);
            }
        } else {
            Paint p = createPaintFromArgb4(elastic.getIndex());
            p.setStrokeWidth(4+2*state.scale);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStyle(Style.STROKE);
            canvas.drawPath(path, p);
        }
    }
}
