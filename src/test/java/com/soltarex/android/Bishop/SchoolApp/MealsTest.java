package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Boarders' meals: the Veg and NonVeg menu of a day, moved by a day or picked on the calendar, for students and staff. */
@Config(shadows = {MealsTest.FrameworkTabHost.class, MealsTest.FrameworkTabSpec.class, MealsTest.HostedActivities.class})
public class MealsTest extends AppTest {

    /** The framework's own TabHost, in place of Robolectric's, which keeps tabs to itself and hosts no activity. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * Robolectric can't launch an embedded activity through ActivityThread: a LocalActivityManager here creates
     * each tab's activity with Robolectric instead (created, the state a host that dispatches nothing more gives it)
     * and hands its window to the TabHost.
     */
    @Implements(LocalActivityManager.class)
    public static class HostedActivities {
        private final Map<String, Activity> activities = new HashMap<String, Activity>();

        @Implementation
        @SuppressWarnings("unchecked")
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            if (!activities.containsKey(id)) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                activities.put(id, Robolectric.buildActivity(type, intent).create().get());
            }
            return activities.get(id).getWindow();
        }
    }

    /** The chosen day lives in VegActivity's statics, which a fresh app starts without. */
    @Before
    public void freshMealDay() throws Exception {
        resetStatics(VegActivity.class);
    }

    @Test
    public void studentSeesTheMealOfTodayAnotherDayAndADayWithout() throws Exception {
        Activity meals = openMenu(launch(), "Boarders Meal");
        assertTrue(meals instanceof ViewMeals);
        Calendar day = Calendar.getInstance();
        showsMealOf(meals, day);

        meals.findViewById(R.id.prev).performClick();
        meals = settle(meals);
        day.add(Calendar.DATE, -1);
        showsMealOf(meals, day);

        meals.findViewById(R.id.next).performClick();
        meals = settle(meals);
        day.add(Calendar.DATE, 1);
        showsMealOf(meals, day);

        do {
            day.add(Calendar.DATE, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        meals = pickDate(meals, day);
        assertEquals(0, items(day, "Veg").size());
        showsMealOf(meals, day);
    }

    @Test
    public void staffSeesTheMealOfTodayAndTheNextDay() throws Exception {
        deviceId = TEACHER_PHONE;
        Activity meals = openMenu(launch(), "Boarders Meal");
        assertTrue(meals instanceof ViewMealsStaff);
        Calendar day = Calendar.getInstance();
        showsMealOf(meals, day);

        meals.findViewById(R.id.next).performClick();
        meals = settle(meals);
        day.add(Calendar.DATE, 1);
        showsMealOf(meals, day);
    }

    /** Leaving through the home icon forgets the chosen day: the meal screen opens on today again. */
    @Test
    public void homeIconResetsTheDay() throws Exception {
        Activity meals = openMenu(launch(), "Boarders Meal");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        meals = pickDate(meals, day);
        showsMealOf(meals, day);

        meals.findViewById(R.id.homeimg).performClick();
        Activity home = settle(meals);
        assertTrue(home instanceof Dashboard);
        meals = openMenu(home, "Boarders Meal");
        showsMealOf(meals, Calendar.getInstance());
    }

    private Activity pickDate(Activity meals, Calendar day) {
        meals.findViewById(R.id.calendaricon).performClick();
        Dialog calendar = lastDialog();
        DatePicker picker = calendar.findViewById(R.id.datePicker1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        calendar.findViewById(R.id.ok).performClick();
        return settle(meals);
    }

    /** The screen shows the day, asked the server for it, and lists its Veg and then NonVeg items (or says there are none). */
    private void showsMealOf(Activity meals, Calendar day) throws Exception {
        String date = new SimpleDateFormat("MM/dd/yyyy").format(day.getTime());
        assertEquals(date, ((TextView) meals.findViewById(R.id.date)).getText().toString());
        JSONObject sent = server.last("/Student/GetBoarderMeals");
        assertEquals(date, sent.optString("date"));
        assertEquals("1", sent.optString("locid"));
        TabHost tabs = meals.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        tabShows(tabs.getCurrentView(), R.id.veglist, items(day, "Veg"));
        tabs.setCurrentTab(1);
        tabShows(tabs.getCurrentView(), R.id.nonveglist, items(day, "NonVeg"));
    }

    private static void tabShows(View tab, int listId, List<String> items) {
        ListView list = tab.findViewById(listId);
        TextView empty = tab.findViewById(R.id.emptytext);
        if (items.isEmpty()) {
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(View.GONE, list.getVisibility());
            return;
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(empty.getVisibility() != View.VISIBLE);
        assertEquals(items.size(), list.getAdapter().getCount());
        for (int i = 0; i < items.size(); i++) {
            assertTrue(items.get(i), showsText(list.getAdapter().getView(i, null, list), items.get(i)));
        }
    }

    /** The items of that weekday's menu of this type in the stand-in's data. */
    private List<String> items(Calendar day, String type) throws Exception {
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
        List<String> items = new ArrayList<String>();
        JSONArray menus = server.data().getJSONArray("meals");
        for (int i = 0; i < menus.length(); i++) {
            if (menus.getJSONObject(i).getString("Day").equals(weekday)) {
                JSONArray rows = menus.getJSONObject(i).getJSONArray("Rows");
                for (int r = 0; r < rows.length(); r++) {
                    if (rows.getJSONObject(r).getString("ItemType").equals(type)) {
                        items.add(rows.getJSONObject(r).getString("Item"));
                    }
                }
            }
        }
        return items;
    }
}
