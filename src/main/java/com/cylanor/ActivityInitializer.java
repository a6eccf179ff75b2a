package com.cylanor;

import androidx.appcompat.app.AppCompatActivity;

/** Gives the activity the layout's Toolbar as its action bar, so that its menu shows. */
public class ActivityInitializer {

    public ActivityInitializer(AppCompatActivity activity) {
        activity.setSupportActionBar(activity.findViewById(R.id.toolbar));
    }
}
