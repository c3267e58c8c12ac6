/*
 * Mutable context for one rendering pass. The canvas, render mode, animation class and timestamp
 * are given at construction; the current element, scale, filter and highlight are set afterwards.
 * It also keeps a stack of matrices. pushMatrix copies the top matrix into a new level and marks
 * the state changed, while popMatrix only steps back a level, so every push needs a matching pop.
 */
package net.aldaro.mini_golfoid.views;

import android.graphics.Canvas;
import android.graphics.Matrix;

import net.aldaro.mini_golfoid.course.Element;

public final class DrawState {
    final Canvas canvas;
    Element.AnimationClass animationClass;
    float scale;
    Element element;
    final RenderMode renderMode;
    boolean highlight;
    ElementFilter filter;
    Element hitElement;
    boolean changed;

    private int stackDepth;
    /**
     * Ten slots, with level 0 an identity matrix, so at most nine nested pushes fit before
     * pushMatrix writes past the end of the array.
     */
    private Matrix[] matrixStack;

    final long timestamp;

    public DrawState(RenderMode renderMode, Canvas canvas, Element.AnimationClass animationClass, long timestamp) {
        this.renderMode = renderMode;
        this.canvas = canvas;
        this.animationClass = animationClass;
        this.timestamp = timestamp;
        this.matrixStack = new Matrix[10];
        matrixStack[0] = new Matrix();
        stackDepth = 0;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setElement(Element e) {
        element = e;
    }

    public void setFilter(ElementFilter filter) {
        this.filter = filter;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    boolean isChanged() {
        return changed;
    }

    Matrix currentMatrix() {
        return matrixStack[stackDepth];
    }

    void pushMatrix() {
        // The post-increment reads the current top and then writes its copy one level up, so later
        // edits to the new top leave the saved level unchanged.
        Matrix current = matrixStack[stackDepth++];
        matrixStack[stackDepth] = new Matrix(current);
        changed = true;
    }

    void popMatrix() {
        stackDepth--;
    }

    public Element getHitElement() {
        return hitElement;
    }
}
