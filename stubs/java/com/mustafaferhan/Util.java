// Stand-in for the com.mustafaferhan calendar library's Util (not served by any registry):
// today's date in the form the calendar screens parse.
package com.mustafaferhan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
