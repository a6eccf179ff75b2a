package com.cylanor.watchface.config;

/** The settings, in the order ConfigUpdater applies them: automatic before the background it overrides. */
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
