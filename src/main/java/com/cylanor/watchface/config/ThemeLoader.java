package com.cylanor.watchface.config;

import android.content.Context;

/** The theme that the app starts with, before the settings saved on the watch are fetched. */
public class ThemeLoader {

    public static ClockTheme load(Context context) {
        ClockTheme theme = new ClockTheme();
        theme.setBackgroundColor("#000000");
        theme.setTextColor("#FAFAFA");
        theme.setInteractiveColor("#FF9800");
        theme.setLeftComplication(ComplicationType.DATE);
        theme.setMiddleComplication(ComplicationType.BATTERY);
        theme.setAmbientFontStyle(AmbientFontStyle.FILLED);
        return theme;
    }
}
