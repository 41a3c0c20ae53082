// Stand-in for Google Play services' map renderer, a host these machines lack: told when the
// map of a SupportMapFragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
