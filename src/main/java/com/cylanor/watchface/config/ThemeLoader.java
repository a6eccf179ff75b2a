package com.cylanor.watchface.config;

import android.content.Context;

import com.cylanor.R;

/** The theme that the app starts with, before the settings saved on the watch are fetched. */
public class ThemeLoader {

    public static ClockTheme load(Context context) {
        String[] colors = context.getResources().getStringArray(R.array.colors);
        ClockTheme theme = new ClockTheme();
        theme.setBackgroundColor(colors[2]);
        theme.setTextColor("#FAFAFA");
        theme.setInteractiveColor(colors[4]);
        theme.setLeftComplication(ComplicationType.DATE);
        theme.setMiddleComplication(ComplicationType.BATTERY);
        theme.setAmbientFontStyle(AmbientFontStyle.FILLED);
        return theme;
    }
}
