// Stand-in for Google Play services' map renderer, a host these machines lack: a line on the map
// (the app only keeps an empty list of them; nothing draws one).
package com.google.android.gms.maps.model;

public final class Polyline {

    private Polyline() {
    }
}
