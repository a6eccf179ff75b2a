/*
 * Drives ConfigurationActivity under Robolectric through its views, menu and broadcasts. It then
 * checks the theme read by reflection from the faceConfig field, the items saved in the data
 * client, and the preview's pixels or calendar. put and saved write and read items at CONFIG_PATH
 * plus a suffix. clockAt shifts the default zone so the hour-based automatic colours can be tested
 * at chosen hours.
 */
package com.cylanor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.cylanor.helper.CanvasView;
import com.cylanor.watchface.config.AmbientFontStyle;
import com.cylanor.watchface.config.ClockTheme;
import com.cylanor.watchface.config.ComplicationType;
import com.cylanor.watchface.config.ConfigKey;
import com.cylanor.watchface.config.ThemeLoader;
import com.cylanor.watchface.receiver.AutomaticThemeReceiver;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The settings screen's jobs, run as its user runs them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    private ConfigurationActivity activity;

    /**
     * Suffix "" gives "/config/", the same path the full sync writes.
     */
    private static void put(DataMap map, String suffix) {
        PutDataMapRequest request = PutDataMapRequest.b(ConfigKey.CONFIG_PATH + suffix);
        request.getDataMap().putAll(map);
        Wearable.getDataClient(RuntimeEnvironment.getApplication()).putDataItem(request.asPutDataRequest());
    }

    /** The item saved at CONFIG_PATH + suffix. */
    private static DataItem saved(String suffix) {
        for (DataItem item : Wearable.getDataClient(RuntimeEnvironment.getApplication()).getDataItems()) {
            if (item.getPath().equals(ConfigKey.CONFIG_PATH + suffix)) return item;
        }
        // Returns null when no item has the path, so an assert on a missing item fails with a
        // NullPointerException rather than an assertion message.
        return null;
    }

    /**
     * A renamed field makes the test fail with NoSuchFieldException.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private ClockTheme theme() throws Exception {
        // Returns the very object the activity holds, so each call sees its current state.
        return (ClockTheme) field(ConfigurationActivity.class, activity, "faceConfig");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Sets the default zone so that the local time now is half past the given hour. */
    static void clockAt(int hour) {
        // Local time is UTC plus the offset. At 15:00 UTC (54000000 ms into the day) with hour 12,
        // the offset is 43200000 + 1800000 - 54000000 = -9000000, i.e. -2.5 h, which makes it
        // 12:30. Half past keeps the test away from an hour boundary.
        long offset = hour * 3600000L + 1800000 - System.currentTimeMillis() % 86400000;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private void open() {
        // setup runs create, start, resume and visible, so the views exist and are laid out before
        // a test touches them.
        activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the main looper's queued work, such as delivered broadcasts, which Robolectric's
        // paused looper holds until idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithSavedSettingsAndKeepsRedrawing() {
        DataMap map = new DataMap();
        map.putBoolean("SMOOTH_SECONDS", true);
        map.r("LEFT_COMPLICATION_ID", 1);
        // Saved before open, so the screen must read it at start: the seconds switch checked and
        // the left spinner on row 1.
        put(map, "");
        open();
        assertTrue(((Checkable) view(R.id.seconds)).isChecked());
        assertEquals(1, ((Spinner) view(R.id.spinner_left_complication)).getSelectedItemPosition());
        // Two seconds of fake time pass. A message still queued on handler shows that the redraw
        // keeps scheduling itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.handler.hasMessages(0));
    }

    @Test
    public void closingReleasesEveryReceiver() {
        // After destroy, the application must hold no registered receiver at all.
        Robolectric.buildActivity(ConfigurationActivity.class).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundAndAccentColoursAreSavedAndDrawn() throws Exception {
        open();
        view(R.id.white).performClick();
        // A white background must give dark text.
        assertEquals(0xFF424242, theme().getSecondaryStyle().color);
        view(R.id.black).performClick();
        view(R.id.orange).performClick();
        assertEquals("#000000", saved("BACKGROUND_COLOR").getDataMap().getString("BACKGROUND_COLOR"));
        // Choosing a colour also saves automatic dark/light as off.
        assertFalse(saved("AUTOMATIC_DARK_LIGHT").getDataMap().getBoolean("AUTOMATIC_DARK_LIGHT"));
        assertEquals(0xFFFAFAFA, theme().getSecondaryStyle().color);
        // An accent click must also write the combined urgent item at "", holding every setting
        // saved so far.
        assertTrue(saved("INTERACTIVE_COLOR").isUrgent() && saved("").isUrgent());
        assertEquals("#FF9800", saved("").getDataMap().getString("INTERACTIVE_COLOR"));
        assertEquals("#000000", saved("").getDataMap().getString("BACKGROUND_COLOR"));

        CanvasView preview = (CanvasView) view(R.id.canvas_layout);
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode gives real pixels. Finding pure black and pure orange shows that
        // both the background and the seconds dot were painted.
        preview.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        boolean black = false, orange = false;
        for (int pixel : pixels) {
            black |= pixel == Color.BLACK;
            orange |= pixel == 0xFFFF9800;
        }
        assertTrue(black && orange);
    }

    @Test
    public void wheelSavesTheChosenColourOnOk() throws Exception {
        open();
        view(R.id.wheel).performClick();
        assertTrue(activity.colorPickerDialog.isShowing());
        View ok = activity.colorPickerDialog.findViewById(R.id.okColorButton);
        // The asserts take the picker's first three children as red, green and blue bars. Setting
        // 0x21, 0x96 and 0xF3 must save "#2196F3" and make the accent 0xFF2196F3.
        ViewGroup picker = (ViewGroup) ok.getParent();
        ((SeekBar) picker.getChildAt(0)).setProgress(0x21);
        ((SeekBar) picker.getChildAt(1)).setProgress(0x96);
        ((SeekBar) picker.getChildAt(2)).setProgress(0xF3);
        ok.performClick();
        assertEquals("#2196F3", saved("INTERACTIVE_COLOR").getDataMap().getString("INTERACTIVE_COLOR"));
        assertFalse(activity.colorPickerDialog.isShowing());
        assertEquals(0xFF2196F3, theme().getPrimaryStyle().color);
    }

    @Test
    public void smoothSecondsAndZeroDigitSwitchesAreSaved() throws Exception {
        open();
        // Both switches start off, so one click each turns them on.
        view(R.id.seconds).performClick();
        view(R.id.zero_digit).performClick();
        assertTrue(saved("SMOOTH_SECONDS").getDataMap().getBoolean("SMOOTH_SECONDS"));
        assertTrue(saved("ZERO_DIGIT").getDataMap().getBoolean("ZERO_DIGIT"));
        assertTrue(theme().isSmoothSeconds() && theme().isZeroDigit());
    }

    @Test
    public void complicationsAndAmbientStyleAreSavedAndComplicationsDisabledInTheOther() throws Exception {
        open();
        Spinner left = (Spinner) view(R.id.spinner_left_complication);
        Spinner middle = (Spinner) view(R.id.spinner_middle_complication);
        // Row 1 is WEEKDAY on the left and OUTLINE for the ambient style. idle lets each
        // selection's listener run before the middle spinner moves to row 0, DATE.
        left.setSelection(1);
        ((Spinner) view(R.id.spinner_ambientFontStyle)).setSelection(1);
        idle();
        middle.setSelection(0);
        idle();
        assertEquals(1, saved("LEFT_COMPLICATION_ID").getDataMap().getInt("LEFT_COMPLICATION_ID"));
        assertEquals(0, saved("MIDDLE_COMPLICATION_ID").getDataMap().getInt("MIDDLE_COMPLICATION_ID"));
        ListAdapter middleRows = (ListAdapter) middle.getAdapter();
        // Each spinner disables the other's choice: the middle greys row 1 (left's WEEKDAY), the
        // left greys row 0 (middle's DATE), and row 2 stays open.
        assertFalse(middleRows.isEnabled(1));
        assertTrue(middleRows.isEnabled(2));
        assertFalse(((ListAdapter) left.getAdapter()).isEnabled(0));
        assertEquals(ComplicationType.WEEKDAY, theme().getLeftComplication());
        assertEquals(1, saved("AMBIENT_FONT_STYLE").getDataMap().getInt("AMBIENT_FONT_STYLE"));
        assertEquals(AmbientFontStyle.OUTLINE, theme().getAmbientFontStyle());
    }

    @Test
    public void automaticPicksColoursByTheHourNowAndOnEachTick() throws Exception {
        clockAt(12);
        open();
        // Saves a manual black background, so automatic has one to override.
        view(R.id.black).performClick();
        view(R.id.automatic).performClick();
        assertTrue(saved("AUTOMATIC_DARK_LIGHT").getDataMap().getBoolean("AUTOMATIC_DARK_LIGHT"));
        // At 12:30 automatic picks the light background.
        assertEquals("#FAFAFA", theme().getBackgroundColor());
        clockAt(19);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // At 19:30 the tick turns the background dark, so the text is light.
        assertEquals(0xFFFAFAFA, theme().getSecondaryStyle().color);
        // the accent's full sync holds the black saved before, which automatic overrides
        view(R.id.orange).performClick();
        assertEquals("#424242", theme().getBackgroundColor());
    }

    @Test
    public void automaticTurnsAtSevenAndNineteenAndOnlyWhenOn() {
        ClockTheme theme = ThemeLoader.load(RuntimeEnvironment.getApplication());
        AutomaticThemeReceiver receiver = new AutomaticThemeReceiver(theme, changed -> { });
        receiver.update(theme);
        // With the flag off, update leaves ThemeLoader's black in place.
        assertEquals("#000000", theme.getBackgroundColor());
        theme.setAutomaticDarkLight(true);
        clockAt(6);
        receiver.update(theme);
        assertEquals("#424242", theme.getBackgroundColor());
        clockAt(7);
        receiver.update(theme);
        assertEquals("#FAFAFA", theme.getBackgroundColor());
        clockAt(18);
        receiver.update(theme);
        // 18:30 still counts as day.
        assertEquals("#FAFAFA", theme.getBackgroundColor());
    }

    @Test
    public void settingsChangedOnTheWatchReachTheTheme() throws Exception {
        open();
        DataMap map = new DataMap();
        map.putBoolean("ZERO_DIGIT", true);
        map.putString("BACKGROUND_COLOR", "#FAFAFA");
        // Saved under its own path while the screen is open; the screen must take both settings,
        // and the light background must give dark text.
        put(map, "ZERO_DIGIT");
        assertTrue(theme().isZeroDigit());
        assertEquals(0xFF424242, theme().getSecondaryStyle().color);
    }

    @Test
    public void timeZoneChangeMovesThePreviewsClock() throws Exception {
        open();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        activity.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        Calendar calendar = (Calendar) field(CanvasView.class, view(R.id.canvas_layout), "calendar");
        // After the broadcast is delivered, the preview's private calendar must use the new
        // default zone.
        assertEquals("Asia/Tokyo", calendar.getTimeZone().getID());
    }

    @Test
    public void openOnWatchStartsTheStorePage() {
        open();
        shadowOf(activity).clickMenuItem(R.id.open_on_watch);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.cylanor", intent.getDataString());
    }
}
