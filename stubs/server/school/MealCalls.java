// Stand-in for the school backend's calls on boarders' meals.
// Data: "meals" (the weekly boarders' menu of a school location: Location_id, Day of the week, Rows of
// MenuFor/Item/ItemType "Veg" or "NonVeg"); a day of the week without an entry has no meal.
package school;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MealCalls {

    static void register(final SchoolServer s) {
        s.on("/Student/GetBoarderMeals", body -> meals(s, body));
    }

    /** The menu rows of the location for the weekday of the date sent (MM/dd/yyyy), in serving order. */
    private static String meals(SchoolServer s, JSONObject body) throws JSONException {
        String day;
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            format.setLenient(false);
            Date date = format.parse(body.optString("date"));
            day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return SchoolServer.wrapped(StartCalls.NO_DETAILS);
        }
        JSONArray menus = s.data().optJSONArray("meals");
        for (int i = 0; menus != null && i < menus.length(); i++) {
            JSONObject menu = menus.getJSONObject(i);
            if (menu.optString("Location_id").equals(body.optString("locid")) && menu.optString("Day").equals(day)
                    && menu.getJSONArray("Rows").length() > 0) {
                return SchoolServer.wrapped(menu.getJSONArray("Rows").toString());
            }
        }
        return SchoolServer.wrapped(StartCalls.NO_DETAILS);
    }
}
