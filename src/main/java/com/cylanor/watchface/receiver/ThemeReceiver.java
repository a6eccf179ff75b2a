/*
 * Ties a theme and a callback to one broadcast action. register listens for the action and runs
 * update at once, so the callback gets the theme without waiting for a broadcast. Each later
 * broadcast runs update again, which a subclass overrides to change the theme before calling
 * super.
 */
package com.cylanor.watchface.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cylanor.watchface.config.ClockTheme;

import java.util.function.Consumer;

/** Updates the theme on each broadcast of its action and hands it to the callback. */
public abstract class ThemeReceiver extends BroadcastReceiver {

    private final ClockTheme theme;
    private final Consumer<ClockTheme> callback;
    private final String action;

    protected ThemeReceiver(ClockTheme theme, Consumer<ClockTheme> callback, String action) {
        this.theme = theme;
        this.callback = callback;
        this.action = action;
    }

    public void update(ClockTheme theme) {
        callback.accept(theme);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        update(theme);
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(action));
        update(theme);
    }

    /**
     * Call this only after register, since Android throws for a receiver that is not registered.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
