/*
 * Edits a watch-face theme. It loads a ClockTheme, shows it in a CanvasView preview, and wires two
 * switches, three spinners and sixteen color buttons. A committed change is written as a Wearable
 * data item at CONFIG_PATH plus the key, copied into the shared faceConfig, and redrawn.
 * Data-layer changes and a fetched config flow back into the same faceConfig and widgets. A
 * Handler loop redraws the preview on interval boundaries, and two receivers push theme and
 * time-zone updates. onCreate registers the data listener, the loop and the receivers, and
 * onDestroy releases all of them.
 */
package com.cylanor;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.s;
import com.cylanor.watchface.config.AmbientFontStyle;
import com.cylanor.watchface.config.ClockTheme;
import com.cylanor.watchface.config.ComplicationType;
import com.cylanor.watchface.config.ConfigKey;
import com.cylanor.watchface.config.ConfigSyncHelper;
import com.cylanor.watchface.config.ConfigUpdater;
import com.cylanor.watchface.config.ThemeLoader;
import com.cylanor.watchface.receiver.AutomaticThemeReceiver;
import com.cylanor.watchface.receiver.ThemeReceiver;
import com.cylanor.watchface.receiver.TimeZoneReceiver;
import com.cylanor.helper.CanvasView;
import com.cylanor.helper.ComplicationSpinnerAdapter;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Implements OnDataChangedListener so that, once onCreate adds it to the data client, incoming
 * data-item changes reach onDataChanged.
 */
public class ConfigurationActivity extends AppCompatActivity implements DataClient.OnDataChangedListener {

    /**
     * The single mutable theme that every listener, receiver and callback edits in place before
     * handing it to canvasView.setTheme for a redraw.
     */
    private ClockTheme faceConfig;
    CanvasView canvasView;
    Handler handler;
    /**
     * Filled from R.array.colors in onCreate before setupColorButtons runs, which reads indices 0
     * through 15, so the array needs at least sixteen entries.
     */
    String[] colors;
    ColorPicker colorPickerDialog;
    /**
     * Static, so it outlives one activity instance; onCreate inserts each color name at its own
     * index.
     */
    static ArrayList<String> colorNames = new ArrayList<String>();

    AppCompatSpinner leftComplicationSpinner, middleComplicationSpinner, ambientFontStyleSpinner;
    SwitchCompat zeroDigitSwitch, secondsSwitch;

    private ThemeReceiver automaticThemeReceiver, timeZoneReceiver;

    /**
     * Pushes a fetched theme into the preview and the widgets. Setting a switch or spinner to a
     * different value fires its listener, which saves that value again and updates faceConfig.
     */
    private void applyConfig(ClockTheme config) {
        canvasView.setTheme(config);
        secondsSwitch.setChecked(config.isSmoothSeconds());
        leftComplicationSpinner.setSelection(config.getLeftComplication().getIndex());
        middleComplicationSpinner.setSelection(config.getMiddleComplication().getIndex());
        zeroDigitSwitch.setChecked(config.isZeroDigit());
        ambientFontStyleSpinner.setSelection(config.getAmbientFontStyle().getIndex());
    }

