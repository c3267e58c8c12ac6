/*
 * Editor for one hole. It draws the hole scaled to fit the view, lets the user pick an element by
 * tapping, and lets the user move, rotate, scale or slope that element by dragging, according to
 * the current tool. Picking reads an off-screen map bitmap in which element pixels encode ids;
 * refresh rebuilds that bitmap and the matrices and must run after the hole changes. Touches are
 * mapped into hole coordinates. A drag composes a delta with the transform saved at selection or
 * at the last drop. On release, the result becomes the new base and the listener is told.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.aldaro.mini_golfoid.course.Element;
import net.aldaro.mini_golfoid.course.Group;
import net.aldaro.mini_golfoid.course.Hole;
import net.aldaro.mini_golfoid.course.Plane;
import net.aldaro.mini_golfoid.course.Start;

public class HoleDesignerView extends View {
    // rendering
    private Bitmap mapBitmap;
    /**
     * Draws both the visible hole and the picking map.
     */
    private ElementRenderer renderer;
    /**
     * Maps hole coordinates to view pixels. It stays null until a hole is set, and onDraw and the
     * touch code treat null as not ready.
     */
    private Matrix viewMatrix;
    /**
     * Inverse of viewMatrix; turns touch points in view pixels into hole coordinates.
     */
    private Matrix inverseMatrix;
    // holes intrinsic
    private Hole hole;
    // selection per element
    private Element selectedElement;
    /**
     * Transform of the selected element when it was selected or last dropped; null means identity.
     * Each move composes its delta with this base instead of the live transform, so deltas
     * measured from the touch-down point are not applied twice.
     */
    private Matrix elementMatrix;
    // current tool mode
    private DesignTool mode;
    // touch interaction
    private boolean dragging;
    /**
     * Touch-down point in hole coordinates. Every move delta is measured from here, not from the
     * previous move.
     */
    private float downX;
    private float downY;

    /**
     * Selection bounds in hole coordinates, updated on selection and on drop. Its centre is the
     * pivot for rotate and scale and the reference point for slope.
     */
    private RectF selectionBounds;
    // listener
    private HoleDesignerListener listener;

    public HoleDesignerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new ElementRenderer();
        mode = DesignTool.TRANSLATE;
        selectionBounds = new RectF();
    }

    /**
     * Picks the element under the point, then walks up its parents and keeps the outermost
     * top-level group. Tapping inside a top-level group therefore selects the whole group.
     * Example: wall W inside group G1, which is not top level, inside top-level group G2, gives
     * G2. If no ancestor is a top-level group, the picked element itself is returned.
     */
    private Element findElementAt(float x, float y) {
        Element result = null;
        Element last = findElementAtPixel((int) x, (int) y);
        if (last != null) {
            Element e = last.getParent();
            result = last;
            while (e != null) {
                result = e.getKind() == Element.Kind.GROUP && ((Group) e).isTopLevel() ? e : result;
                e = e.getParent();
            }
        }
        return result;
    }

    private Element findElementAtPixel(int x, int y) {
        Element result = null;
        // The map bitmap is indexed directly with hole coordinates truncated to int; points
        // outside it pick nothing.
        if (x >= 0 && y >= 0 && x < mapBitmap.getWidth() && y < mapBitmap.getHeight()) {
            int pixel = mapBitmap.getPixel(x, y);
            // A pixel value of -1 is treated as no element.
            if (pixel != -1) {
                // element id is packed in the low nibbles of the picking color
                int id = (pixel & 0xf00000) >> 12 | pixel & 0xf | (pixel & 0xf000) >> 8;
                result = hole.getElement(id);
            }
        }
        return result;
    }

    /**
     * Sets the selection's transform to the saved base followed by m. It then redraws the union of
     * the old and new bounds, mapped to view pixels, so the area the element left and the area it
     * now covers are both repainted.
     */
    private void applyTransform(Matrix m, RectF oldElementBounds) {
        RectF newElementBounds = new RectF();
        Rect redrawRect = new Rect();
        Matrix transform = (elementMatrix == null) ? new Matrix() : new Matrix(elementMatrix);
        transform.postConcat(m);
        selectedElement.setTransform(transform);
        ElementRenderer.computeElementBounds(selectedElement, newElementBounds);
        newElementBounds.union(oldElementBounds);
        viewMatrix.mapRect(newElementBounds);
        newElementBounds.roundOut(redrawRect);
        invalidate(redrawRect);
    }

    /**
     * A height of 0 flattens the plane and keeps its direction.
     */
    private void setSlope(Element e, double direction, float height) {
        // Groups recurse into every child, including nested groups, so all planes under a group
        // get the same slope. Kinds other than GROUP and PLANE are left unchanged.
        if (e.getKind() == Element.Kind.GROUP) {
            for (Object child : ((Group) e).getElements()) {
                setSlope((Element) child, direction, height);
            }
        } else if (e.getKind() == Element.Kind.PLANE) {
            Plane p = (Plane) e;
            if (height != 0) {
                p.setSlopeDirection(direction);
            }
            p.setHeight(height);
        }
    }

    /**
     * CENTER keeps the aspect ratio and centres the hole. Example: a 200x100 hole in a 400x400
     * view scales by 2 to 400x200 and is offset 100 pixels down. Without a hole, the matrices keep
     * their previous values.
     */
    private void updateMatrices() {
        if (hole != null) {
            RectF holeShape = new RectF(0, 0, hole.getWidth(), hole.getHeight());
            viewMatrix = new Matrix();
            viewMatrix.setRectToRect(holeShape, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            inverseMatrix = new Matrix();
            viewMatrix.invert(inverseMatrix);
        }
    }

    /**
     * Renders all elements into the picking map. It must be redone after each edit so that taps
     * match the new geometry.
     */
    private void refreshMapBitmap() {
        mapBitmap = renderer.renderHoleMap(hole, Element.AnimationClass.ALL, true);
    }

    public void refresh() {
        refreshMapBitmap();
        updateMatrices();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a hole has been set and the matrices computed.
        if (viewMatrix == null) {
            return;
        }

        canvas.concat(viewMatrix);

        // The whole hole is drawn in display mode, with the ball radius passed as the scale.
        DrawState drawState = new DrawState(RenderMode.DISPLAY, canvas, Element.AnimationClass.ALL, 0);
        drawState.setElement(hole);
        drawState.setScale(hole.getBallRadius());
        renderer.renderElement(drawState);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMatrices();
    }

    /**
     * Always returns true, so the view receives every later event of a gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Without a hole, the previous down point is kept.
            case MotionEvent.ACTION_DOWN: {
                if (viewMatrix != null) {
                    float[] touchPoint = { event.getX(), event.getY() };
                    inverseMatrix.mapPoints(touchPoint);
                    downX = touchPoint[0];
                    downY = touchPoint[1];
                }
                break;
            }

            // Moves do nothing unless an element is selected.
            case MotionEvent.ACTION_MOVE: {
                if (selectedElement != null) {
                    float[] touchPoint = { event.getX(), event.getY() };
                    inverseMatrix.mapPoints(touchPoint);

                    float dx = touchPoint[0] - downX;
                    float dy = touchPoint[1] - downY;

                    Matrix transform = new Matrix();
                    RectF oldElementBounds = new RectF();
                    ElementRenderer.computeElementBounds(selectedElement, oldElementBounds);

                    // A drag starts only after the finger moves more than 10 hole units from the
                    // down point. Example: dx 6 and dy 8 give exactly 100, which is not enough.
                    // Once started, every move applies, and a release without a drag counts as a
                    // tap.
                    if (dragging || (dx * dx + dy * dy) > 100) {
                        switch (mode) {
                            case TRANSLATE:
                                transform.preTranslate(dx, dy);
                                applyTransform(transform, oldElementBounds);
                                break;
                            case ROTATE:
                                // A drag across the full hole width turns the element 540 degrees,
                                // so a third of the width gives 180 degrees.
                                float angle = 540 * (dx / hole.getWidth());
                                transform.preRotate(angle, selectionBounds.centerX(),
                                        selectionBounds.centerY());
                                applyTransform(transform, oldElementBounds);
                                break;
                            case SCALE:
                                // A drag of half the width to the right doubles the width (1 + 0.5
                                // * 2). Half the width to the left would give 0, so the factor is
                                // held at 0.01 and the element never flips or collapses.
                                float sx = 1 + dx / hole.getWidth() * 2;
                                if (sx < 0.01f)
                                    sx = 0.01f;
                                float sy = 1 + dy / hole.getHeight() * 2;
                                if (sy < 0.01f)
                                    sy = 0.01f;
                                transform.preScale(sx, sy, selectionBounds.centerX(),
                                        selectionBounds.centerY());
                                applyTransform(transform, oldElementBounds);
                                break;
                            case SLOPE:
                                // A plane, or every plane of a selected group, is sloped.
                                float cx = touchPoint[0] - selectionBounds.centerX();
                                float cy = touchPoint[1] - selectionBounds.centerY();
                                if ((cx * cx + cy * cy) < (30 * 30)) {
                                    setSlope(selectedElement, 0, 0);
                                } else {
                                    setSlope(selectedElement, Math.atan2(cy, cx), 10);
                                }
                                // The transform is identity here, so this only resets the element
                                // to its base and redraws its bounds after the slope change.
                                applyTransform(transform, oldElementBounds);
                                break;
                        }
                        // Once past the threshold, the gesture stays a drag until release.
                        dragging = true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    // A start element keeps only a position. Its transform is applied to its
                    // centre point and then cleared, so rotation or scaling moves only that point.
                    if (selectedElement.getKind() == Element.Kind.START) {
                        Start s = (Start) selectedElement;
                        float[] pos = { s.getCenterX(), s.getCenterY() };
                        s.getTransform().mapPoints(pos);
                        s.setCenterX(pos[0]);
                        s.setCenterY(pos[1]);
                        selectedElement.setTransform(null);
                    }

                    // The dropped transform becomes the base for the next drag; for a start
                    // element this is now null.
                    elementMatrix = selectedElement.getTransform();
                    ElementRenderer.computeElementBounds(selectedElement, selectionBounds);
                    if (listener != null) {
                        listener.onElementChanged(selectedElement);
                    }

                    // Rebuilds the picking map so the next tap sees the moved element.
                    refreshMapBitmap();
                    dragging = false;
                } else {
                    if (viewMatrix != null) {
                        Element candidate = findElementAt(downX, downY);
                        if (candidate == null || candidate.getCategory() == Element.Category.BACKGROUND) {
                            setSelectedElement( null );
                        } else {
                            setSelectedElement(candidate);
                        }
                    }
                }
                break;
            }
        }
        return true;
    }

    public void setHole(Hole hole) {
        this.hole = hole;
        refresh();
    }

    public void setHoleDesignerEventListener(HoleDesignerListener listener) {
        this.listener = listener;
    }

    public void setMode(DesignTool mode) {
        this.mode = mode;
        if (listener != null) {
            listener.onToolChanged(this.mode);
        }
    }

    /**
     * Unlocks the previous selection and locks the new one, then saves the new element's transform
     * and bounds as the drag base. The listener receives null when the selection is cleared.
     */
    public void setSelectedElement(Element e) {
        if( selectedElement!=null ) {
            selectedElement.setLocked(false);
        }
        selectedElement = e;
        if (selectedElement != null) {
            selectedElement.setLocked(true);
            elementMatrix = selectedElement.getTransform();
            ElementRenderer.computeElementBounds(selectedElement, selectionBounds);
        }
        if (listener != null) {
            listener.onElementSelected(selectedElement);
        }
        invalidate();
    }
}
