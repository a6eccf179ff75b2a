package com.cylanor.watchface.receiver;

import android.content.Intent;

import com.cylanor.watchface.config.ClockTheme;

import java.util.function.Consumer;

/** Hands the theme on when the time zone changes, so the preview takes the new zone. */
public class TimeZoneReceiver extends ThemeReceiver {

    public TimeZoneReceiver(ClockTheme theme, Consumer<ClockTheme> callback) {
        super(theme, callback, Intent.ACTION_TIMEZONE_CHANGED);
    }
}
