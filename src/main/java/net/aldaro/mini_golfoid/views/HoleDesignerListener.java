/*
 * Callback interface that HoleDesignerView reports to; each method receives the element or tool
 * that changed.
 */
package net.aldaro.mini_golfoid.views;

import net.aldaro.mini_golfoid.course.Element;

/**
 * Told by HoleDesignerView when an element is edited, the tool changes or the selection changes.
 */
public interface HoleDesignerListener {
	void onElementChanged(Element element);

	void onToolChanged(DesignTool tool);

	void onElementSelected(Element selected);
}
