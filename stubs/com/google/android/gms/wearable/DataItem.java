// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

public class DataItem {

    private final String path;
    private final DataMap dataMap;
    boolean urgent;

    DataItem(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public String getPath() {
        return path;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
