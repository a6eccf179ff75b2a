package com.cylanor.watchface.config;

/**
 * The settings shared with the watch. Each one is a data item at CONFIG_PATH plus its name; the
 * full sync is one item at CONFIG_PATH. AUTOMATIC_DARK_LIGHT comes before BACKGROUND_COLOR, since
 * ConfigUpdater applies the keys in this order.
 */
public enum ConfigKey {
    CONFIG_PATH,
    AUTOMATIC_DARK_LIGHT,
    BACKGROUND_COLOR,
    INTERACTIVE_COLOR,
    SMOOTH_SECONDS,
    LEFT_COMPLICATION_ID,
    MIDDLE_COMPLICATION_ID,
    ZERO_DIGIT,
    AMBIENT_FONT_STYLE;

    @Override
    public String toString() {
        return this == CONFIG_PATH ? "/config/" : name();
    }
}
