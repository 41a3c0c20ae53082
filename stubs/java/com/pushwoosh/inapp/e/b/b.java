// Plain stand-in for the Pushwoosh push service's in-app resource, a host these machines lack:
// the page a rich-media push shows.
package com.pushwoosh.inapp.e.b;

public class b {

    private final String url;

    public b(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
