/*
 * Adapter over a raw list of Element objects, holding the list by reference, so callers change it
 * in place and then notify the adapter. Each getView renders a fresh 96 by 64 thumbnail through
 * the adapter's own ElementRenderer and sets it above the element's label in a centered TextView.
 */
package net.aldaro.mini_golfoid.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.aldaro.mini_golfoid.course.Element;

/**
 * One cell per element: its thumbnail with its label below. Serves the game's hole browser and
 * the designer's element browser.
 */
public class ElementAdapter extends BaseAdapter {
	final Context context;
	final ArrayList elements;
	final ElementRenderer renderer;

	public ElementAdapter(Context context, ArrayList elements) {
		this.context = context;
		this.elements = elements;
		renderer = new ElementRenderer();
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Element element = (Element) elements.get(position);
		// A recycled view is reused only if it is a TextView; anything else is replaced by a new
		// one.
		TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		v.setGravity(Gravity.CENTER);
		// Passing the resources gives the drawable the screen density; the thumbnail is rebuilt on
		// each call, even for a recycled cell.
		v.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(context.getResources(), renderer.renderThumbnail(element, 96, 64)), null, null);
		v.setText(element.getLabel());
		return v;
	}
}
