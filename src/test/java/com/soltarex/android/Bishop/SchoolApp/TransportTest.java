/*
 * Drives the route, bus-status and contact screens under Robolectric against the test server. It
 * checks their views, the request bodies the server last recorded per path, and the `GoogleMap`
 * taken from each screen's map fragment. Before each test the JVM's http proxy properties are
 * pointed at the server's port, so calls to fixed http hosts reach it. The previous values are
 * restored after each test. Tests edit the server's shared JSON data (routes, vehicles and their
 * Track entries) before or while a screen runs, to steer what its next request returns. Helpers
 * flatten list rows into "|"-joined visible texts, so a whole row compares as one string.
 */
package com.soltarex.android.Bishop.SchoolApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Transport and contact: the routes of a trip, the bus's status on the map, the school's contacts. */
public class TransportTest extends AppTest {

    private static final String DETAILS = "/tbsapi/api/StudentVehicle/GetStudentTransportDetails";
    private static final String TRACKING = "/api/TBSTracking/GetVehicleStudentTracking";
    private static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    /**
     * Holds the values found before each test, index-aligned with `PROXY`; null means the property
     * was unset.
     */
    private final String[] proxy = new String[PROXY.length];

    /**
     * The transport screen calls two fixed http:// hosts: the JVM's proxy settings send them to the stand-in, which
     * answers by path (127.0.0.1 stays direct).
     */
    @Before
    public void routeFixedHostsToTheServer() {
        for (int i = 0; i < PROXY.length; i++) {
            proxy[i] = System.getProperty(PROXY[i]);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is the text after the last colon of `server.url()`; a URL ending in ":8080"
        // gives "8080".
        System.setProperty("http.proxyPort", server.url().substring(server.url().lastIndexOf(':') + 1));
        // Removes any exclusion list that could let the fixed hosts bypass the proxy.
        System.clearProperty("http.nonProxyHosts");
    }

    @After
    public void restoreProxy() {
        for (int i = 0; i < PROXY.length; i++) {
            // An originally unset property is cleared rather than set, because
            // `System.setProperty` throws `NullPointerException` on a null value.
            if (proxy[i] == null) {
                System.clearProperty(PROXY[i]);
            } else {
                System.setProperty(PROXY[i], proxy[i]);
            }
        }
    }

    @Test
    public void routesOfPickAndDropAreListedAndFilteredBySector() throws Exception {
        Activity routes = openMenu(launch(), "View Route");
        assertTrue(routes instanceof ViewRoute);
        ExpandableListView list = routes.findViewById(R.id.expandableListView1);
        // The screen opens on the Pick trip, and the server records that name in the request.
        assertEquals("Pick", server.last("/Student/GetCycleWiseRouteDetails").getString("TripScheduleName"));
        // Each group row joins the route, the driver, the driver's number and the sector.
        assertEquals(List.of("Route 1 Laitumkhrah|Driver : Bikash Rai|Driver No : 9876500023|Sector : East Shillong",
                "Route 2 Police Bazar|Driver : Bikash Rai|Driver No : 9876500023|Sector : Central Shillong"), groups(list));
        assertEquals(List.of("Nongthymmai|1500|Bus Depot Lane", "Laitumkhrah Church|1200|-"), stops(list, 0));

        Spinner trip = routes.findViewById(R.id.pickupdrop_spinner);
        // Selecting position 1 makes the screen request the Drop trip.
        trip.setSelection(1);
        // `settle` may hand back a different activity, so the reference and any views taken from
        // it are refreshed.
        routes = settle(routes);
        assertEquals("Drop", server.last("/Student/GetCycleWiseRouteDetails").getString("TripScheduleName"));
        list = routes.findViewById(R.id.expandableListView1);
        assertEquals("Route 3 Mawlai|Driver : Bikash Rai|Driver No : 9876500023|Sector : North Shillong", groups(list).get(1));
        assertEquals(List.of("Mawlai Mawroh|1300|Near the market"), stops(list, 1));

        SearchView search = routes.findViewById(R.id.searchimgserach);
        search.setIconified(false);
        // Filters as typed without submitting; lower-case "north" matches the sector "North
        // Shillong".
        search.setQuery("north", false);
        routes = settle(routes);
        assertEquals(List.of("Route 3 Mawlai|Driver : Bikash Rai|Driver No : 9876500023|Sector : North Shillong"), groups(list));
        // A group left by the filter is shown expanded.
        assertTrue(list.isGroupExpanded(0));

        // Clearing the query must keep Drop selected and load Drop again, not fall back to Pick.
        search.setQuery("", false);
        routes = settle(routes);
        assertEquals(1, trip.getSelectedItemPosition());
        assertEquals("Drop", server.last("/Student/GetCycleWiseRouteDetails").getString("TripScheduleName"));
        list = routes.findViewById(R.id.expandableListView1);
        assertEquals(List.of("East Shillong", "North Shillong"), sectors(list));
    }

    /** A trip without routes: searching its empty list by sector finds nothing and the screen stays. */
    @Test
    public void searchingATripWithoutRoutes() throws Exception {
        JSONArray routes = server.data().getJSONArray("routes");
        // Walks backwards, so removing index i does not shift the entries still to visit.
        for (int i = routes.length() - 1; i >= 0; i--) {
            if (routes.getJSONObject(i).getString("TripScheduleName").equals("Pick")) {
                routes.remove(i);
            }
        }
        Activity screen = openMenu(launch(), "View Route");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());
        SearchView search = screen.findViewById(R.id.searchimgserach);
        search.setIconified(false);
        search.setQuery("north", true);
        // Searching an empty list must neither replace nor finish the activity.
        assertTrue(settle(screen) == screen && !screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());
    }

