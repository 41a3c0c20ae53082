/*
 * Shows a student's school-transport status: driver, conductor, pick-up and drop points, and the
 * vehicle's live position on a Google map. On resume, if a student is selected and the network is
 * up, it posts the student code to fetch transport details. When that reply allows the map, it
 * posts the vehicle id to fetch the latest position, moves a single bus marker and centres the
 * camera on it. A Handler then reposts the position request every 30 seconds while the activity is
 * resumed, and onPause ends that loop. Reply values are kept in shared fields that later handlers,
 * such as the marker dialog, read back.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so the map fragment can hand over its GoogleMap in onMapReady;
 * mMap stays null until that callback runs.
 */
public class ShowStatusMapbox extends Navigation implements OnMapReadyCallback
{
    private static final int[] COLORS = new int[] { R.color.colorPrimary, R.color.transparent, R.color.colorPrimary, R.color.colorAccent, R.color.primary_dark_material_light };
    private static final String LOG_TAG = "MovingMarkerActivity";
    static boolean flag;
    LinearLayout refreshlinear;

    Marker destinationmarker;
    /**
     * Last position taken from a tracking reply. Both start at 0.0 and keep their previous values
     * when a reply holds an empty array.
     */
    private Double Latitude = 0.0, Longitude = 0.0;

    /**
     * Vehicle id from the transport-details reply, sent as TBSVehicleID in every position request.
     * In this code the position request first runs from the Y branch of that reply, after this
     * field has been set.
     */
    String VehicleId;
    private String tag_json_obj = "jobj_req", TAG = ShowStatusMapbox.class.getSimpleName();
    protected GoogleApiClient mGoogleApiClient;
    TextView vehiclenumber,drivernam,droppoint,txtNearestLandmark,conductorname,pickpointname,pickpointnametext,droppointnametext,conductortext,drivernametext;
    TextView pickuppt,landm,speed;
    TextView drno,drname,vehno,tv6,tv7,tv8,tv9,notuse;
    TextView emptytext,mqtext;
    TextView transmode,vehicleno1;
    LinearLayout innerlay;
    SupportMapFragment mSupportMapFragment;
    protected LatLng end;
    protected LatLng middle;
    ImageView img0,img1;
    protected LatLng start1;
    private double middlelatitude,middlelongitude,toLatitude,toLongitude;
    private List<Polyline> polylines;
    private List<Marker> markers = new ArrayList<Marker>();
    private Marker selectedMarker;
    private final Handler mHandler = new Handler();
    Boolean isMarkerRotating = false;

    String vehicletype,driverno,drivername;
    String vehicleno,classname,nearest;
    /**
     * Non-cancelable loading dialog built in onCreate; every reply handler and onDestroy dismiss
     * it through hideProgressDialog.
     */
    private ProgressDialog pDialog;
    /**
     * Filled from the two replies and never cleared, so the marker dialog and later polls read the
     * last values received even when a newer reply is partial or empty.
     */
    String Speed,TrackedOn, NearestLandMark,code,GeoFenceStatusType,route,pickup,transportmode;
    String TripStatus,PickupRouteName,PickUpRoutePointName,DropRouteName,DropRoutePointName,StartTime,EndTime,Vehicle_Number,DriverName,Section_Name;
    String DriverPhoto,ConductorName,ConductorPhoto,PickSectorName,DropSectorName,ShowMap,ack,JsonRes,tracked;
    int StudentId;
    /**
     * Shared alert. onCreate builds a plain OK error dialog, but each Volley error handler and the
     * no-details path replace it, so later offline messages appear on whichever dialog it holds at
     * that moment.
     */
    private AlertDialog alt_Dialog;
    private GoogleMap mMap;
    private Context context;
    String lat,longi;

    /**
     * Connectivity snapshot taken in onCreate and refreshed by checkInternetConnection; the
     * refresh buttons read this value instead of checking again.
     */
    private boolean connectivityState;
    private ConnectivityManager connectivityManager;

    private CheckInternet checkInternet;

    int counter;
    Handler handler;
    private final long  startTime = 10 * 1000;
    /**
     * Delay between position polls used by scheduleTracking: 30 * 1000 ms is 30 seconds.
     */
    private final long interval = 30 * 1000;

