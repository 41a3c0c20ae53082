package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not part of the normal test run; pom.xml excludes it):
 * {@code mvn -B test -Dtest=RunApp -Dapp.device=<device id> [-Dschool.data=<file>]}.
 * It starts the school server stand-in, launches the manifest's launcher activity as Android does on a phone with
 * that device id, lets the app run until it rests, prints the activity reached and saves a picture of its screen
 * as target/app-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends AppTest {

    @Test
    public void run() throws Exception {
        deviceId = System.getProperty("app.device", PARENT_PHONE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity reached = settle(Robolectric.buildActivity(type, launcher).setup().get());
        // the splash waits on a worker thread between its calls: give it time to move on
        for (long end = System.currentTimeMillis() + 10000; reached instanceof SplashScreenActivity
                && System.currentTimeMillis() < end; ) {
            reached = settle(reached);
        }

        View screen = reached.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("app.classes", "target/classes")).getParentFile();
        file = new File(file, "app-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Device " + deviceId + ": the app rests on " + reached.getClass().getSimpleName()
                + "; its screen is in " + file);
    }
}
