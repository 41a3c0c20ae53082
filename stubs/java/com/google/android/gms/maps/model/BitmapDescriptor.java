// Stand-in for Google Play services' map renderer, a host these machines lack: a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    /** The drawable the icon shows. */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
