/*
 * Grid whose element list lives in its ElementAdapter. setElements wraps a non-null list in a new
 * adapter, or clears the adapter when given null. getElements reads the list back from the adapter
 * and returns null when no adapter is set.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.ArrayList;

public class ElementBrowserView extends GridView {
    public ElementBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList getElements() {
        ElementAdapter adapter = (ElementAdapter) getAdapter();
        return adapter != null ? adapter.elements : null;
    }

    public void setElements(ArrayList elements) {
        if (elements != null) {
            setAdapter(new ElementAdapter(getContext(), elements));
        } else {
            setAdapter(null);
        }
    }
}