    /**
     * Each key gets its own data item at the path CONFIG_PATH plus the key name, holding one entry
     * named by the key; the request is sent through the Wearable data client.
     */
    private void saveIntSetting(ConfigKey key, int value) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.b(ConfigKey.CONFIG_PATH.toString() + key.toString());
        DataMap configToPut = putDataMapRequest.getDataMap();
        configToPut.r(key.toString(), value);
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        Wearable.getDataClient(ConfigurationActivity.this).putDataItem(putDataRequest);
    }

    /**
     * Same path scheme as saveIntSetting, with L() called on the request before it is sent.
     */
    private void saveStringSetting(ConfigKey key, String value) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.b(ConfigKey.CONFIG_PATH.toString() + key.toString());
        DataMap configToPut = putDataMapRequest.getDataMap();
        configToPut.putString(key.toString(), value);
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        putDataRequest.L();
        Wearable.getDataClient(ConfigurationActivity.this).putDataItem(putDataRequest);

        // Only an interactive color change also runs ConfigSyncHelper.syncConfig after the put;
        // other keys rely on the put alone.
        if (key == ConfigKey.INTERACTIVE_COLOR) {
            s googleApiClient = Wearable.c(this);
            DataClient dataClient = Wearable.getDataClient(this);
            ConfigSyncHelper.syncConfig(googleApiClient, dataClient);
        }
    }

    /**
     * Boolean counterpart of saveIntSetting, using the same one-item-per-key path.
     */
    private void saveBooleanSetting(ConfigKey key, boolean value) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.b(ConfigKey.CONFIG_PATH.toString() + key.toString());
        DataMap configToPut = putDataMapRequest.getDataMap();
        configToPut.putBoolean(key.toString(), value);
        PutDataRequest putDataRequest = putDataMapRequest.asPutDataRequest();
        Wearable.getDataClient(ConfigurationActivity.this).putDataItem(putDataRequest);
    }

    /**
     * The index given to each button picks its role in setupColorButton: 0 to 2 set the
     * background, 3 turns on automatic dark/light, 4 to 14 set the interactive color, and 15 opens
     * the color picker.
     */
    private void setupColorButtons() {
        setupColorButton(R.id.white, 0, colors[0], R.drawable.white);
        setupColorButton(R.id.dark, 1, colors[1], R.drawable.grey);
        setupColorButton(R.id.black, 2, colors[2], R.drawable.black);
        setupColorButton(R.id.automatic, 3, colors[3], R.drawable.automatic);
        setupColorButton(R.id.orange, 4, colors[4], R.drawable.orange);
        setupColorButton(R.id.pink, 5, colors[5], R.drawable.pink);
        setupColorButton(R.id.purple, 6, colors[6], R.drawable.purple);
        setupColorButton(R.id.deep_blue, 7, colors[7], R.drawable.deep_blue);
        setupColorButton(R.id.blue, 8, colors[8], R.drawable.blue);
        setupColorButton(R.id.light_blue, 9, colors[9], R.drawable.light_blue);
        setupColorButton(R.id.teal, 10, colors[10], R.drawable.teal);
        setupColorButton(R.id.green, 11, colors[11], R.drawable.green);
        setupColorButton(R.id.deep_orange, 12, colors[12], R.drawable.deep_orange);
        setupColorButton(R.id.red, 13, colors[13], R.drawable.red);
        setupColorButton(R.id.amber, 14, colors[14], R.drawable.amber);
        setupColorButton(R.id.wheel, 15, colors[15], R.drawable.wheel);
    }

    /**
     * Sets the button's drawable and attaches a click handler that captures index and colorName,
     * so each button keeps its own role.
     */
    private void setupColorButton(int id, int index, String colorName, int backgroundDrawable) {
        Button button = findViewById(id);
        button.setBackground(getResources().getDrawable(backgroundDrawable));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (index < 3) {
                    // the first three buttons are background colors
                    saveStringSetting(ConfigKey.BACKGROUND_COLOR, colorName);
                    // Choosing a fixed background turns automatic dark/light off, both in storage
                    // and in faceConfig.
                    saveBooleanSetting(ConfigKey.AUTOMATIC_DARK_LIGHT, false);
                    faceConfig.setBackgroundColor(colorName);
                    // The text color is derived from the background: a background parsing to
                    // #FAFAFA gives dark text #424242, and any other, for example #000000, gives
                    // #FAFAFA. An unparseable name makes Color.parseColor throw
                    // IllegalArgumentException.
                    boolean textColorIsDark = Color.parseColor("#FAFAFA") == Color.parseColor(colorName);
                    String newColor = textColorIsDark ? "#424242" : "#FAFAFA";
                    faceConfig.setTextColor(newColor);
                    faceConfig.setAutomaticDarkLight(false);
                } else if (index == 3) {
                    // Only the flag is saved here; the background and text colors stay as they
                    // were.
                    saveBooleanSetting(ConfigKey.AUTOMATIC_DARK_LIGHT, true);
                    faceConfig.setAutomaticDarkLight(true);

                    canvasView.setTheme(faceConfig);
                    // The automatic receiver is given the updated theme. The branch redraws itself
                    // and returns, so the shared redraw below is skipped.
                    automaticThemeReceiver.update(faceConfig);
                    return;
                } else if (index == 15) {
                    // the wheel opens a free color picker
                    colorPickerDialog.show();

                    // Installs the OK handler each time the wheel is pressed; setOnClickListener
                    // replaces any earlier handler, so one save runs per OK press.
                    Button btn = colorPickerDialog.findViewById(R.id.okColorButton);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The value from e() is masked to its low 24 bits and written as six
                            // uppercase hex digits, so 0xFF2196F3 becomes "#2196F3". Saving this
                            // key also triggers the sync in saveStringSetting.
                            String hexColor = String.format("#%06X", (0xFFFFFF & colorPickerDialog.e()));
                            saveStringSetting(ConfigKey.INTERACTIVE_COLOR, hexColor);
                            colorPickerDialog.dismiss();

                            // faceConfig receives the unmasked int, while the stored string
                            // carries only the RGB part.
                            faceConfig.setInteractiveColorValue(colorPickerDialog.e());
                            canvasView.setTheme(faceConfig);
                        }
                    });
                    return;
                } else {
                    saveStringSetting(ConfigKey.INTERACTIVE_COLOR, colorName);
                    faceConfig.setInteractiveColor(colorName);
                }
                // Shared redraw for the background and interactive-color branches; the automatic
                // and wheel branches return before reaching it.
                canvasView.setTheme(faceConfig);
            }
        });
    }

    /**
     * Removing pending message 0 before sending it again leaves only one pending redraw message.
     * Each call restarts the loop with an immediate redraw instead of adding a second chain that
     * reschedules itself.
     */
    private void scheduleRedraw() {
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Reads the default time zone on every call, so the preview follows a time-zone change passed
     * in through TimeZoneReceiver.
     */
    private void refreshWithTimeZone(ClockTheme config) {
        canvasView.setTimeZone(TimeZone.getDefault());
        canvasView.setTheme(config);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent event : dataEventBuffer) {
            // Only TYPE_CHANGED events are applied; events for deleted items leave faceConfig
            // unchanged.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                ConfigUpdater.update(faceConfig, event.getDataItem());
            }
        }

        // One redraw covers the whole buffer, however many events it held.
        canvasView.setTheme(faceConfig);
        dataEventBuffer.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_face_config);

        canvasView = findViewById(R.id.canvas_layout);
        secondsSwitch = findViewById(R.id.seconds);

        leftComplicationSpinner = findViewById(R.id.spinner_left_complication);
        middleComplicationSpinner = findViewById(R.id.spinner_middle_complication);
        zeroDigitSwitch = findViewById(R.id.zero_digit);
        ambientFontStyleSpinner = findViewById(R.id.spinner_ambientFontStyle);

        // faceConfig has to be loaded before the adapters, spinners and receivers below read from
        // it.
        faceConfig = ThemeLoader.load(this);

        Wearable.getDataClient(this).addListener(this);

        new ActivityInitializer(this);

        // Each spinner gets its own adapter, so each one can hold its own disabled position.
        ComplicationSpinnerAdapter leftDataAdapter = new ComplicationSpinnerAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.complications));
        ComplicationSpinnerAdapter middleDataAdapter = new ComplicationSpinnerAdapter(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.complications));
        leftDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        middleDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        leftComplicationSpinner.setAdapter(leftDataAdapter);
        middleComplicationSpinner.setAdapter(middleDataAdapter);

        // each adapter is told which complication the other spinner holds
        leftDataAdapter.setDisabledPosition(faceConfig.getMiddleComplication().getIndex());
        middleDataAdapter.setDisabledPosition(faceConfig.getLeftComplication().getIndex());

        // The spinners are set to the stored complications before any selection listener is
        // attached below.
        leftComplicationSpinner.setSelection(faceConfig.getLeftComplication().getIndex());
        middleComplicationSpinner.setSelection(faceConfig.getMiddleComplication().getIndex());

        ArrayAdapter<String> ambientFontStyleSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.ambient_font_styles));
        ambientFontStyleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ambientFontStyleSpinner.setAdapter(ambientFontStyleSpinnerAdapter);


        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Message 0 is the only one handled; any other what value is ignored.
                switch (message.what) {
                    case 0:
                        canvasView.invalidate();
                        long timeMs = System.currentTimeMillis();
                        // Aligns the next redraw to the next multiple of updateInterval. With
                        // updateInterval 1000 and a time ending in 12345 ms, 12345 % 1000 is 345,
                        // so the delay is 655 ms and the redraw lands at 13000. updateInterval
                        // must be positive, or the modulo throws ArithmeticException.
                        long delayMs = canvasView.updateInterval - (timeMs % canvasView.updateInterval);
                        handler.sendEmptyMessageDelayed(0, delayMs);
                        break;
                }
            }
        };
        // Starts the redraw loop only after handler is assigned, because scheduleRedraw uses it.
        scheduleRedraw();

        colorPickerDialog = new ColorPicker(this);
        // colors must be loaded here, before setupColorButtons reads colors[0] to colors[15].
        colors = getResources().getStringArray(R.array.colors);
        for (int i = 0; i < colors.length; i++) {
            colorNames.add(i, colors[i]);
        }

        s googleApiClient = Wearable.c(this);
        DataClient dataClient = Wearable.getDataClient(this);
        // When the fetch completes, applyConfig pushes the result into the preview and the
        // widgets.
        new ConfigSyncHelper().fetchConfig(googleApiClient, dataClient, faceConfig, theme -> applyConfig(theme));

        setupColorButtons();

        secondsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveBooleanSetting(ConfigKey.SMOOTH_SECONDS, isChecked);
                faceConfig.setSmoothSeconds(isChecked);
                canvasView.setTheme(faceConfig);
            }
        });
        leftComplicationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The spinner position is stored as the complication id and mapped with
                // ComplicationType.fromIndex, so the order of R.array.complications must match
                // that index mapping.
                saveIntSetting(ConfigKey.LEFT_COMPLICATION_ID, pos);
                faceConfig.setLeftComplication(ComplicationType.fromIndex(pos));
                canvasView.setTheme(faceConfig);

                // Keeps the middle adapter's disabled position equal to the left spinner's latest
                // choice.
                middleDataAdapter.setDisabledPosition(pos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        middleComplicationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                saveIntSetting(ConfigKey.MIDDLE_COMPLICATION_ID, pos);
                faceConfig.setMiddleComplication(ComplicationType.fromIndex(pos));
                canvasView.setTheme(faceConfig);

                // Mirror of the left listener: the left adapter is told the middle spinner's
                // latest choice.
                leftDataAdapter.setDisabledPosition(pos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        zeroDigitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveBooleanSetting(ConfigKey.ZERO_DIGIT, isChecked);
                faceConfig.setZeroDigit(isChecked);
                canvasView.setTheme(faceConfig);
            }
        });
        ambientFontStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // As with complications, the position is both the stored value and the index given
                // to AmbientFontStyle.fromIndex.
                saveIntSetting(ConfigKey.AMBIENT_FONT_STYLE, pos);
                faceConfig.setAmbientFontStyle(AmbientFontStyle.fromIndex(pos));
                canvasView.setTheme(faceConfig);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both receivers share faceConfig. The automatic one redraws through setTheme directly,
        // while the time-zone one goes through refreshWithTimeZone so the zone is refreshed first.
        // The index 3 color button calls update on the automatic receiver.
        automaticThemeReceiver = new AutomaticThemeReceiver(faceConfig, canvasView::setTheme);
        timeZoneReceiver = new TimeZoneReceiver(faceConfig, (theme) -> refreshWithTimeZone(theme));

        automaticThemeReceiver.register(this);
        timeZoneReceiver.register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.configuration_activity, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration from onCreate: the data listener, the pending redraw message
        // that keeps the loop running, and both receivers.
        Wearable.getDataClient(this).removeListener(this);
        handler.removeMessages(0);

        automaticThemeReceiver.unregister(this);
        timeZoneReceiver.unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The open-on-watch item fires a browsable view intent for this package's market details
        // page.
        if (id == R.id.open_on_watch) {
            ContextCompat.startActivity(this, new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse("market://details?id=com.cylanor")), null);
            return true;
        }

        // Any other item is also reported as handled.
        return true;
    }
}
