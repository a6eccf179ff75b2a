package com.cylanor.watchface.config;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.s;

import java.util.function.Consumer;

/** Reads the settings saved in the data layer, and sends them all to the watch at once. */
public class ConfigSyncHelper {

    /** Applies the saved items to the theme, oldest first so the newest wins, then hands it on. */
    public void fetchConfig(s client, DataClient dataClient, ClockTheme theme, Consumer<ClockTheme> callback) {
        for (DataItem item : dataClient.getDataItems()) {
            ConfigUpdater.update(theme, item);
        }
        callback.accept(theme);
    }

    /** Puts every setting saved so far into one urgent item at CONFIG_PATH. */
    public static void syncConfig(s client, DataClient dataClient) {
        PutDataMapRequest request = PutDataMapRequest.b(ConfigKey.CONFIG_PATH.toString());
        for (DataItem item : dataClient.getDataItems()) {
            request.getDataMap().putAll(item.getDataMap());
        }
        PutDataRequest putDataRequest = request.asPutDataRequest();
        putDataRequest.L();
        dataClient.putDataItem(putDataRequest);
    }
}
