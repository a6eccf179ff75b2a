// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events = new ArrayList<>();

    DataEventBuffer(DataEvent event) {
        events.add(event);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    /** Releases the buffer. */
    public void a() {
        events.clear();
    }
}
