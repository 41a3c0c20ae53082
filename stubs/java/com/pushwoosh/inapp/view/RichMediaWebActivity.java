// Plain stand-in for the Pushwoosh push service's rich-media screen, a host these machines lack:
// shows an in-app resource's page in a WebView.
package com.pushwoosh.inapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class RichMediaWebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    /** The intent that shows {@code resource}. */
    public static Intent a(Context context, com.pushwoosh.inapp.e.b.b resource) {
        return new Intent(context, RichMediaWebActivity.class).putExtra(EXTRA_URL, resource.getUrl())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