    Button btnRefreshHomeActivity;
    /**
     * Poll runnable created in onCreate that repeats the position request; scheduleTracking posts
     * it, while pause, stop and the refresh paths remove it.
     */
    Runnable r;
    /**
     * True between onResume and onPause. scheduleTracking reposts the poll only while this is
     * true, so the loop ends once the activity pauses.
     */
    private boolean trackingActive;

    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    Dialog dialog;
    TextView textmap,scrollingtxt,geofencename,geofencevalue;
    ImageView imagemap;
    ScrollView scroll;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while this screen is
     * in the foreground.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                NetworkInfo networkinfo = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Leaves only when the broadcast has no connected NetworkInfo and also sets
                // EXTRA_NO_CONNECTIVITY. A change between networks, where that flag stays false,
                // keeps the screen.
                if ((networkinfo == null || networkinfo.getState() != NetworkInfo.State.CONNECTED) && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();

                    // Finishing here takes this screen off the back stack, so Back from the
                    // offline flow does not return to a screen without data.
                    startActivity(new Intent(ShowStatusMapbox.this, SplashScreenActivity_Offline.class));
                    finish();
                }
            }
        }
    };

    LinearLayout lineardetails1;
    FrameLayout frameLayout1;

    /**
     * Reverses onResume. Clearing trackingActive stops scheduleTracking from reposting, removing r
     * drops a poll that is already queued, and unregistering balances the registerReceiver call
     * made on every resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        trackingActive = false;
        handler.removeCallbacks(r);
        unregisterReceiver(networkReceiver);
        Log.e("onPause", "onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Removes any queued poll again. A reply that arrives after onPause cannot repost, because
        // trackingActive is already false.
        handler.removeCallbacks(r);

    }
    /**
     * Shows the loading dialog only if it exists, is not already visible and the activity is not
     * finishing. This avoids showing it twice and avoids opening a dialog over a closing screen.
     */
    private void showProgressDialog() {
        if (pDialog != null && !ShowStatusMapbox.this.isFinishing() && !pDialog.isShowing()) {
            pDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before teardown so it does not outlive the activity's
        // window.
        hideProgressDialog();
        super.onDestroy();
        Log.e("ondestroy", "on destroy");
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Keeps at most one poll pending. removeCallbacks clears any queued r before a new one is
     * posted 30 seconds out, so frequent replies do not stack polls. Does nothing after onPause
     * has cleared trackingActive.
     */
    private void scheduleTracking() {
        if (trackingActive) {
            handler.removeCallbacks(r);
            handler.postDelayed(r, interval);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the resume counter saved in onSaveInstanceState; getInt returns 0 when the key
        // is absent.
        this.counter = savedInstanceState.getInt("counter");
        Log.e("onRestoreInstanceState", "onRestoreInstanceState");
    }

    @Override
    protected void onRestart() {
        // onRestart is followed by onStart and onResume. onResume also calls
        // checkInternetConnection when a student is selected, so coming back from the stopped
        // state sends the transport-details request from both callbacks.
        super.onRestart();
        checkInternetConnection();
        Log.e("onRestart", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts resumes; the value survives activity recreation through the saved-state bundle.
        this.counter++;
        trackingActive = true;
        IntentFilter intentfilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume and paired with the unregister in onPause.
        registerReceiver(networkReceiver, intentfilter);

        Log.e("onResume", "onResume");
        // Without a selected student there is nothing to look up, so a null id and an empty id
        // both send the user to the splash screen and close this one.
        if(Util.selectedstudentid == null)
        {
            startActivity(new Intent(ShowStatusMapbox.this, SplashScreenActivity.class));
            finish();
        }
        else
        {
            if (Util.selectedstudentid.isEmpty()) {
                startActivity(new Intent(ShowStatusMapbox.this, SplashScreenActivity.class));
                finish();
            } else {
                checkInternetConnection();

            }
        }
    }

    /**
     * Refreshes the connectivity snapshot. If connected, it starts the transport-details request,
     * which leads to position tracking. Otherwise it reuses alt_Dialog to show an offline message
     * and starts no request, so no poll is scheduled.
     */
    private void checkInternetConnection()
    {
        //Checking Network Connectivity
        this.connectivityState = this.checkInternet.isConnected(this.connectivityManager);

        if (this.connectivityState) {
            GetVehicleStudentTracking1();

        } else {
            this.alt_Dialog.setMessage("The Internet connection is currently not available..");
            this.alt_Dialog.show();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("counter", this.counter);
        Log.e("onSaveInstanceState", "onSaveInstanceState");
    }

    /**
     * Fetches the vehicle's latest position and updates the speed marquee, tracking time, geofence
     * text, landmark, bus marker and camera. Every reply that gets past the no-details check ends
     * in scheduleTracking, including parse failures, so polling continues. The Volley error path
     * shows a dialog instead and schedules nothing.
     */
    private void GetVehicleStudentTracking() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://tracking.example/api/TBSTracking/GetVehicleStudentTracking", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();
                // The body arrives as a JSON string wrapped in quotes, so the first and last
                // characters are dropped. For example, a body "[{\"Speed\":\"40\"}]" with its
                // outer quotes becomes [{\"Speed\":\"40\"}] here.
                String data=response.substring(1, response.length()-1);
                // The server reports an empty result with this sentence instead of an array. The
                // details and map panels are hidden, and this path schedules no further poll.
                if(data.toString().equalsIgnoreCase("There are no details available")){
                    notuse.setVisibility(View.VISIBLE);
                    lineardetails1.setVisibility(View.GONE);
                    frameLayout1.setVisibility(View.GONE);

                }else{
                    notuse.setVisibility(View.GONE);
                    lineardetails1.setVisibility(View.VISIBLE);
                    frameLayout1.setVisibility(View.VISIBLE);

                    // The regex \\\\ matches a single backslash, so [{\"Speed\":\"40\"}] becomes
                    // [{"Speed":"40"}], which JSONArray can parse.
                    String newdata=data.toString().replaceAll("\\\\","");

                    Log.v("Response",newdata);
                    JSONArray array = null;

                    try {
                        array = new JSONArray(newdata.toString());


                        Log.v("Size of Json Array", "" + array.length());

                        try
                        {
                            // Each element overwrites the same fields, so only the last element's
                            // values remain when there are several. An empty array leaves the
                            // previous values in place.
                            for (int i = 0; i < array.length(); i++)
                            {

                                JSONObject json = array.getJSONObject(i);

                                // getString returns the text null for a JSON null, and parseDouble
                                // rejects it with NumberFormatException. The handler below catches
                                // that, which skips the map update but still reschedules the poll.
                                Latitude = Double.parseDouble(json.getString("Latitude").toString());
                                Longitude = Double.parseDouble(json.getString("Longitude").toString());
                                Speed = json.getString("Speed").toString();
                                TrackedOn = json.getString("TrackedOn").toString();
                                GeoFenceStatusType = json.getString("GeoFenceStatusType").toString();
                                NearestLandMark = json.getString("NearestLandMark").toString();

                                // org.json's getString turns a JSON null into the string null,
                                // which is why this compares text rather than checking for a Java
                                // null.
                                if(NearestLandMark.equalsIgnoreCase("null")){
                                    txtNearestLandmark.setText("-");

                                }else{
                                    txtNearestLandmark.setText(NearestLandMark);
                                }

                                System.out.println("Latitude:: "+String.valueOf(Latitude));
                                Log.v("Latitude",""+ String.valueOf(Latitude));
                                System.out.println("Longitude:: "+String.valueOf(Longitude));
                                Log.v("Longitude",""+ String.valueOf(Longitude));

                            }

                            // The marquee shows the speed text exactly as received; the dash
                            // substitution for null is done only in the marker dialog.
                            mqtext.setVisibility(View.VISIBLE);
                            mqtext.setText(Speed);

                            scrollingtxt.setVisibility(View.VISIBLE);
                            try{

                            // The text null from the server is shown as a dash. A parseable time
                            // is reformatted, and any other time text falls through to the catch
                            // below.
                            if(TrackedOn.equalsIgnoreCase("null")){

                                scrollingtxt.setText("-");

                            }else{

                                // The reply is month-first with a 12-hour clock and AM/PM marker.
                                // targetFormat keeps the time part and only swaps day and month,
                                // so MM-dd-yyyy becomes dd-MM-yyyy. Locale.US keeps the AM/PM text
                                // parseable whatever the device language.
                                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss a", Locale.US);
                                SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.US);

                                Date date = sdf.parse(TrackedOn);
                                System.out.println(date);
                                String formattedDate = targetFormat.format(date);
                                scrollingtxt.setText(formattedDate);


                            }}catch (Exception e){

                                // Reached when parse rejects an unexpected format; the raw server
                                // text is shown instead.
                                System.out.println("Exception::   "+e.getMessage());
                                // If TrackedOn is still a Java null, as on a first reply with an
                                // empty array, this check throws again. The outer
                                // NullPointerException handler then takes over and only
                                // reschedules.
                                if(TrackedOn.equalsIgnoreCase("null")){

                                    scrollingtxt.setText("-");

                                }else{

                                    scrollingtxt.setText(TrackedOn);


                                }
                            }

                            // Geofence status is shown as received, including the text null.
                            geofencevalue.setText(GeoFenceStatusType);
                            // One bus marker serves the whole session. It is created on the first
                            // successful reply and only moved afterwards, so repeated polls never
                            // add duplicate markers.
                            if (destinationmarker != null) {
                                destinationmarker.setPosition(new LatLng(Latitude, Longitude));
                            } else {

                                BitmapDescriptor amrkerimg = BitmapDescriptorFactory.fromResource(R.drawable.bustest);

                                // Needs mMap from onMapReady. If the map is not ready yet, this
                                // call throws NullPointerException, which the handler below
                                // catches before scheduling a retry 30 seconds later.
                                destinationmarker = mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(Latitude, Longitude))
                                        .title("Location")
                                        .icon(amrkerimg));
                            }

                            // Each poll re-centres the camera on the bus at zoom 18, a close view,
                            // which also replaces any pan or zoom the user made since the last
                            // poll.
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(Latitude,Longitude)) // Sets the center of the map
                                    .zoom(18)                   // Sets the zoom
                                    .build();                   // Creates a CameraPosition from the builder
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            // The listener is replaced on every successful reply. It reads the
                            // shared fields when the marker is clicked, so the dialog shows the
                            // latest values rather than those from when it was set.
                            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                @Override
                                public boolean onMarkerClick(Marker marker) {

                                    // Only the bus marker carries the title Location; any other
                                    // marker just shows its title in a toast.
                                    if(!marker.getTitle().equalsIgnoreCase("Location")){
                                        Toast.makeText(getApplicationContext(),marker.getTitle() , Toast.LENGTH_LONG)
                                                .show();

                                    }

                                    if(marker.getTitle().equalsIgnoreCase("Location"))
                                    {
                                        // Builds a fresh detail dialog on each click, dismissable
                                        // by an outside tap, Back or the cancel icon. It is sized
                                        // to full width and centred.
                                        final Dialog dialog = new Dialog(ShowStatusMapbox.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCanceledOnTouchOutside(true);
                                        dialog.setCancelable(true);
                                        dialog.setContentView(R.layout.contact_details_markercilck);
                                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                        layoutParams.copyFrom(dialog.getWindow().getAttributes());
                                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                        layoutParams.gravity = Gravity.CENTER;
                                        ImageView image_cancel = (ImageView) dialog.findViewById(R.id.btnCancelDetailsDialog);

                                        TextView vehiclenumber = (TextView) dialog.findViewById(R.id.txtVehicleNoDetailsDialog);
                                        TextView  speed = (TextView) dialog.findViewById(R.id.txtSpeedDetailsDialog);
                                        TextView  txtNearestLandmark = (TextView) dialog.findViewById(R.id.txtNearestLandMarkDetailsDialog);
                                        TextView  time = (TextView) dialog.findViewById(R.id.txtTimeDetailsDialog);



                                        Typeface custom_font2 = Typeface.createFromAsset(getApplicationContext().getAssets(),  "OpenSans-Regular_0.ttf");
                                        vehiclenumber.setTypeface(custom_font2);
                                        speed.setTypeface(custom_font2);
                                        txtNearestLandmark.setTypeface(custom_font2);
                                        time.setTypeface(custom_font2);
                                        vehiclenumber.setText(Vehicle_Number);
                                        // A speed or landmark of null text is shown as a dash.
                                        // Time copies the already-formatted scrollingtxt text, so
                                        // it matches the main screen, including its dash fallback.
                                        speed.setText("null".equalsIgnoreCase(Speed) ? "-" : Speed);
                                        time.setText(scrollingtxt.getText());
                                        txtNearestLandmark.setText("null".equalsIgnoreCase(NearestLandMark) ? "-" : NearestLandMark);

                                        // Labels in the dialog use the semibold face and values
                                        // use the regular face, matching the main layout set up in
                                        // onCreate.
                                        Typeface custom_fontvalue = Typeface.createFromAsset(getApplicationContext().getAssets(),  "OpenSans-Semibold.ttf");
                                        TextView vehicleno = (TextView) dialog.findViewById(R.id.vehicleno);
                                        TextView speedvalue = (TextView) dialog.findViewById(R.id.speed);
                                        TextView lanm = (TextView) dialog.findViewById(R.id.landm);
                                        TextView timevalue = (TextView) dialog.findViewById(R.id.time);

                                        vehicleno.setTypeface(custom_fontvalue);
                                        speedvalue.setTypeface(custom_fontvalue);
                                        lanm.setTypeface(custom_fontvalue);
                                        timevalue.setTypeface(custom_fontvalue);


                                        image_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();


                                            }
                                        });

                                        dialog.show();
                                        // The width, height and gravity copied into layoutParams
                                        // above are applied to the dialog window after it is
                                        // shown.
                                        dialog.getWindow().setAttributes(layoutParams);

                                    }
                                    // Returning true consumes the event, so the default marker behaviour does not occur
                                    return true;
                                }
                            });


                            // Queues the next poll in 30 seconds. Together with the runnable r,
                            // this forms the refresh loop.
                            scheduleTracking();

                        } catch (NullPointerException | NumberFormatException e) {
                            // Missing values, a map that is not ready yet, or non-numeric
                            // coordinates end here. The poll still continues, so a later reply can
                            // recover.
                            System.out.println("NullPointerException::   "+e.getMessage());
                            scheduleTracking();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a valid JSON array shows a toast but keeps polling.
                        Toast.makeText(getApplicationContext(), "Unable to load tracking details", Toast.LENGTH_LONG).show();
                        scheduleTracking();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure. Nothing is scheduled here, so polling stops until
                // Retry restarts the activity or a refresh control runs the details request again.
                hideProgressDialog();

                alt_Dialog = new AlertDialog.Builder(ShowStatusMapbox.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // System.exit ends the whole app process, not just this screen.
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry opens a new instance of this activity and finishes the current
                        // one, which reruns the full onCreate and onResume flow.
                        Intent intent = new Intent(ShowStatusMapbox.this, ShowStatusMapbox.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // The dialog is shown only while the activity is alive, since the reply can arrive
                // after the user has left.
                if(!ShowStatusMapbox.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("VehicleNo","TBS");
                params.put("TBSVehicleID", String.valueOf(VehicleId));
                params.put("UserID",String.valueOf(Util.StudentId));
                params.put("Command", "GetVehicleStudentTracking");

                Log.v("requestpar", String.valueOf(params));

                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the declared content type.
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType()
            {
                // Overridden because Volley's Request otherwise declares a form-encoded body,
                // while this body is JSON.
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    /**
     * Sends the same request as GetVehicleStudentTracking but only refreshes the text fields:
     * landmark, speed and tracking time. It leaves the map, marker, geofence text and poll
     * schedule alone, and JSON errors are only printed, with no toast.
     */
    private void GetVehicleStudentTrackingSecond() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://tracking.example/api/TBSTracking/GetVehicleStudentTracking", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();

                String data=response.substring(1, response.length()-1);
                if(data.toString().equalsIgnoreCase("There are no details available")){
                    notuse.setVisibility(View.VISIBLE);
                    lineardetails1.setVisibility(View.GONE);
                    frameLayout1.setVisibility(View.GONE);

                }else{ notuse.setVisibility(View.GONE);
                    lineardetails1.setVisibility(View.VISIBLE);
                    frameLayout1.setVisibility(View.VISIBLE);

                    String newdata=data.toString().replaceAll("\\\\","");

                    Log.v("Response",newdata);
                    JSONArray array = null;

                    try {
                        array = new JSONArray(newdata.toString());


                        Log.v("Size of Json Array", "" + array.length());

                        try
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject json = array.getJSONObject(i);

                                  Latitude = Double.parseDouble(json.getString("Latitude").toString());
                                  Longitude = Double.parseDouble(json.getString("Longitude").toString());
                                  Speed = json.getString("Speed").toString();
                                  TrackedOn = json.getString("TrackedOn").toString();
                                  GeoFenceStatusType = json.getString("GeoFenceStatusType").toString();
                                  NearestLandMark = json.getString("NearestLandMark").toString();
                                  if(NearestLandMark.equalsIgnoreCase("null")){
                                      txtNearestLandmark.setText("-");

                                  }else{
                                      txtNearestLandmark.setText(NearestLandMark);
                                  }
                                  // Speed and time use the same null-to-dash rule as the landmark.
                                  // The time is shown as received, without the day-first
                                  // reformatting done by the first method.
                                  if(Speed.equalsIgnoreCase("null")){
                                      mqtext.setText("-");

                                  }else{
                                      mqtext.setText(Speed);

                                  }
                                  if(TrackedOn.equalsIgnoreCase("null")){
                                      scrollingtxt.setText("-");

                                  }else{
                                      scrollingtxt.setText(TrackedOn);

                                  }



                                System.out.println("Latitude:: "+String.valueOf(Latitude));
                                Log.v("Latitude",""+ String.valueOf(Latitude));
                                System.out.println("Longitude:: "+String.valueOf(Longitude));
                                Log.v("Longitude",""+ String.valueOf(Longitude));

                            }


                        } catch (NullPointerException e) {
                            // Only NullPointerException is caught here, so unlike the first method
                            // a non-numeric coordinate is not handled in this block.
                            System.out.println("NullPointerException::   "+e.getMessage());

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

                alt_Dialog = new AlertDialog.Builder(ShowStatusMapbox.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ShowStatusMapbox.this, ShowStatusMapbox.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // alt_Dialog was assigned just above, so only the finishing check decides whether
                // the dialog appears.
                if(!ShowStatusMapbox.this.isFinishing() && alt_Dialog != null) {
                    alt_Dialog.show();
                }
            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("VehicleNo","TBS");
                params.put("TBSVehicleID", String.valueOf(VehicleId));
                params.put("UserID",String.valueOf(Util.StudentId));
                params.put("Command", "GetVehicleStudentTracking");

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
    /**
     * Loads the student's transport assignment: vehicle, crew, photos, pick-up and drop points,
     * and whether the map may be shown. When ShowMap is Y it fills the panels and starts position
     * tracking. Replies without these keys fall back to reading an ACK code, and a body that is
     * not a JSON array ends in a dialog that returns to the Dashboard.
     */
    private void GetVehicleStudentTracking1() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "http://school.example/tbsapi/api/StudentVehicle/GetStudentTransportDetails", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                hideProgressDialog();

                // Same unwrapping as the position reply: drop the surrounding quotes, then strip
                // the escaping backslashes before parsing.
                String data=response.substring(1, response.length()-1);
                if(data.toString().equalsIgnoreCase("There are no details available")){
                    notuse.setVisibility(View.VISIBLE);
                    lineardetails1.setVisibility(View.GONE);
                    frameLayout1.setVisibility(View.GONE);

                }else {

                    String newdata = data.toString().replaceAll("\\\\", "");

                    Log.v("Response", newdata);
                    JSONArray array = null;


                    try {
                        array = new JSONArray(newdata.toString());


                        Log.v("Size of Json Array", "" + array.length());

                        try {
                            // Every key is read with getString, which throws JSONException if any
                            // one is missing. That is how a reply that carries only ACK reaches
                            // the fallback in the outer catch.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);

                                VehicleId = json.getString("VehicleId").toString();
                                Vehicle_Number = json.getString("Vehicle_Number").toString();
                                DriverName = json.getString("DriverName").toString();
                                DriverPhoto = json.getString("DriverPhoto").toString();
                                ConductorName = json.getString("ConductorName").toString();
                                ConductorPhoto = json.getString("ConductorPhoto").toString();
                                PickupRouteName = json.getString("PickupRouteName").toString();
                                PickUpRoutePointName = json.getString("PickUpRoutePointName").toString();
                                DropRouteName = json.getString("DropRouteName").toString();
                                DropRoutePointName = json.getString("DropRoutePointName").toString();
                                classname = json.getString("classname").toString();
                                Section_Name = json.getString("Section_Name").toString();
                                StartTime = json.getString("StartTime").toString();
                                EndTime = json.getString("EndTime").toString();
                                PickSectorName = json.getString("PickSectorName").toString();
                                DropSectorName = json.getString("DropSectorName").toString();
                                TripStatus = json.getString("TripStatus").toString();
                                ShowMap = json.getString("ShowMap").toString();
                                // Status and TransportMessage are declared further down the class;
                                // TransportMessage supplies the text shown when the map is hidden.
                                Status = json.getString("Status").toString();
                                TransportMessage = json.getString("TransportMessage").toString();


                                // This reply does not set Latitude or Longitude, so these logs
                                // print the last position reply's values, or 0.0 before any
                                // position reply.
                                System.out.println("Latitude:: "+String.valueOf(Latitude));
                                Log.v("Latitude",""+ String.valueOf(Latitude));
                                System.out.println("Longitude:: "+String.valueOf(Longitude));
                                Log.v("Longitude",""+ String.valueOf(Longitude));

                            }

                            // ShowMap decides the layout. N hides the panels and shows the
                            // server's TransportMessage, and Y fills the panels and starts
                            // tracking. Any other value changes nothing on screen and starts no
                            // tracking.
                            if(ShowMap.equalsIgnoreCase("N")){
                                notuse.setVisibility(View.VISIBLE);
                                lineardetails1.setVisibility(View.GONE);
                                frameLayout1.setVisibility(View.GONE);
                                notuse.setText(TransportMessage);

                            }else if(ShowMap.equalsIgnoreCase("Y")){

                                notuse.setVisibility(View.GONE);
                                lineardetails1.setVisibility(View.VISIBLE);
                                frameLayout1.setVisibility(View.VISIBLE);

                                vehiclenumber.setText(Vehicle_Number);
                                // A JSON null arrives as the text null and is shown as a dash for
                                // both crew names.
                                if(DriverName.equalsIgnoreCase("null")){
                                    drivernam.setText("-");

                                }else{
                                    drivernam.setText(DriverName);

                                }
                                if(ConductorName.equalsIgnoreCase("null")){
                                    conductorname.setText("-");

                                }else{
                                    conductorname.setText(ConductorName);

                                }

                                pickpointname.setText(PickUpRoutePointName);
                                droppoint.setText(DropRoutePointName);

                                // A photo of null text skips the network load and shows the
                                // default avatar directly.
                                if (!DriverPhoto.equalsIgnoreCase("null")) {
                                    try {

                                        // NO_CACHE for both network and memory forces a fresh
                                        // download on every refresh, so a replaced photo at the
                                        // same address is picked up. The placeholder shows while
                                        // the image loads, and the error image replaces it on
                                        // failure.
                                        Picasso.get().load(DriverPhoto)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .error(R.drawable.user_zoomprofile)
                                                .placeholder(R.drawable.user_zoomprofile)
                                                .into(img0);

                                    }catch (Exception e){
                                        // If building the request throws, for example on an empty
                                        // path, the default avatar is shown instead.
                                        img0.setImageResource(R.drawable.user_zoomprofile);
                                        e.printStackTrace();

                                    }
                                } else{

                                    img0.setImageResource(R.drawable.user_zoomprofile);
                                }

                                // Same loading rules as the driver photo, applied to the conductor
                                // image.
                                if (!ConductorPhoto.equalsIgnoreCase("null")) {
                                    try {

                                        Picasso.get().load(ConductorPhoto)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .error(R.drawable.user_zoomprofile)
                                                .placeholder(R.drawable.user_zoomprofile)
                                                .into(img1);

                                    }catch (Exception e){
                                        img1.setImageResource(R.drawable.user_zoomprofile);
                                        e.printStackTrace();

                                    }
                                } else{

                                    img1.setImageResource(R.drawable.user_zoomprofile);
                                }
                                // Clears any queued poll before starting a new chain, so a manual
                                // refresh does not leave two polling loops running.
                                if(handler != null){
                                    handler.removeCallbacks(r);
                                }

                                // Starts the position fetch; its reply schedules each later poll
                                // through scheduleTracking.
                                GetVehicleStudentTracking();

                            }

                        } catch (NullPointerException e) {
                            // Reached when a value used after the loop is still null, such as
                            // ShowMap when the array was empty. The elements are then scanned for
                            // an ACK code instead; a missing ACK key throws JSONException to the
                            // outer handler.
                            System.out.println("NullPointerException::   " + e.getMessage());

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                ack = json.getString("ACK");
                            }
                            // The comparison is written with the constant first, so a null ack
                            // simply fails the match. On a match the panels are hidden and the
                            // not-used message is shown.
                            if ("STUDENT_DOES_NOT_USE_SCHOOL_TRANSPORT".equalsIgnoreCase(ack)){

                                notuse.setVisibility(View.VISIBLE);
                                lineardetails1.setVisibility(View.GONE);
                                frameLayout1.setVisibility(View.GONE);
                            }

                        }

                    } catch (JSONException e) {
                        // A parse error or a missing key lands here. The body is parsed again: if
                        // it is a valid array, the ACK field is read from each element; if it is
                        // not an array at all, array1 stays null and the else branch shows a
                        // dialog.
                        e.printStackTrace();

                        JSONArray array1 = null;
                        try {
                            array1 = new JSONArray(newdata.toString());



                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        if (array1!=null){
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject json = null;
                                try {
                                    json = array1.getJSONObject(i);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    // ack keeps the value from the last element that had one;
                                    // elements without an ACK key only print a stack trace.
                                    ack = json.getString("ACK");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if ("STUDENT_DOES_NOT_USE_SCHOOL_TRANSPORT".equalsIgnoreCase(ack)) {


                                notuse.setVisibility(View.VISIBLE);
                                lineardetails1.setVisibility(View.GONE);
                                frameLayout1.setVisibility(View.GONE);

                            }

                        }else {
                            // A body that is not JSON at all gets a one-button dialog whose OK
                            // returns to the Dashboard and closes this screen.
                            alt_Dialog = new AlertDialog.Builder(ShowStatusMapbox.this).create();
                            alt_Dialog.setMessage("There are no details available");
                            alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(ShowStatusMapbox.this, Dashboard.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            // The dialog is shown only if the activity is still alive when the
                            // reply arrives.
                            if (!ShowStatusMapbox.this.isFinishing()) {
                                alt_Dialog.show();
                            }
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();

                alt_Dialog = new AlertDialog.Builder(ShowStatusMapbox.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ShowStatusMapbox.this, ShowStatusMapbox.class);
                        startActivity(intent);
                        finish();
                    }
                });
                if(!ShowStatusMapbox.this.isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }){

            @Override
            public byte[] getBody() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<String, String>();

                // Only the selected student code is sent; onResume has already checked that it is
                // neither null nor empty before this request can start.
                params.put("StCode",String.valueOf(Util.selectedstudentid));

                Log.v("requestpar", String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }
    private double mLatitude=12.321432423;
    private double mLongitude=77.2342345;
    /**
     * Sets the toolbar title and font and shows the home icon, which returns to the Dashboard.
     */
    private void showactionbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        TextView toolbar_title2 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title2.setText("Transportation Status");
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        toolbar_title2.setTypeface(custom_font);

        ImageView toolbarHome = (ImageView) toolbar.findViewById(R.id.homeimg);
        toolbarHome.setVisibility(View.VISIBLE);
        toolbarHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Util.vcard is set before returning to the Dashboard, the same as in
                // onBackPressed.
                Util.vcard=true;

                Intent intent = new Intent(ShowStatusMapbox.this, Dashboard.class);
                startActivity(intent);
                ShowStatusMapbox.this.finish();



            }
        });
    }

    @Override
    public void onBackPressed()
    {
        Util.vcard = true;
        startActivity(new Intent(ShowStatusMapbox.this	, Dashboard.class));
        finish();
    }
    String Status,TransportMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        polylines = new ArrayList<Polyline>();

        // Built once here and reused by the show and hide helpers; setCancelable(false) stops Back
        // from dismissing it while a request runs.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        //content_frame
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.content_frame);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the status layout into the content frame provided by the parent layout. Every
        // findViewById call below depends on this view already being attached.
        View view1 = inflater.inflate(R.layout.vehiclestatusnew, null, false);
        frameLayout.addView(view1);

        drno = (TextView) findViewById(R.id.driverno);
        drname = (TextView) findViewById(R.id.drivername);
        vehno = (TextView) findViewById(R.id.vehicleno);

        tv6 = (TextView) findViewById(R.id.textView2);
        tv7 = (TextView) findViewById(R.id.textView3);
        tv8 = (TextView) findViewById(R.id.textView6);
        tv9 = (TextView) findViewById(R.id.textView7);
        emptytext= (TextView)findViewById(R.id.emptytext);

        refreshlinear=(LinearLayout)findViewById(R.id.refreshlinear);
        btnRefreshHomeActivity = (Button) findViewById(R.id.btnRefreshHomeActivity);
        scrollingtxt=(TextView)findViewById(R.id.scrollingtxt);
        textmap=(TextView)findViewById(R.id.textmap);
        imagemap=(ImageView)findViewById(R.id.imagemap);
        geofencename=(TextView)findViewById(R.id.geofencename);
        geofencevalue=(TextView)findViewById(R.id.geofencevalue);

        notuse=(TextView)findViewById(R.id.notuse);
        lineardetails1=(LinearLayout)findViewById(R.id.lineardetails1);
        frameLayout1=(FrameLayout)findViewById(R.id.frameLayut1);


        // The map fragment must exist in the inflated layout; it delivers the map asynchronously
        // to onMapReady, and until then mMap is null.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        fragment.getMapAsync(this);

        speed= (TextView)findViewById(R.id.speed);
        landm= (TextView)findViewById(R.id.landm);

        drivernametext= (TextView)findViewById(R.id.drivernametext);
        conductortext= (TextView)findViewById(R.id.conductortext);
        pickpointnametext= (TextView)findViewById(R.id.pickpointname);
        droppointnametext= (TextView)findViewById(R.id.droppointname);

        // The main layout reuses the detail dialog's id for the vehicle-number view, so this finds
        // the copy inside this screen.
        vehiclenumber = (TextView) findViewById(R.id.txtVehicleNoDetailsDialog);

        drivernam = (TextView)findViewById(R.id.drivernamevalue);
        // setSelected(true) lets marquee text scroll; the marquee only runs on a selected
        // TextView.
        drivernam.setSelected(true);
        txtNearestLandmark = (TextView)findViewById(R.id.txtNearestLandmark);
        conductorname = (TextView)findViewById(R.id.conducortvaluee);
        conductorname.setSelected(true);
        pickpointname = (TextView)findViewById(R.id.pickpoint);
        droppoint = (TextView)findViewById(R.id.droppoint1);

        img0=(ImageView) findViewById(R.id.secandimg) ;
        img1=(ImageView) findViewById(R.id.secandimg1) ;

        mqtext=(TextView)findViewById(R.id.marquee);
        mqtext.setSelected(true);

        // The regular face is used for values and the semibold face for labels, the same split
        // used by the marker dialog.
        Typeface custom_font2 = Typeface.createFromAsset(getApplicationContext().getAssets(),  "OpenSans-Regular_0.ttf");
        mqtext.setTypeface(custom_font2);
        vehiclenumber.setTypeface(custom_font2);
        drivernam.setTypeface(custom_font2);
        txtNearestLandmark.setTypeface(custom_font2);
        scrollingtxt.setTypeface(custom_font2);
        geofencevalue.setTypeface(custom_font2);

        Typeface custom_fontvalue = Typeface.createFromAsset(getApplicationContext().getAssets(),  "OpenSans-Semibold.ttf");
        speed.setTypeface(custom_fontvalue);
        landm.setTypeface(custom_fontvalue);
        drivernametext.setTypeface(custom_fontvalue);
        conductortext.setTypeface(custom_fontvalue);
        pickpointnametext.setTypeface(custom_fontvalue);
        droppointnametext.setTypeface(custom_fontvalue);
        geofencename.setTypeface(custom_fontvalue);
        showactionbar();


        // checking the connectivity of network
        this.connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        // Takes the first connectivity snapshot; onResume refreshes it through
        // checkInternetConnection before any request.
        this.checkInternet = new CheckInternet(this.context);
        connectivityState = this.checkInternet.isConnected(this.connectivityManager);

        // Manual refresh: cancels the pending poll and reloads transport details, which restarts
        // position tracking when the map is allowed.
        refreshlinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the cached connectivity state from the last check rather than querying the
                // network again.
                if (ShowStatusMapbox.this.connectivityState == true) {
                    handler.removeCallbacks(r);
            GetVehicleStudentTracking1();
                } else {
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();
                }

            }
        });

        this.btnRefreshHomeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShowStatusMapbox.this.connectivityState == true) {

                    handler.removeCallbacks(r);
                    GetVehicleStudentTracking1();



                } else {
                    alt_Dialog.setMessage("The Internet connection is currently not available..");
                    alt_Dialog.show();
                }
            }
        });
        // Assigned after the click listeners above, which read it only when tapped, so it exists
        // by the time any of them runs.
        alt_Dialog = new AlertDialog.Builder(this).create();
        alt_Dialog.setTitle("Error Message");
        alt_Dialog.setIcon(R.drawable.error);
        alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.satellitemap);
        imagemap.setImageBitmap(b);

        // The label holds the mode the next tap switches to. With Satellite showing, a tap enables
        // satellite imagery, relabels to Default and swaps the icon, and vice versa. A label with
        // any other text does nothing, and mMap must already be ready.
        imagemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textmapped=textmap.getText().toString();

                if(textmapped.equalsIgnoreCase("Satellite")){

                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    textmap.setText("Default");
                    imagemap.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.defaultmap));


                }else if(textmapped.equalsIgnoreCase("Default")){
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                    textmap.setText("Satellite");
                    imagemap.setImageBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.satellitemap));
                }

            }
        });
        // Created during onCreate on the main thread, so r runs on the UI thread and the request
        // it queues can update views from its listener.
        handler = new Handler();
        r = new Runnable() {
            public void run() {

                // Each poll sends only the position request, using the vehicle id kept from the
                // last details reply.
                GetVehicleStudentTracking();


            }
        };


    }
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            // Reloads transport details when run, the same path as the refresh controls.
            GetVehicleStudentTracking1();
        }
    };
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }




    /**
     * Stores the map for the marker, camera and map-type code. Replies that arrive before this
     * point cannot add the marker and wait for the next poll.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

    }

}
