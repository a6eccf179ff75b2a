/*
 * Runs ClockDrawer and CanvasView against a Canvas subclass that records drawText strings in order
 * and keeps the x of the last drawCircle. This lets the tests check texts and the seconds dot's
 * position without pixels. draw builds a fresh drawer for a 200 by 200 face centred at 100,100,
 * with battery "80%" and density left at 1.
 */
package com.cylanor.watchface.drawing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.cylanor.helper.CanvasView;

import com.cylanor.watchface.config.ClockTheme;
import com.cylanor.watchface.config.ThemeLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** What the preview draws; ClockDrawer at 9:05:30.500 on the 16th. */
@RunWith(RobolectricTestRunner.class)
public class ClockDrawerTest {

    private final List<String> texts = new ArrayList<>();
    private float secondsX;

    private final Canvas recorder = new Canvas() {
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            secondsX = x;
        }
    };

    private void draw(ClockTheme theme) {
        ClockDrawer drawer = new ClockDrawer();
        drawer.initialize(theme, RuntimeEnvironment.getApplication());
        drawer.setSize(200, 200);
        drawer.setBatteryLevel("80%");
        Calendar calendar = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 9, 5, 30);
        calendar.set(Calendar.MILLISECOND, 500);
        texts.clear();
        drawer.draw(recorder, 100, 100, calendar);
    }

    @Test
    public void zeroDigitSmoothSecondsAndComplications() {
        ClockTheme theme = ThemeLoader.load(RuntimeEnvironment.getApplication());
        draw(theme);
        // ThemeLoader's defaults: no zero digit, DATE on the left showing the 16th, and BATTERY in
        // the middle.
        assertEquals(List.of("9:05", "16", "80%"), texts);
        float tickingX = secondsX;
        theme.setZeroDigit(true);
        theme.setSmoothSeconds(true);
        draw(theme);
        assertEquals("09:05", texts.get(0));
        // Ticking puts the dot at 180° with x about 100 on the 92 track. Smooth seconds adds 0.5 s
        // for 183°, where sin is about -0.052, so x falls to about 95.2.
        assertTrue(secondsX < tickingX);
    }

    @Test
    public void previewShowsTheBatteryLevelOnceBroadcast() {
        CanvasView preview = new CanvasView(RuntimeEnvironment.getApplication(), null);
        preview.draw(recorder);
        // The third recorded text must be empty before any battery broadcast, and "80%" once a
        // level of 80 is delivered, so the preview must listen for ACTION_BATTERY_CHANGED.
        assertEquals("", texts.get(2));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        shadowOf(Looper.getMainLooper()).idle();
        texts.clear();
        preview.draw(recorder);
        assertEquals("80%", texts.get(2));
    }
}
