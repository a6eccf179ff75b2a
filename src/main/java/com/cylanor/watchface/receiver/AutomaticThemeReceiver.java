/*
 * Re-applies the automatic colours on register and on each ACTION_TIME_TICK broadcast, then hands
 * the theme to the callback through the base update.
 */
package com.cylanor.watchface.receiver;

import android.content.Intent;

import com.cylanor.watchface.config.ClockTheme;

import java.util.Calendar;
import java.util.function.Consumer;

/** With automatic dark/light on, light colours from 7:00 to 19:00, else dark ones. */
public class AutomaticThemeReceiver extends ThemeReceiver {

    public AutomaticThemeReceiver(ClockTheme theme, Consumer<ClockTheme> callback) {
        super(theme, callback, Intent.ACTION_TIME_TICK);
    }

    @Override
    public void update(ClockTheme theme) {
        if (theme.isAutomaticDarkLight()) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Hours 7 to 18 count as day. At 6:30 the colours are dark, at 7:30 and 18:30 they are
            // light, and at 19:00 they are dark again.
            boolean day = hour >= 7 && hour < 19;
            theme.setBackgroundColor(day ? "#FAFAFA" : "#424242");
            theme.setTextColor(day ? "#424242" : "#FAFAFA");
        }
        super.update(theme);
    }
}
