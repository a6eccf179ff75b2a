/*
 * Paints one frame onto a Canvas from a ClockTheme it holds by reference, so changes to that theme
 * show on the next draw. setSize must run before draw, because radius starts at 0 and it sizes the
 * text, the seconds dot's track and the complication positions. density stays 1 unless
 * loadResources runs. applyStyle and setBatteryLevel change the paints and the battery text
 * between draws.
 */
package com.cylanor.watchface.drawing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cylanor.watchface.config.ClockTheme;
import com.cylanor.watchface.config.ComplicationType;

import java.util.Calendar;
import java.util.Locale;

/** Draws the face of a theme: background, time, seconds dot and two complications. */
public class ClockDrawer {

    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint complicationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ClockTheme theme;
    private float density = 1;
    private float radius;
    private String batteryLevel;

    public void initialize(ClockTheme theme, Context context) {
        timePaint.setTextAlign(Paint.Align.CENTER);
        complicationPaint.setTextAlign(Paint.Align.CENTER);
        setTheme(theme);
        applyStyle(null, theme.getPrimaryStyle(), context);
        applyStyle(null, theme.getSecondaryStyle(), context);
    }

    public void loadResources(Resources resources) {
        density = resources.getDisplayMetrics().density;
    }

    public void setSize(int width, int height) {
        // The smaller side sets the radius. A 200 by 200 face gives 100, so time text is 50 and
        // complication text about 16.7.
        radius = Math.min(width, height) / 2f;
        timePaint.setTextSize(radius / 2);
        complicationPaint.setTextSize(radius / 6);
    }

    public void setTheme(ClockTheme theme) {
        this.theme = theme;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /** Colours the accent parts or the text; a null typeface keeps the default font. */
    public void applyStyle(Typeface typeface, ClockTheme.Style style, Context context) {
        if (style.accent) {
            secondsPaint.setColor(style.color);
        } else {
            timePaint.setColor(style.color);
            timePaint.setTypeface(typeface);
            complicationPaint.setColor(style.color);
            complicationPaint.setTypeface(typeface);
        }
    }

    public void draw(Canvas canvas, float centerX, float centerY, Calendar calendar) {
        canvas.drawColor(Color.parseColor(theme.getBackgroundColor()));
        // HOUR_OF_DAY is used, so 9:05 shows as "9:05" (or "09:05" with the zero digit on) and
        // 21:05 as "21:05".
        String format = theme.isZeroDigit() ? "%02d:%02d" : "%d:%02d";
        String time = String.format(Locale.ROOT, format, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        canvas.drawText(time, centerX, centerY + timePaint.getTextSize() / 3, timePaint);

        float seconds = calendar.get(Calendar.SECOND);
        if (theme.isSmoothSeconds()) {
            seconds += calendar.get(Calendar.MILLISECOND) / 1000f;
        }
        // Six degrees per second, measured clockwise from 12. At 30.5 s with smooth seconds the
        // angle is 183°, so sin is negative and the dot sits just left of the bottom. Ticking
        // gives 180°, straight down.
        double angle = Math.toRadians(seconds * 6);
        float dotRadius = 4 * density;
        // Keeps a gap of one dot radius inside the edge. With radius 100 and density 1, the dot of
        // radius 4 runs on a circle of 92.
        float track = radius - 2 * dotRadius;
        canvas.drawCircle(centerX + (float) Math.sin(angle) * track, centerY - (float) Math.cos(angle) * track, dotRadius, secondsPaint);

        float complicationY = centerY + radius / 2;
        canvas.drawText(complicationText(theme.getLeftComplication(), calendar), centerX - radius / 2, complicationY, complicationPaint);
        canvas.drawText(complicationText(theme.getMiddleComplication(), calendar), centerX, complicationY, complicationPaint);
    }

    private String complicationText(ComplicationType type, Calendar calendar) {
        switch (type) {
            case DATE:
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            case WEEKDAY:
                return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            default:
                // BATTERY, the only enum value left, shows the last level set, or an empty string
                // before any level is set.
                return batteryLevel == null ? "" : batteryLevel;
        }
    }
}
