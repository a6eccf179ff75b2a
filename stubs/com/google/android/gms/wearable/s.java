// Stand-in (see README) for the Wear data layer of Google Play services.
package com.google.android.gms.wearable;

public class s {
}
