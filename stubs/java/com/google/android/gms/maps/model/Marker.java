// Stand-in for Google Play services' map renderer, a host these machines lack: a marker on the
// map, made by GoogleMap.addMarker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;
    private final BitmapDescriptor icon;
    private final Runnable onChange;
    private LatLng position;

    /** {@code onChange} redraws the map after the marker moves. */
    public Marker(MarkerOptions options, Runnable onChange) {
        title = options.title;
        icon = options.icon;
        position = options.position;
        this.onChange = onChange;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        position = latlng;
        onChange.run();
    }
}
