package com.soltarex.android.Bishop.SchoolApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The start: splash, registration, one-time code, offline start and a tapped push. */
public class StartTest extends AppTest {

    @Test
    public void registeredPhoneOpensHomeWithFirstChildActive() {
        Activity home = launch();
        assertTrue(String.valueOf(home), home instanceof Dashboard);
        assertEquals(1001, Util.StudentId);
        assertEquals(2, new com.soltarex.android.Bishop.SchoolApp.database.DatabaseHandler(app).getAllChildrenList().size());
    }
}
