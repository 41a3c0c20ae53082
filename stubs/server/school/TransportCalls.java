// Stand-in for the school backend's calls on routes, transport status and vehicle tracking (also the fixed http:// tracking hosts reached through http.proxyHost),
// and on the school's contact details.
// Data: "routes" (a location's routes per trip, Pick or Drop: sector, vehicle, times and the stops in order, each with its
// charges and the StudentIds picked up or dropped there), "vehicles" (number, driver as a staff StudentId, conductor,
// trip status, Tracking "Y" when the bus reports its position, Track: the positions reported, the newest last),
// "contacts" (a location's contact rows and the school's map point).
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransportCalls {

    static final String NO_TRANSPORT = "There are no details available";

    static void register(final SchoolServer s) {
        s.on("/Student/GetCycleWiseRouteDetails", body -> routes(s, body));
        s.on("/tbsapi/api/StudentVehicle/GetStudentTransportDetails", body -> transport(s, body));
        s.on("/api/TBSTracking/GetVehicleStudentTracking", body -> tracking(s, body));
        s.on("/MobileDetails/ContactDetails", body -> contacts(s, body));
    }

    /** One row per stop of every route of the location for the trip, the stops of a route next to each other. */
    private static String routes(SchoolServer s, JSONObject body) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray routes = s.data().optJSONArray("routes");
        for (int i = 0; routes != null && i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            if (!route.optString("Location_id").equals(body.optString("LocationID"))
                    || !route.optString("TripScheduleName").equalsIgnoreCase(body.optString("TripScheduleName"))) {
                continue;
            }
            JSONObject driver = driver(s, vehicle(s, route.optString("VehicleId")));
            JSONArray points = route.getJSONArray("Points");
            for (int p = 0; p < points.length(); p++) {
                JSONObject point = points.getJSONObject(p);
                rows.put(new JSONObject()
                        .put("Location", s.data().getJSONObject("school").optString("Location_Name"))
                        .put("SectorName", route.optString("SectorName"))
                        .put("Route", route.optString("Route"))
                        .put("Driver", driver == null ? "null" : driver.optString("Name"))
                        .put("DriverNo", driver == null ? "null" : driver.optString("Mobile"))
                        .put("RoutePointName", point.optString("RoutePointName"))
                        .put("Charges", point.optString("Charges"))
                        .put("Description", point.optString("Description")));
            }
        }
        return SchoolServer.wrapped(rows.length() == 0 ? StartCalls.NO_DETAILS : rows.toString());
    }

    /**
     * The bus of the student with ref_id StCode: its crew and the student's pick-up and drop stops. A student on no
     * route does not use school transport.
     */
    private static String transport(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject student = s.find("students", "ref_id", body.optString("StCode"));
        if (student == null) {
            return SchoolServer.wrapped(NO_TRANSPORT);
        }
        JSONObject[] pick = stop(s, student, "Pick");
        JSONObject[] drop = stop(s, student, "Drop");
        if (pick == null && drop == null) {
            return SchoolServer.wrapped(new JSONArray().put(new JSONObject().put("ACK", "STUDENT_DOES_NOT_USE_SCHOOL_TRANSPORT")).toString());
        }
        JSONObject route = (pick != null ? pick : drop)[0];
        JSONObject vehicle = vehicle(s, route.optString("VehicleId"));
        JSONObject driver = driver(s, vehicle);
        boolean tracked = vehicle.optString("Tracking").equals("Y");
        JSONObject row = new JSONObject()
                .put("VehicleId", vehicle.optString("VehicleId"))
                .put("Vehicle_Number", vehicle.optString("Vehicle_Number"))
                .put("DriverName", driver == null ? "null" : driver.optString("Name"))
                .put("DriverPhoto", driver == null || driver.isNull("Photo") ? "null" : s.fileUrl(driver.optString("Photo")))
                .put("ConductorName", vehicle.isNull("ConductorName") ? "null" : vehicle.optString("ConductorName"))
                .put("ConductorPhoto", vehicle.isNull("ConductorPhoto") ? "null" : s.fileUrl(vehicle.optString("ConductorPhoto")))
                .put("PickupRouteName", pick == null ? "null" : pick[0].optString("Route"))
                .put("PickUpRoutePointName", pick == null ? "null" : pick[1].optString("RoutePointName"))
                .put("DropRouteName", drop == null ? "null" : drop[0].optString("Route"))
                .put("DropRoutePointName", drop == null ? "null" : drop[1].optString("RoutePointName"))
                .put("classname", student.optString("Class"))
                .put("Section_Name", student.optString("Division"))
                .put("StartTime", route.optString("StartTime"))
                .put("EndTime", route.optString("EndTime"))
                .put("PickSectorName", pick == null ? "null" : pick[0].optString("SectorName"))
                .put("DropSectorName", drop == null ? "null" : drop[0].optString("SectorName"))
                .put("TripStatus", vehicle.optString("TripStatus"))
                .put("ShowMap", tracked ? "Y" : "N")
                .put("Status", "Active")
                .put("TransportMessage", tracked ? "" : "The position of vehicle " + vehicle.optString("Vehicle_Number") + " is not tracked");
        return SchoolServer.wrapped(new JSONArray().put(row).toString());
    }

    /** The newest position the vehicle reported. */
    private static String tracking(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject vehicle = vehicle(s, body.optString("TBSVehicleID"));
        JSONArray track = vehicle == null ? null : vehicle.optJSONArray("Track");
        if (track == null || track.length() == 0 || !vehicle.optString("Tracking").equals("Y")) {
            return SchoolServer.wrapped(NO_TRANSPORT);
        }
        return SchoolServer.wrapped(new JSONArray().put(track.getJSONObject(track.length() - 1)).toString());
    }

    /**
     * The location's contact rows, each with the school's name and address, then the school's map point as the last
     * row ("lat,lng").
     */
    private static String contacts(SchoolServer s, JSONObject body) throws JSONException {
        JSONObject school = s.data().getJSONObject("school");
        JSONObject contacts = s.find("contacts", "Location_id", body.optString("LocationID"));
        if (contacts == null || contacts.getJSONArray("Rows").length() == 0) {
            return SchoolServer.wrapped(StartCalls.NO_DETAILS);
        }
        JSONArray rows = new JSONArray();
        JSONArray given = contacts.getJSONArray("Rows");
        for (int i = 0; i <= given.length(); i++) {
            JSONObject row = i < given.length() ? given.getJSONObject(i) : new JSONObject()
                    .put("ContactFor", "Map")
                    .put("ContactDetails", contacts.optString("Latitude") + "," + contacts.optString("Longitude"))
                    .put("Flag", "MAP");
            rows.put(new JSONObject()
                    .put("OrderNumber", String.valueOf(i + 1))
                    .put("School_Name", school.optString("SchoolName"))
                    .put("Location_Name", school.optString("Location_Name"))
                    .put("Location_Address", school.optString("Location_Address"))
                    .put("ContactFor", row.optString("ContactFor"))
                    .put("ContactDetails", row.optString("ContactDetails"))
                    .put("Flag", row.isNull("Flag") ? JSONObject.NULL : row.optString("Flag")));
        }
        return SchoolServer.wrapped(rows.toString());
    }

    /** The route of the trip with a stop of the student, and that stop; null when the student rides none. */
    private static JSONObject[] stop(SchoolServer s, JSONObject student, String trip) throws JSONException {
        JSONArray routes = s.data().optJSONArray("routes");
        for (int i = 0; routes != null && i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            if (!route.optString("TripScheduleName").equals(trip)) {
                continue;
            }
            JSONArray points = route.getJSONArray("Points");
            for (int p = 0; p < points.length(); p++) {
                JSONArray riders = points.getJSONObject(p).optJSONArray("Students");
                for (int r = 0; riders != null && r < riders.length(); r++) {
                    if (riders.optString(r).equals(student.optString("StudentId"))) {
                        return new JSONObject[] {route, points.getJSONObject(p)};
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject vehicle(SchoolServer s, String vehicleId) {
        return s.find("vehicles", "VehicleId", vehicleId);
    }

    private static JSONObject driver(SchoolServer s, JSONObject vehicle) {
        return vehicle == null || vehicle.isNull("DriverId") ? null : s.person(vehicle.opt("DriverId"));
    }
}
