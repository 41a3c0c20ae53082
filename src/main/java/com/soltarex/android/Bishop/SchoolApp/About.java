/*
 * Shows the app's About text. onCreate builds the screen inside Navigation's content frame, sets
 * up a WebView and then calls AboutApp, which posts a command to the school server and renders the
 * returned HTML in that WebView. The reply arrives as a quoted, backslash-escaped JSON array, and
 * AboutApp unwraps it and loads the configvalue of its last element. A connectivity receiver,
 * active only between onResume and onPause, switches to the offline splash screen when the network
 * drops. A failed request shows a dialog that offers to exit or retry.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status field that AboutApp assigns is inherited, since this class does not declare it.
 */
public class About extends Navigation {

    TextView toolbarTitle;
    Toolbar toolbar;
    WebView webv;
    private ProgressDialog pDialog;
    private String tag_json_obj = "jobj_req";
    private String TAG = About.class.getSimpleName();
    private AlertDialog alt_Dialog;
    /**
     * The offline switch needs two things at once: a missing or non-connected NetworkInfo, and the
     * EXTRA_NO_CONNECTIVITY flag. One network dropping while another remains does not send the
     * user away. Broadcasts without extras are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                NetworkInfo networkInfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if ((networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(About.this, SplashScreenActivity_Offline.class);
                    startActivity(i);
                    // Finishing keeps this screen off the back stack behind the offline screen.
                    finish();
                }
            }
        }
    };

    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so it only fires while the
        // screen is in the foreground. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);
    }

    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(networkReceiver);
    }

    /**
     * Does not call super, so it replaces the default back behaviour: it sets Util.vcard, starts
     * Dashboard as a new activity and finishes this one. The home icon below does the same.
     */
    public void onBackPressed() {
        Util.vcard = true;
        Intent i = new Intent(this, Dashboard.class);
        startActivity(i);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not cancelable, so once shown only code can dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        pDialog.setCancelable(false);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The About screen reuses the forgotpassword layout. webView1, looked up below, must exist
        // in that layout, or findViewById returns null and the settings calls throw.
        frameLayout.addView(inflater.inflate(R.layout.forgotpassword, null, false));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("About App");
        Typeface Questrial_Regular = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbarTitle.setTypeface(Questrial_Regular);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageView img = (ImageView) toolbar.findViewById(R.id.homeimg);
        img.setVisibility(View.VISIBLE);
        {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.vcard = true;
                    Intent i = new Intent(About.this, Dashboard.class);
                    startActivity(i);
                    finish();
                }

            });
        }

        TextView toolbartitle = toolbar.findViewById(R.id.toolbar_title);

        @SuppressLint("WrongViewCast") SearchView searchView = toolbar.findViewById(R.id.searchimgserach);
        searchView.setVisibility(View.GONE);



        webv = (WebView) findViewById(R.id.webView1);

        webv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The answer is posted to the UI thread, so every permission request is answered
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        request.deny();  // About page content needs no protected resources
                    }
                });
            }
        });

        webv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http://")) {

                    // Only the endings .pdf and .PDF count as PDFs. report.Pdf, or a.pdf?x=1 with
                    // its query string, goes to the general branch instead. A matching PDF opens
                    // in an external document viewer, with its URL appended as the viewer's url
                    // parameter.
                    if (url.endsWith(".PDF") || url.endsWith(".pdf")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/viewer?url=" + url)));
                        // Returning true stops the WebView from loading the URL itself, because an
                        // external activity now handles it.
                        return true;
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });

        webv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webv.getSettings().setLoadsImagesAutomatically(true);
        webv.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        boolean hasJavaScriptLoadImages = webv.getSettings().getLoadsImagesAutomatically();
        webv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webv.getSettings().setSupportZoom(true);
        webv.getSettings().setSupportMultipleWindows(true);
        webv.getSettings().setEnableSmoothTransition(true);
        webv.getSettings().setAllowFileAccess(true);
        webv.getSettings().setAllowContentAccess(true);
        webv.getSettings().setJavaScriptEnabled(true);
        webv.getSettings().setSupportZoom(true);
        webv.setEnabled(true);
        webv.setClickable(true);
        webv.setVerticalScrollBarEnabled(true);
        webv.setHorizontalScrollBarEnabled(false);
        webv.requestFocusFromTouch();
        final Dialog dialog = new Dialog(this, R.style.CustomTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imgdownload);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The width is in raw pixels, so the dialog is 500 px wide at every screen density; its
        // height follows its content.
        lp.width = 500;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView text = (TextView) dialog.findViewById(R.id.textView2);
        Button cancel = (Button) dialog.findViewById(R.id.button1);
        dialog.getWindow().setAttributes(lp);
        // With wide viewport and overview mode off, pages are laid out at the WebView's own width
        // instead of zoomed out. The built-in controls still allow pinch zoom.
        webv.getSettings().setLoadWithOverviewMode(false);
        webv.getSettings().setUseWideViewPort(false);
        webv.getSettings().setBuiltInZoomControls(true);
        // getDimension returns the resource scaled to this screen's pixels, and the cast truncates
        // it; for example, 16dp at density 2.0 gives 32.
        webv.getSettings().setDefaultFontSize((int) this.getResources().getDimension(R.dimen.txtSizeforaboutapp));
        // Called last so the WebView is fully set up before any response can load content into it.
        AboutApp();

    }

    /**
     * Posts the AboutAppAndroid command and renders the returned HTML. The call returns at once,
     * and one of the two listeners runs later, when Volley delivers the result.
     */
    private void AboutApp() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/MobileDetails/GetAboutApp", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Drops the first and last characters, which are the quotes around a
                // string-wrapped reply. The reply needs at least two characters, since an empty or
                // one-character response makes substring throw StringIndexOutOfBoundsException.
                String a = response.substring(1, response.length() - 1);
                // A reply of No children, in any letter case, only shows a toast and leaves the
                // WebView as it was.
                if (a.toString().equalsIgnoreCase("No children")) {
                    Toast.makeText(getApplicationContext(), "No children", Toast.LENGTH_LONG).show();

                }
                else {
                    // Removes every backslash to undo the string escaping, so
                    // [{\"configvalue\":\"<p>Hi</p>\"}] becomes [{"configvalue":"<p>Hi</p>"}].
                    // Backslashes that belong to the HTML itself are removed too.
                    String y = a.toString().replaceAll("\\\\", "");
                    Log.v("Response", y);
                    try {
                        JSONArray main = null;
                        String jsonString = y.toString();
                        main = new JSONArray(jsonString);
                        Log.v("Size of Json Array", "" + main.length());
                        // Each element overwrites status, so only the last element's configvalue
                        // is shown. An empty array leaves status holding its earlier value. A
                        // missing key throws JSONException, which is caught below, and then
                        // nothing is loaded.
                        for (int j = 0; j < main.length(); j++) {
                            JSONObject object3 = main.getJSONObject(j);
                            status = object3.getString("configvalue").toString();
                        }

                        // The asset base URL lets relative links and images in the HTML resolve
                        // against the app's bundled assets.
                        webv.loadDataWithBaseURL("file:///android_asset/", status, "text/html", "UTF-8;", null);
                    } catch (JSONException e) {
                        // Parse failures are only printed: no dialog appears and the WebView keeps
                        // its current content.
                        e.printStackTrace();
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error, including a non-2xx status, builds a dialog
                // offering Close or Retry.
                alt_Dialog = new AlertDialog.Builder(About.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);

                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // System.exit ends the whole app process, not just this screen.
                        System.exit(0);

                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a new About, whose onCreate sends the request again, and
                        // finishes this instance so copies of the screen do not stack up.
                        Intent i = new Intent(About.this, About.class);
                        startActivity(i);
                        About.this.finish();

                    }
                });

                // Showing a dialog on an activity that is finishing fails with a window error, so
                // the dialog is skipped in that case.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {


            // Sends {"Command":"AboutAppAndroid"} as the raw body instead of form parameters.
            // getBytes uses the default charset, which is UTF-8 on Android, matching the content
            // type declared below.
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Command", "AboutAppAndroid");
                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    }


}
