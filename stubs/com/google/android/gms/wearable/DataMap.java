// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Puts an int. */
    public void r(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /**
     * A missing key throws here, as null cannot unbox; the library's DataMap returns 0.
     */
    public int getInt(String key) {
        return (Integer) values.get(key);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    public boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }
}
