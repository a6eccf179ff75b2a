/*
 * Holds the face's settings in mutable fields and keeps colours in two forms: the background and
 * text as colour strings that are parsed when read, and the accent as an int that is parsed when
 * set. getPrimaryStyle and getSecondaryStyle wrap the accent and the text colour in a new Style on
 * each call, for ClockDrawer.applyStyle to use. ThemeLoader, ConfigUpdater and
 * AutomaticThemeReceiver write the fields.
 */
package com.cylanor.watchface.config;

import android.graphics.Color;

/** The face's settings, as the preview draws them and the watch receives them. */
public class ClockTheme {

    /** The colour of one group of parts: the accent parts, or else the text. */
    public static class Style {
        public final boolean accent;
        public final int color;

        Style(boolean accent, int color) {
            this.accent = accent;
            this.color = color;
        }
    }

    /**
     * Kept as a string such as "#000000". ClockDrawer.draw parses it on every frame, so it must be
     * set before the first draw, as ThemeLoader does.
     */
    private String backgroundColor;
    private String textColor;
    /**
     * Stored already parsed. setInteractiveColor turns "#FF9800" into 0xFFFF9800, while
     * setInteractiveColorValue stores an int as given.
     */
    private int interactiveColor;
    private boolean automaticDarkLight;
    private boolean smoothSeconds;
    private boolean zeroDigit;
    private ComplicationType leftComplication;
    private ComplicationType middleComplication;
    private AmbientFontStyle ambientFontStyle;

    public Style getPrimaryStyle() {
        return new Style(true, interactiveColor);
    }

    public Style getSecondaryStyle() {
        // Parsed on each call, so "#FAFAFA" gives 0xFFFAFAFA. setTextColor must have run before
        // this.
        return new Style(false, Color.parseColor(textColor));
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setInteractiveColor(String interactiveColor) {
        this.interactiveColor = Color.parseColor(interactiveColor);
    }

    public void setInteractiveColorValue(int interactiveColor) {
        this.interactiveColor = interactiveColor;
    }

    public boolean isAutomaticDarkLight() {
        return automaticDarkLight;
    }

    public void setAutomaticDarkLight(boolean automaticDarkLight) {
        this.automaticDarkLight = automaticDarkLight;
    }

    public boolean isSmoothSeconds() {
        return smoothSeconds;
    }

    public void setSmoothSeconds(boolean smoothSeconds) {
        this.smoothSeconds = smoothSeconds;
    }

    public boolean isZeroDigit() {
        return zeroDigit;
    }

    public void setZeroDigit(boolean zeroDigit) {
        this.zeroDigit = zeroDigit;
    }

    public ComplicationType getLeftComplication() {
        return leftComplication;
    }

    public void setLeftComplication(ComplicationType leftComplication) {
        this.leftComplication = leftComplication;
    }

    public ComplicationType getMiddleComplication() {
        return middleComplication;
    }

    public void setMiddleComplication(ComplicationType middleComplication) {
        this.middleComplication = middleComplication;
    }

    public AmbientFontStyle getAmbientFontStyle() {
        return ambientFontStyle;
    }

    public void setAmbientFontStyle(AmbientFontStyle ambientFontStyle) {
        this.ambientFontStyle = ambientFontStyle;
    }
}
