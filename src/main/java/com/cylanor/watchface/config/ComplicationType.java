package com.cylanor.watchface.config;

/** The complications, in the order of R.array.complications. */
public enum ComplicationType {
    DATE,
    WEEKDAY,
    BATTERY;

    public int getIndex() {
        return ordinal();
    }

    public static ComplicationType fromIndex(int index) {
        return values()[index];
    }
}
