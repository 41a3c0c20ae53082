/*
 * Loads one URL into a WebView placed inside Navigation's content frame and keeps a progress
 * dialog up until a page finishes. onCreate reads and clears the pay-history flag once, and the
 * stored copy picks both the toolbar title and the screen that Back opens. Link clicks are split:
 * http and https links stay in the WebView, and any other scheme goes to an outside app. The Back
 * key first walks the WebView's history and only falls through to the activity's own back handling
 * when there is none; QRCodeScanningURL reuses all of this and replaces only onBackPressed.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

/**
 * Shows a web page inside the app. The page comes from the extra "INAPPURL" (a notification
 * opened from SplashScreenActivity, titled Util.toolbarName) or, without it, from
 * Util.uInAppURLSaved (a receipt opened from OnlinePayHistory, which sets Util.OnlinepayHistory).
 */
public class InAppURLActivity extends Navigation {

    WebView webView;
    private ProgressDialog pDialog;
    /**
     * True when OnlinePayHistory opened this page, so Back returns there.
     */
    private boolean fromPayHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // super.onCreate has already set the drawer layout that contains content_frame, so this
        // must come after it.
        contentFrameLayout.addView(inflater.inflate(R.layout.inapp_url_webview, null, false));

        fromPayHistory = Util.OnlinepayHistory;
        // Cleared right away so that a later opening, for example from a notification, is not
        // taken for a receipt; the copy in fromPayHistory is what the rest of the screen uses.
        Util.OnlinepayHistory = false;
        String url = getIntent().getStringExtra("INAPPURL");
        // The extra wins whenever it is present; Util.uInAppURLSaved is read only when the intent
        // has no INAPPURL.
        if (url == null) {
            url = Util.uInAppURLSaved;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mtitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mtitle.setText(fromPayHistory ? "Receipt" : Util.toolbarName);
        mtitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.vcard = true;
                startActivity(new Intent(InAppURLActivity.this, Dashboard.class));
                finish();
            }
        });

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // onPageFinished also runs for redirects and later pages; hideProgressDialog checks
        // isShowing, so those later calls do nothing.
        pDialog.show();

        webView = (WebView) findViewById(R.id.inappwebview);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(InAppURLActivity.this, "Please try again" + description, Toast.LENGTH_SHORT).show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // web links stay in the page; mailto:, tel: and the like go to their own apps
                if (url.startsWith("http")) {
                    // Returning false lets the WebView load http and https links in place, which
                    // keeps them in its back history.
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link; stay on the current page
                }
                // true tells the WebView not to load the link itself, even when no app could open
                // it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity's own back handling and onBackPressed
        // do not run while the page has history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Util.vcard = true;
        startActivity(new Intent(this, fromPayHistory ? OnlinePayHistory.class : Dashboard.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if it is still showing when the activity is destroyed before the page
        // finishes.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
