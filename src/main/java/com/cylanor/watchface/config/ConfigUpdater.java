/*
 * Copies into a ClockTheme each setting that one item's map holds, looking keys up by their
 * ConfigKey names. Settings the map lacks are left untouched. ConfigSyncHelper.fetchConfig calls
 * this once per saved item, so a later item overwrites what an earlier one set.
 */
package com.cylanor.watchface.config;

import android.graphics.Color;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

/** Applies the settings that a data item holds to a theme. */
public class ConfigUpdater {

    public static void update(ClockTheme theme, DataItem item) {
        DataMap map = item.getDataMap();
        // Walking the enum in declaration order handles AUTOMATIC_DARK_LIGHT before
        // BACKGROUND_COLOR. A map holding both is therefore judged by its own automatic flag.
        for (ConfigKey key : ConfigKey.values()) {
            String name = key.toString();
            if (!map.containsKey(name)) {
                continue;
            }
            switch (key) {
                case AUTOMATIC_DARK_LIGHT:
                    theme.setAutomaticDarkLight(map.getBoolean(name));
                    break;
                case BACKGROUND_COLOR:
                    // While automatic dark/light is on, AutomaticThemeReceiver picks the colours.
                    if (!theme.isAutomaticDarkLight()) {
                        String background = map.getString(name);
                        theme.setBackgroundColor(background);
                        // Text turns dark only when the background equals "#FAFAFA" as a colour.
                        // "#FAFAFA" gives "#424242" text, and any other background, "#000000" for
                        // one, gives "#FAFAFA".
                        boolean textColorIsDark = Color.parseColor("#FAFAFA") == Color.parseColor(background);
                        theme.setTextColor(textColorIsDark ? "#424242" : "#FAFAFA");
                    }
                    break;
                case INTERACTIVE_COLOR:
                    theme.setInteractiveColor(map.getString(name));
                    break;
                case SMOOTH_SECONDS:
                    theme.setSmoothSeconds(map.getBoolean(name));
                    break;
                case LEFT_COMPLICATION_ID:
                    theme.setLeftComplication(ComplicationType.fromIndex(map.getInt(name)));
                    break;
                case MIDDLE_COMPLICATION_ID:
                    theme.setMiddleComplication(ComplicationType.fromIndex(map.getInt(name)));
                    break;
                case ZERO_DIGIT:
                    theme.setZeroDigit(map.getBoolean(name));
                    break;
                case AMBIENT_FONT_STYLE:
                    theme.setAmbientFontStyle(AmbientFontStyle.fromIndex(map.getInt(name)));
                    break;
            }
        }
    }
}
