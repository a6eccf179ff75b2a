// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataClient {

    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEventBuffer);
    }

    private final Map<String, DataItem> items = new LinkedHashMap<>();
    private final List<OnDataChangedListener> listeners = new ArrayList<>();

    public void addListener(OnDataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnDataChangedListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the item at the request's path, which then counts as the newest, and tells every listener. */
    public DataItem putDataItem(PutDataRequest request) {
        items.remove(request.getPath());
        items.put(request.getPath(), request);
        for (OnDataChangedListener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(new DataEventBuffer(new DataEvent(request)));
        }
        return request;
    }

    /** The stored items, oldest first. */
    public List<DataItem> getDataItems() {
        return new ArrayList<>(items.values());
    }
}
