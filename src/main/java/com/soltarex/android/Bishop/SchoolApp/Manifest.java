/*
 * Defines permission names as string constants in a nested permission class for use elsewhere.
 */
package com.soltarex.android.Bishop.SchoolApp;

public final class Manifest {
    /** Permissions. */
    public static final class permission {
        public static final String MAPS_RECEIVE = ".permission.MAPS_RECEIVE";

        public static final String C2D_MESSAGE = "com.soltarex.android.Bishop.SchoolApp.permission.C2D_MESSAGE";
    }
}
