package com.cylanor.watchface.config;

/** How the watch draws the time in ambient mode, in the order of R.array.ambient_font_styles. */
public enum AmbientFontStyle {
    FILLED,
    OUTLINE;

    public int getIndex() {
        return ordinal();
    }

    public static AmbientFontStyle fromIndex(int index) {
        return values()[index];
    }
}