    /** A trip without routes shows the empty text; a failed call offers Retry, which opens the routes again. */
    @Test
    public void aTripWithoutRoutesAndAFailedCall() throws Exception {
        JSONArray routes = server.data().getJSONArray("routes");
        for (int i = routes.length() - 1; i >= 0; i--) {
            // Only the Pick routes are left, so the Drop trip comes back empty.
            if (routes.getJSONObject(i).getString("TripScheduleName").equals("Drop")) {
                routes.remove(i);
            }
        }
        Activity screen = openMenu(launch(), "View Route");
        assertEquals(View.GONE, screen.findViewById(R.id.emptytext).getVisibility());
        ((Spinner) screen.findViewById(R.id.pickupdrop_spinner)).setSelection(1);
        screen = settle(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytext).getVisibility());

        // Replaces the routes with an entry that is not a route object, so the next routes request
        // fails and the app shows its error dialog.
        server.data().put("routes", new JSONArray().put("a route the server can't read"));
        ((Spinner) screen.findViewById(R.id.pickupdrop_spinner)).setSelection(0);
        screen = settle(screen);
        AlertDialog failed = (AlertDialog) lastDialog();
        assertTrue(failed.isShowing());
        assertEquals(Util.ErrorMessageDialog, shadowOf(failed).getMessage().toString());
        // The routes are restored before Retry, so the reopened screen loads normally.
        server.data().put("routes", routes);
        // Retry finishes this activity and starts a new `ViewRoute`, as the checks below require.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity again = settle(screen);
        assertTrue(again != screen && again instanceof ViewRoute);
        assertTrue(screen.isFinishing());
        assertEquals(2, ((ExpandableListView) again.findViewById(R.id.expandableListView1)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void busStatusShowsTheCrewTheStopsAndTheBusOnTheMapEvery30Seconds() throws Exception {
        Activity status = openMenu(launch(), "Transportation Status");
        assertTrue(String.valueOf(status), status instanceof ShowStatusMapbox);
        assertEquals("5001", server.last(DETAILS).getString("StCode"));
        assertEquals("ML 05 A 1234", text(status, R.id.txtVehicleNoDetailsDialog));
        assertEquals("Bikash Rai", text(status, R.id.drivernamevalue));
        assertEquals("Wanbok Nongrum", text(status, R.id.conducortvaluee));
        assertEquals("Nongthymmai", text(status, R.id.pickpoint));
        assertEquals("Nongthymmai", text(status, R.id.droppoint1));
        ImageView driver = status.findViewById(R.id.secandimg);
        // Picasso hands a loaded photo on in batches, 200 ms apart on the app's clock.
        waitUntil("the driver's photo", () -> {
            // Each poll advances the main looper 200 ms, so Picasso's batched delivery gets a
            // chance to run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // The placeholder drawable stays until the photo arrives.
            return shadowOf(driver.getDrawable()).getCreatedFromResId() != R.drawable.user_zoomprofile;
        });
        // The second photo view keeps the placeholder.
        assertEquals(R.drawable.user_zoomprofile, shadowOf(((ImageView) status.findViewById(R.id.secandimg1)).getDrawable()).getCreatedFromResId());

        GoogleMap map = map(status);
        // Tracking is requested for vehicle "11", the one taken from the transport details.
        assertEquals("11", server.last(TRACKING).getString("TBSVehicleID"));
        assertEquals(1, map.getMarkers().size());
        Marker bus = map.getMarkers().get(0);
        assertEquals("(25.5688,91.8927)", String.valueOf(bus.getPosition()));
        assertEquals("(25.5688,91.8927)", String.valueOf(map.getCameraPosition().target));
        // The bus view zooms to 18, against 13 on the contact map.
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
        assertEquals("32 km/h", text(status, R.id.marquee));
        assertEquals("10-06-2024 07:12:10 AM", text(status, R.id.scrollingtxt));
        assertEquals("Laitumkhrah Church", text(status, R.id.txtNearestLandmark));
        assertEquals("Outside school", text(status, R.id.geofencevalue));

        // `report` appends a Track entry that the next poll should pick up.
        report("25.5670", "91.8960", "Bus stand", "05-11-2024 01:02:03 PM");
        // Advancing the clock 30 seconds fires the periodic refresh.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        status = settle(status);
        // The same marker object is moved, not joined by a second one.
        assertEquals(1, map.getMarkers().size());
        assertEquals("(25.567,91.896)", String.valueOf(bus.getPosition()));
        assertEquals("Bus stand", text(status, R.id.txtNearestLandmark));
        // The first two fields of TrackedOn appear swapped on screen, as in the first check above.
        assertEquals("11-05-2024 01:02:03 PM", text(status, R.id.scrollingtxt));

        // A "null" TrackedOn must show as "-".
        report("25.5660", "91.8970", "School gate", "null");
        // The refresh button polls at once instead of waiting for the timer.
        status.findViewById(R.id.btnRefreshHomeActivity).performClick();
        status = settle(status);
        assertEquals("(25.566,91.897)", String.valueOf(bus.getPosition()));
        assertEquals("-", text(status, R.id.scrollingtxt));

        // Tapping the bus opens a details dialog that names the nearest landmark.
        assertTrue(map.clickMarker(bus));
        Dialog details = lastDialog();
        assertTrue(details.isShowing());
        assertEquals("School gate", ((TextView) details.findViewById(R.id.txtNearestLandMarkDetailsDialog)).getText().toString());

        // Each tap toggles between satellite and normal, while `textmap` names the type the next
        // tap switches to.
        status.findViewById(R.id.imagemap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals("Default", text(status, R.id.textmap));
        status.findViewById(R.id.imagemap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        assertEquals("Satellite", text(status, R.id.textmap));
    }

    /** A bus that has no position yet: the screen stays and shows the bus once it reports one. */
    @Test
    public void aBusWithoutAPositionIsShownOnceItReportsOne() throws Exception {
        // Appends a Track entry with null coordinates and "null" strings, so the bus has no
        // position yet.
        server.find("vehicles", "VehicleId", "11").getJSONArray("Track").put(new JSONObject().put("Latitude", JSONObject.NULL)
                .put("Longitude", JSONObject.NULL).put("Speed", "null").put("TrackedOn", "null")
                .put("GeoFenceStatusType", "null").put("NearestLandMark", "null"));
        Activity status = openMenu(launch(), "Transportation Status");
        assertTrue(String.valueOf(status), status instanceof ShowStatusMapbox);
        GoogleMap map = map(status);
        // No marker is drawn while the bus has no position.
        assertEquals(0, map.getMarkers().size());

        report("25.5670", "91.8960", "Bus stand", "05-11-2024 01:02:03 PM");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        status = settle(status);
        assertEquals(1, map.getMarkers().size());
        assertEquals("(25.567,91.896)", String.valueOf(map.getMarkers().get(0).getPosition()));
    }

    @Test
    public void anUntrackedBusShowsTheSchoolsMessageAndAStudentOnNoRouteIsToldSo() throws Exception {
        // Tracking "N" shows the message, hides the map and details, and skips the tracking
        // request entirely.
        server.find("vehicles", "VehicleId", "11").put("Tracking", "N");
        Activity status = openMenu(launch(), "Transportation Status");
        assertEquals("The position of vehicle ML 05 A 1234 is not tracked", text(status, R.id.notuse));
        assertEquals(View.VISIBLE, status.findViewById(R.id.notuse).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.frameLayut1).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.lineardetails1).getVisibility());
        assertNull(server.last(TRACKING));

        JSONArray routes = server.data().getJSONArray("routes");
        for (int i = 0; i < routes.length(); i++) {
            JSONArray points = routes.getJSONObject(i).getJSONArray("Points");
            for (int p = 0; p < points.length(); p++) {
                // Emptying Students on every point of every route leaves the student on no route.
                points.getJSONObject(p).put("Students", new JSONArray());
            }
        }
        // Going home and reopening makes the screen load again with the changed data.
        status.findViewById(R.id.homeimg).performClick();
        status = openMenu(settle(status), "Transportation Status");
        assertEquals("Transport is not in use", text(status, R.id.notuse));
        assertEquals(View.VISIBLE, status.findViewById(R.id.notuse).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.frameLayut1).getVisibility());
    }

    @Test
    public void contactDetailsListTheSchoolsContactsAndMarkItOnTheMap() throws Exception {
        Activity contact = openMenu(launch(), "Contact Details");
        assertTrue(String.valueOf(contact), contact instanceof ContactDetails);
        assertEquals("GET_CONTACT_DETAILS", server.last("/MobileDetails/ContactDetails").getString("Command"));
        assertEquals("Bishop School", text(contact, R.id.schoolname));
        assertEquals("Laitumkhrah, Shillong 793003", text(contact, R.id.drivernamevalue));
        ListView list = contact.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // Icons pair with the rows by index: phone, email, fax, map.
        int[] icons = {R.drawable.phoneicon, R.drawable.emaillogo, R.drawable.faxicon, R.drawable.mapicon};
        String[] rows = {"Office :|0364-2223344", "Email :|office@bishopschool.example", "Fax :|0364-2223345",
                "Address :|Laitumkhrah, Shillong 793003"};
        for (int i = 0; i < rows.length; i++) {
            // Each row is built fresh, with no `convertView`.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i], texts(row));
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        }

        GoogleMap map = map(contact);
        assertEquals(1, map.getMarkers().size());
        Marker school = map.getMarkers().get(0);
        assertEquals("(25.5679,91.8972)", String.valueOf(school.getPosition()));
        assertEquals(13f, map.getCameraPosition().zoom, 0f);
        assertTrue(map.clickMarker(school));
        Dialog address = lastDialog();
        assertTrue(address.isShowing());
        assertEquals("Laitumkhrah, Shillong 793003",
                ((TextView) address.findViewById(R.id.txtNearestLandMarkDetailsDialog)).getText().toString());
    }

    /** The bus reports a new position. */
    private void report(String latitude, String longitude, String landmark, String trackedOn) throws Exception {
        // `find` returns the live object inside the server's data, so appending here changes later
        // answers.
        JSONObject vehicle = server.find("vehicles", "VehicleId", "11");
        // Holds the server's monitor while appending, so the change does not interleave with code
        // that synchronizes on `server`.
        synchronized (server) {
            vehicle.getJSONArray("Track").put(new JSONObject().put("Latitude", latitude).put("Longitude", longitude)
                    .put("Speed", "20 km/h").put("TrackedOn", trackedOn).put("GeoFenceStatusType", "Outside school")
                    .put("NearestLandMark", landmark));
        }
    }

    /** The map the screen's map fragment shows. */
    private static GoogleMap map(Activity activity) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // A one-element array lets the lambda store the map.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // Running the main looper delivers the `getMapAsync` callback; `notNull` fails if it never
        // ran.
        shadowOf(getMainLooper()).idle();
        return notNull("the map", map[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> groups(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Group views are inflated fresh, so collapsed or off-screen groups are read as well.
            rows.add(texts(adapter.getGroupView(g, false, null, list)));
        }
        return rows;
    }

    private static List<String> sectors(ExpandableListView list) {
        List<String> sectors = new ArrayList<String>();
        for (String group : groups(list)) {
            // Keeps the text after the last "Sector : ", so "...|Sector : North Shillong" gives
            // "North Shillong".
            sectors.add(group.substring(group.lastIndexOf("Sector : ") + "Sector : ".length()));
        }
        return sectors;
    }

    private static List<String> stops(ExpandableListView list, int group) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int c = 0; c < adapter.getChildrenCount(group); c++) {
            rows.add(texts(adapter.getChildView(group, c, false, null, list)));
        }
        return rows;
    }

    /** The texts a row shows, joined by "|". */
    private static String texts(View row) {
        List<String> texts = new ArrayList<String>();
        collect(row, texts);
        return String.join("|", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A `TextView` counts only when visible. A `ViewGroup`'s own visibility is not checked,
        // and its children are visited depth-first in layout order, which fixes the join order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
