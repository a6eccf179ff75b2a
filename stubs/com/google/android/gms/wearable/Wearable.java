// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {

    private static Context owner;
    private static DataClient client;

    /** One data layer per application. */
    public static synchronized DataClient getDataClient(Context context) {
        if (owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            client = new DataClient();
        }
        return client;
    }

    public static s c(Context context) {
        return new s();
    }
}
