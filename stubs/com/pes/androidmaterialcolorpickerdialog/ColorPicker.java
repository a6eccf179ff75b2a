// Stand-in (see README) for the colour-picker dialog library.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPicker extends Dialog {

    private final SeekBar[] channels = new SeekBar[3];

    public ColorPicker(Activity activity) {
        super(activity);
        // This stub builds only three 0–255 sliders and an OK button; the library's dialog also
        // shows a colour preview and hex field.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(activity);
            channels[i].setMax(255);
            layout.addView(channels[i]);
        }
        Button ok = new Button(activity);
        ok.setId(R.id.okColorButton);
        ok.setText(android.R.string.ok);
        layout.addView(ok);
        setContentView(layout);
    }

    /** The colour chosen, opaque. */
    public int e() {
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }
}
