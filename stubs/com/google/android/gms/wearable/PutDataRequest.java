// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

public class PutDataRequest extends DataItem {

    PutDataRequest(String path, DataMap dataMap) {
        super(path, dataMap);
    }

    /** Marks the request urgent. */
    public PutDataRequest L() {
        urgent = true;
        return this;
    }
}
