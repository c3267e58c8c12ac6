package net.aldaro.mini_golfoid.views;

/**
 * HoleDesignerView draws with DISPLAY; its picking bitmap comes from renderHoleMap.
 */
public enum RenderMode {
    DISPLAY, MAP
}
