/*
 * Shows the boarders' meal screen: a date header with previous and next buttons and a calendar
 * dialog, above two tabs that host VegActivity and NonVegActivity through a LocalActivityManager.
 * The shown date is kept in the static string VegActivity.Changed as MM/dd/yyyy, alongside the
 * static Util.i and Util.vflag. Every date change writes that string and then restarts this
 * activity, so onCreate rebuilds the header and the tabs from the shared state. A connectivity
 * receiver, live only between onResume and onPause, sends the user to the offline splash when the
 * network drops. onRestart shows an error dialog when no connection is found.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.anuja.chkinternet.CheckInternet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewMeals extends Navigation implements DatePicker.OnDateChangedListener {

    /**
     * Today's day, 1-based month and year, set once in onCreate and never moved by the date
     * buttons; the calendar dialog opens at these rather than at the shown date.
     */
    int dy, mn, yr;
    LocalActivityManager mlam;
    /**
     * Static, so shared by every instance; onCreate fills Changed with today's date, kept apart
     * from VegActivity.Changed, which is what drives the shown date.
     */
    static String date,Changed="";
    String newDate;
    ImageView calendicon;
    TextView currentdate;
    String CurrntDate;
    String dy1, mn1, yr1;
    Context con;
    /**
     * Holds the shown date after onCreate; the previous and next handlers shift it before
     * restarting.
     */
    Calendar cal;
    Button previous, next;
    VegActivity veg = new VegActivity();

    private ConnectivityManager connectivityManager;
    private boolean connectivityState;
    Context context;
    private CheckInternet checkInternet;
    /**
     * Built once in onCreate and reused by checkInternetConnection, which only sets its message
     * before showing it.
     */
    private AlertDialog alt_Dialog;

    /**
     * Any broadcast without a CONNECTED NetworkInfo, while no active network is connected, drops
     * to the offline splash and finishes this screen. Broadcasts with no extras are ignored.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {

                } else if (!isOnline()) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.",
                            Toast.LENGTH_LONG).show();
                    startActivity(new Intent(ViewMeals.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };

    /**
     * Registering here and unregistering in onPause keeps the receiver live only while the screen
     * is in front; the two calls must stay paired, because unregistering a receiver that is not
     * registered throws.
     */
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar color needs API 21, so older devices keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        }

        // The meal layout is inflated into the frame from the Navigation base layout, so the
        // lookups below find views from both layouts.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.activity_meal_new,
                null, false);
        frameLayout.addView(child);

        previous = (Button) findViewById(R.id.prev);
        next = (Button) findViewById(R.id.next);

        currentdate = (TextView) findViewById(R.id.date);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
        currentdate.setTypeface(custom_font);

        cal = Calendar.getInstance();

        // Calendar.MONTH is zero-based, hence the +1; a day or month below 10 gets a leading zero,
        // so day 5 of month 3 becomes 03/05 in the MM/dd/yyyy string.
        String today_day = String.valueOf(cal.get(Calendar.DATE));
        int dayOfMonth = cal.get(Calendar.DATE);

        String today_month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        int monthNum =cal.get(Calendar.MONTH) + 1;
        String today_year = String.valueOf(cal.get(Calendar.YEAR));

        if(dayOfMonth>=0 && dayOfMonth<=9){
            today_day="0"+today_day;
        }
        if((monthNum>=0 && monthNum<=9)){
            today_month="0"+today_month;
        }
        String today_date =  today_month + "/"+ today_day + "/" + today_year;
        Log.v("Current date:",today_date);


        // mn is 1-based here; CurrntDate is built without padding, so month 3 day 5 gives 3/5
        // followed by the year.
        cal = Calendar.getInstance();
        dy = cal.get(Calendar.DATE);
        mn = cal.get(Calendar.MONTH) + 1 ;
        yr = cal.get(Calendar.YEAR);
        newDate = dy + "/" +  String.valueOf(mn+1) + "/" + yr;
        CurrntDate = mn + "/" +dy+ "/" +yr  ;
        Log.v("Start Date::", CurrntDate);

        calendicon = (ImageView) findViewById(R.id.calendaricon);
        calendicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog d = new Dialog(ViewMeals.this);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.calenderdialog);
                d.setCanceledOnTouchOutside(true);
                final Button b = (Button) d.findViewById(R.id.ok);
                Button cancel = (Button) d.findViewById(R.id.close);
                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        d.dismiss();

                    }
                });
                final DatePicker dp = (DatePicker) d.findViewById(R.id.datePicker1);
                // DatePicker takes a zero-based month, so the 1-based mn is shifted back by one.
                dp.init(yr, mn - 1, dy, ViewMeals.this);
                d.show();
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The picker is read only on OK, and the same zero padding as above
                        // produces MM/dd/yyyy, the pattern onCreate parses back.
                        dy1 = String.valueOf(dp.getDayOfMonth());
                        mn1 = String.valueOf((dp.getMonth() + 1));
                        yr1 = String.valueOf(dp.getYear());
                        if(dp.getDayOfMonth()>=0 && dp.getDayOfMonth()<=9){
                            dy1="0"+dy1;
                        }
                        if((Integer.parseInt(mn1)>=0 && Integer.parseInt(mn1)<=9)){
                            mn1="0"+mn1;
                        }
                        CurrntDate = mn1 + "/"+ dy1 + "/" + yr1;
                        newDate = CurrntDate;
                        Log.v("mydate:", CurrntDate);
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        currentdate.setText(String.valueOf(CurrntDate));
                        // Storing the date in the shared string and restarting is how the new date
                        // reaches the tabs; the fresh onCreate parses it into cal.
                        VegActivity.Changed = currentdate.getText().toString().trim();

                        // finish() after startActivity drops the old instance, so Back does not
                        // step through every date visited.
                        startActivity(new Intent(ViewMeals.this,ViewMeals.class));
                        finish();

                        d.dismiss();

                    }

                });
            }
        });



        // A stored date is parsed into cal and Util.i is reset to 0, so the next previous or next
        // press moves exactly one day from it. With no stored date, today's padded date is stored
        // and shown instead.
        if(VegActivity.Changed != null){
            currentdate.setText(VegActivity.Changed);
            if(!VegActivity.Changed.equalsIgnoreCase("")){
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                Date date=null;
                try {
                    date = sdf.parse(VegActivity.Changed);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                cal.setTime(date);
                Util.i=0;

            }

        } else {
            Calendar cal = Calendar.getInstance();
            String day = String.valueOf(cal.get(Calendar.DATE));
            int dy = cal.get(Calendar.DATE);

            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            int mn =cal.get(Calendar.MONTH) + 1;
            String year = String.valueOf(cal.get(Calendar.YEAR));

            if(dy>=0 && dy<=9){
                day="0"+day;
            }
            if((mn>=0 && mn<=9)){
                month="0"+month;
            }
            String current_date =  month + "/"+ day + "/" + year;
            Log.v("Current date:",current_date);
            VegActivity.Changed = current_date;
            currentdate.setText(current_date);

        }

        // The home icon clears vflag; the first onCreate after that overwrites any stored date
        // with today, then sets the flag so later restarts keep the chosen date.
        if(Util.vflag == false){
            Calendar cal = Calendar.getInstance();
            String day = String.valueOf(cal.get(Calendar.DATE));
            int dy = cal.get(Calendar.DATE);

            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            int mn =cal.get(Calendar.MONTH) + 1;
            String year = String.valueOf(cal.get(Calendar.YEAR));

            if(dy>=0 && dy<=9){
                day="0"+day;
            }
            if((mn>=0 && mn<=9)){
                month="0"+month;
            }
            String current_date =  month + "/"+ day + "/" + year;
            Log.v("Current date:",current_date);
            VegActivity.Changed = current_date;
            currentdate.setText(current_date);
            Util.vflag=true;

        }


        // Util.i is 0 after onCreate, so previous raises it to 1 and subtracts one day: a shown
        // day 10 becomes day 9. The formatted date is stored and the activity restarted so the
        // tabs reload for it.
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.i++;
                cal.add(Calendar.DATE, -Util.i);

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                currentdate.setText(String.valueOf(sdf.format(cal.getTime())));
                VegActivity.Changed=currentdate.getText().toString().trim();

                startActivity(new Intent(ViewMeals.this, ViewMeals.class));
                finish();
            }
        });
        // Mirrors previous: Util.i drops to -1 and adding -Util.i moves one day forward, so day 10
        // becomes day 11.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.i--;
                cal.add(Calendar.DATE, -Util.i);

                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                currentdate.setText(String.valueOf(sdf.format(cal.getTime())));
                VegActivity.Changed=currentdate.getText().toString().trim();

                startActivity(new Intent(ViewMeals.this, ViewMeals.class));
                finish();
            }
        });
        // Parses today's padded string and formats it back with the same pattern, so this class's
        // static Changed ends up equal to today_date.
        try {
            SimpleDateFormat orderSdf = new SimpleDateFormat("MM/dd/yyyy");
            Date ordedDate = orderSdf.parse(today_date);
            orderSdf.applyPattern("MM/dd/yyyy");
            String fmt = orderSdf.format(ordedDate);
            Log.v("Changed date", fmt);
            Changed=fmt;
            Log.v("new Changed", Changed);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        showactionbar();
        getResources();

        // Tab content is given as Intents, so TabHost needs a LocalActivityManager that has
        // received dispatchCreate before setup is called.
        mlam = new LocalActivityManager(this, false);
        mlam.dispatchCreate(savedInstanceState);
        final TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup(mlam);
        Intent photosIntent = new Intent().setClass(this,VegActivity.class);

        TabHost.TabSpec photospec = tabHost.newTabSpec("Android")
                .setIndicator("Veg")
                .setContent(photosIntent);

        Intent mntnIntent = new Intent().setClass(this,NonVegActivity.class);

        TabHost.TabSpec mntnspec = tabHost.newTabSpec("NonVeg")
                .setIndicator("NonVeg")
                .setContent(mntnIntent);


        tabHost.addTab(photospec);
        tabHost.addTab(mntnspec);


        // Every tab starts with a white background and the light title color; the current tab then
        // gets the tinted background and the darker title color. The tab-change listener repeats
        // both steps so the highlight follows the selection.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); // unselected
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
            tv.setTextSize(17);
            if(tv.getText().equals("NonVeg")) {
                tv.setTextColor(Color.parseColor("#d59898"));
            } else {
                tv.setTextColor(Color.parseColor("#d59898"));
            }

        }
        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#fff0f0"));
        TextView tv1 = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
        tv1.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
        tv1.setTextSize(17);

        if (tv1.getText().equals("NonVeg")) {
            tv1.setTextColor(Color.parseColor("#9c272b"));
        } else {
            tv1.setTextColor(Color.parseColor("#9c272b"));
        }



        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                    tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff")); // unselected
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
                    tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
                    tv.setTextSize(17);
                    if (tv.getText().equals("NonVeg")) {
                        tv.setTextColor(Color.parseColor("#d59898"));
                    } else {
                        tv.setTextColor(Color.parseColor("#d59898"));
                    }

                }
                tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#fff0f0"));
                TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for Selected Tab
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
                tv.setTextSize(17);

                if (tv.getText().equals("NonVeg")) {
                    tv.setTextColor(Color.parseColor("#9c272b"));
                } else {
                    tv.setTextColor(Color.parseColor("#9c272b"));
                }


            }});



        tabHost.setCurrentTab(2);

        // The CheckInternet result is kept in connectivityState and fetched again by
        // checkInternetConnection.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet = new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // The OK button only dismisses, so the same dialog can be shown again later.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Sets the toolbar title and font and shows the home icon. Leaving through that icon clears
     * the stored date and vflag, so the next visit opens on today.
     */
    private void showactionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Boarders Meal");

        Typeface custom_fonts1 = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        title.setTypeface(custom_fonts1);
        ImageView imagetitle = (ImageView) toolbar.findViewById(R.id.homeimg);
        imagetitle.setVisibility(View.VISIBLE);

        imagetitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.vflag = false;
                VegActivity.Changed=null;
                Util.vcard=true;
                startActivity(new Intent(ViewMeals.this,Dashboard.class));
                finish();
            }
        });

    }


    /**
     * Leaving for the Dashboard clears the stored date and Util.i, so the next visit starts on
     * today with no pending day offset.
     */
    public void onBackPressed() {


        super.onBackPressed();
        Util.vcard=true;
        startActivity(new Intent(this,Dashboard.class));
        VegActivity.Changed=null;
        Util.i=0;
        finish();

    }

    @Override
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Runs from onRestart, so coming back to this screen rechecks the connection and shows the
     * reused error dialog if it is down.
     */
    private void checkInternetConnection() {
        // get Connectivity Manager object to check connection
        connectivityState = checkInternet.isConnected(connectivityManager);
        // Check for network connections
        if (!connectivityState) {

            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();
        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        checkInternetConnection();
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {

    }
}
