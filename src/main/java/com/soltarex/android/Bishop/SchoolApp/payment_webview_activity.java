/*
 * Shows a payment page in a WebView inside the shared navigation frame, loading the URL passed in
 * the "paymentlink" intent extra. onCreate inflates the layout, shows a blocking progress dialog,
 * calls init to wire the toolbar, WebView and error dialog, then sets up the WebView clients and
 * loads the link, and onPageFinished closes the dialog. While the activity is resumed, a
 * connectivity broadcast receiver is registered; when a broadcast reports no connectivity, it
 * opens the offline splash screen and finishes this activity. Back navigation first steps back
 * through WebView history, then leaves for ViewBill.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.anuja.chkinternet.CheckInternet;

public class payment_webview_activity extends Navigation {
    private WebView paymentwebview;
    private Context context;
    private CheckInternet checkInternet;
    private int counter = 0;
    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    private AlertDialog alt_Dialog;
    private ProgressDialog pDialog;
    private String PaymentLink;
    final Activity activity=this;

    /**
     * Acts only when the broadcast carries extras. A CONNECTED state does nothing, and only the
     * explicit no-connectivity flag triggers the switch, so states such as connecting leave the
     * page as it is.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                    Intent i = new Intent(payment_webview_activity.this, SplashScreenActivity_Offline.class);
                    startActivity(i);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only between a
        // resume and the next pause.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No setContentView is called here, so content_frame must come from the layout set up by
        // super.onCreate; this page's view is added inside that frame.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        View v = inflater.inflate(R.layout.lay_payment_webview_activity, null, false);
        contentFrameLayout.addView(v);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Progress Dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so the user cannot dismiss it; it stays until onPageFinished or
        // onDestroy calls hideProgressDialog.
        pDialog.setCancelable(false);
        pDialog.show();
        // Must run before the WebView is configured below, because init is what assigns
        // paymentwebview.
        init();
        Intent in = getIntent();
        PaymentLink = in.getStringExtra("paymentlink");
        paymentwebview.setWebChromeClient(new WebChromeClient() {
        });

        paymentwebview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, "Please try again" + description, Toast.LENGTH_SHORT).show();
            }

            // Any URL starting with "http" (so both http and https) returns false and the WebView
            // loads it itself. Any other scheme is handed to an external app through ACTION_VIEW,
            // and true is returned so the WebView does not try to load it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {

                    return false;
                } else {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component keeps the intent implicit so the system picks the
                    // handling app; if no app matches, the catch shows a toast instead of letting
                    // the exception escape.
                    intent.setComponent(null);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
            }
        });


        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        paymentwebview.getSettings().setJavaScriptEnabled(true);
        paymentwebview.getSettings().setUseWideViewPort(true);

        paymentwebview.getSettings().setEnableSmoothTransition(true);
        paymentwebview.setVerticalScrollBarEnabled(true);
        paymentwebview.loadUrl(PaymentLink);
    }

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mtitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mtitle.setText("Payment");
        mtitle.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
        ImageView homeimg = (ImageView) toolbar.findViewById(R.id.homeimg);
        homeimg.setVisibility(View.VISIBLE);
        homeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared Util.vcard flag before opening Dashboard, as onBackPressed does
                // before opening ViewBill.
                Util.vcard = true;
                startActivity(new Intent(payment_webview_activity.this, Dashboard.class));
                finish();
            }
        });
        paymentwebview = findViewById(R.id.paymentwebview);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        // connectivityState is first computed here and is recomputed in checkInternetConnection on
        // each restart.
        connectivityState = checkInternet.isConnected(connectivityManager);

        // Built once and reused; checkInternetConnection only sets the message and shows it, and
        // OK just dismisses it.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Reports online only when an active network exists and is connected-or-connecting,
        // available and connected; getActiveNetworkInfo is queried again for the last two checks.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }

    private void checkInternetConnection() {
        connectivityState = checkInternet.isConnected(connectivityManager);
        if (!connectivityState) {
            alt_Dialog.setMessage("Internet Connection is not Available..");
            alt_Dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from the stopped state, not on its
        // first start, so the offline alert can appear only after returning to this screen.
        checkInternetConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // counter counts resumes and survives recreation through onSaveInstanceState and
        // onRestoreInstanceState under the key "counter".
        counter++;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        Util.vcard = true;
        startActivity(new Intent(this, ViewBill.class));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", counter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        counter = savedInstanceState.getInt("counter");
    }

    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy stops it from outliving its window if the
        // page never finished loading.
        hideProgressDialog();
        super.onDestroy();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        // Back first walks the WebView's page history and consumes the event. Only when there is
        // no history does the key fall through to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && paymentwebview.canGoBack()) {
            paymentwebview.goBack();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
