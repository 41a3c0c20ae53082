// Stand-in for Google Play services' map renderer, a host these machines lack: keeps the map
// type, camera and markers it is given and shows them as a plain list (the map type as the
// background colour, each marker as a tappable line with its icon and position). A tap on a
// marker's line, or clickMarker, calls the marker click listener. Tests read the state back
// through getMapType(), getCameraPosition() and getMarkers().
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final LinearLayout view;
    private final TextView camera;
    private final List<Marker> markers = new ArrayList<Marker>();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition;
    private OnMarkerClickListener onMarkerClickListener;

    GoogleMap(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        camera = new TextView(context);
        show();
    }

    public void setMapType(int type) {
        mapType = type;
        show();
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        markers.add(marker);
        show();
        return marker;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
        show();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** A tap on {@code marker}; true when the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    private void show() {
        int textColor = mapType == MAP_TYPE_SATELLITE ? Color.WHITE : Color.BLACK;
        view.setBackgroundColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(38, 50, 56) : Color.rgb(232, 240, 224));
        view.removeAllViews();
        camera.setText(cameraPosition == null ? "Map" : "Map at " + cameraPosition.target + ", zoom " + cameraPosition.zoom);
        camera.setTextColor(textColor);
        view.addView(camera);
        for (final Marker marker : markers) {
            TextView line = new TextView(view.getContext());
            line.setText(marker.getTitle() + " " + marker.getPosition());
            line.setTextColor(textColor);
            line.setPadding(0, 16, 0, 16);
            if (marker.getIcon() != null) {
                line.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().resourceId, 0, 0, 0);
            }
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMarker(marker);
                }
            });
            view.addView(line);
        }
    }
}
