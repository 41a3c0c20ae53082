package com.soltarex.android.Bishop.SchoolApp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import com.soltarex.android.Bishop.SchoolApp.utils.Const;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import school.SchoolServer;

/**
 * Runs the app as a phone would, against the school server stand-in: {@link #launch} starts the manifest's
 * launcher activity and follows every activity the app starts until it rests; {@link #openMenu} taps a drawer
 * item. The phone's device id is {@link #deviceId} (a phone registered in stubs/school.json unless a test
 * sets another one before launching).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    /** Registered phones of stubs/school.json: a parent with two children, a teacher, a pending staff code, four users. */
    public static final String PARENT_PHONE = "5a1e0c2d9b7f3001";
    public static final String TEACHER_PHONE = "5a1e0c2d9b7f3002";
    public static final String PENDING_PHONE = "5a1e0c2d9b7f3003";
    public static final String FULL_PHONE = "5a1e0c2d9b7f3004";

    protected SchoolServer server;
    protected Application app;
    protected String deviceId = PARENT_PHONE;

    @Before
    public void startServer() throws Exception {
        resetStatics(Util.class);
        // FileProvider keeps the folders it serves in a static cache, which would still name the last test's folders
        resetStatics(FileProvider.class);
        server = new SchoolServer().start();
        Const.APPLICATION_HOST_URL = server.url();
        APIController.APPLICATION_HOST_URL = server.url();
        app = RuntimeEnvironment.getApplication();
        // a phone on wifi (Robolectric's default network counts as 2g, on which some screens refuse attachments)
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Picasso finds the app through its content provider, which Android starts from the manifest
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        shadowOf(app).grantPermissions(permission.READ_PHONE_STATE, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_CALENDAR, permission.WRITE_CALENDAR);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity as Android does and returns the activity the app rests on. */
    protected Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    protected Activity launch(Intent intent) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return settle(start(SplashScreenActivity.class, intent));
    }

    /** Creates, starts and resumes an activity for the intent. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        intent.setClass(app, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the app run: answers come in, and each activity it starts is started in turn. Returns the newest
     * activity once nothing has happened for a while.
     */
    protected Activity settle(Activity current) {
        long deadline = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = startStarted(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (!server.quiet(300)) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 700) {
                return current;
            }
            sleep(20);
        }
        return current;
    }

    /**
     * Lets the app run until it rests on an activity of this type (fails after 30 s): for paths where a worker
     * thread waits between two calls (the splash waits half a second), which a busy machine can stretch past
     * settle's quiet time.
     */
    protected <T extends Activity> T settle(Activity current, Class<T> until) {
        long deadline = System.currentTimeMillis() + 30000;
        current = settle(current);
        while (!until.isInstance(current) && System.currentTimeMillis() < deadline) {
            sleep(100);
            current = settle(current);
        }
        assertTrue("reached " + current + ", not " + until.getSimpleName(), until.isInstance(current));
        return until.cast(current);
    }

    /** Starts the launcher activity and lets the app run until it shows the home screen. */
    protected Dashboard launchHome() {
        return settle(launch(), Dashboard.class);
    }

    @SuppressWarnings("unchecked")
    private Activity startStarted(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (fails after 15 s). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Taps the drawer's menu item with this title and returns the activity the app rests on. */
    protected Activity openMenu(Activity drawer, String title) {
        if (!(drawer instanceof Navigation_offline)) {
            drawer = settle(drawer, Dashboard.class);
        }
        ExpandableListView menu = drawer.findViewById(R.id.left_drawer);
        waitUntil("the drawer menu", () -> menu.getExpandableListAdapter() != null
                && menu.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = menu.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (title.equalsIgnoreCase(String.valueOf(adapter.getChild(g, c)))) {
                    menu.expandGroup(g);
                    int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    View row = adapter.getChildView(g, c, false, null, menu);
                    menu.performItemClick(row, flat, adapter.getChildId(g, c));
                    return settle(drawer);
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The dialog shown last, or null. */
    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** True when a TextView under the view shows this text (case ignored, trimmed). */
    protected static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static <T> T notNull(String what, T value) {
        assertNotNull(what, value);
        return value;
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app keeps its state in static fields, which outlive a test in Robolectric's class loader: give each
     * test the values a freshly started app has, read off a new copy of the class.
     */
    static void resetStatics(Class<?> type) throws Exception {
        File classes = new File(System.getProperty("app.classes", "target/classes"));
        ClassLoader parent = type.getClassLoader();
        try (URLClassLoader fresh = new URLClassLoader(new URL[] {classes.toURI().toURL()}, parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(type.getName())) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        }) {
            Class<?> copy = Class.forName(type.getName(), true, fresh);
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                    field.setAccessible(true);
                    Field source = copy.getDeclaredField(field.getName());
                    source.setAccessible(true);
                    field.set(null, source.get(null));
                }
            }
        }
    }
}
