/*
 * Edit modes; HoleDesignerListener.onToolChanged reports a switch between them.
 */
package net.aldaro.mini_golfoid.views;

/**
 * What a drag does to the selected element in HoleDesignerView.
 */
public enum DesignTool {
	TRANSLATE, ROTATE, SCALE, SLOPE
}
