/*
 * Shows a live clock face by handing each frame's canvas, center point, current time and last
 * battery reading to a ClockDrawer, which does the actual drawing. A battery broadcast receiver is
 * registered in the constructor and stores the level as text for onDraw to pass on. It is
 * unregistered when the view leaves its window. A layout listener keeps the drawer's size matched
 * to the view, and setTheme and setTimeZone change styles and zone between frames.
 */
package com.cylanor.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import com.cylanor.watchface.drawing.ClockDrawer;
import com.cylanor.watchface.config.ClockTheme;
import com.cylanor.watchface.config.ThemeLoader;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * An Android view that renders the live clock face.
 */
public class CanvasView extends View {

    private final ClockDrawer clockDrawer;
    private Calendar calendar;
    public long updateInterval = 30;

    // Last reported battery level, e.g. "80%"
    String batteryLevel;
    /**
     * Kept so onDetachedFromWindow unregisters the same receiver instance the constructor
     * registered.
     */
    private BroadcastReceiver batteryReceiver;

    public CanvasView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        mContext.registerReceiver(batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing level extra yields 0, giving "0%"; the raw level is used without
                // dividing by EXTRA_SCALE.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                batteryLevel = level+"%";
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        calendar = Calendar.getInstance();
        clockDrawer = new ClockDrawer();
        clockDrawer.initialize(ThemeLoader.load(this.getContext()), this.getContext());
        clockDrawer.loadResources(getResources());


        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs after each layout pass, so the drawer has the current width and height
                // before the next draw.
                clockDrawer.setSize(v.getWidth(), v.getHeight());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(batteryReceiver);
    }

    public void setTheme(ClockTheme theme) {
        clockDrawer.setTheme(theme);
        clockDrawer.applyStyle(null, theme.getPrimaryStyle(), this.getContext());
        clockDrawer.applyStyle(null, theme.getSecondaryStyle(), this.getContext());
    }

    public void setTimeZone(TimeZone timeZone) {
        // Only the zone survives here, since onDraw resets the time from the system clock before
        // every draw.
        calendar.clear();
        calendar.setTimeZone(timeZone);
    }

    @Override
    public void onDraw(Canvas canvas) {
        calendar.setTimeInMillis(System.currentTimeMillis());

        float centerX = ((float)canvas.getWidth())/2;
        float centerY = ((float)canvas.getHeight())/2;

        // batteryLevel stays null until the first battery broadcast reaches the receiver.
        clockDrawer.setBatteryLevel(batteryLevel);
        clockDrawer.draw(canvas, centerX, centerY, calendar);
    }
}
