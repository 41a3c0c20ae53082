/*
 * Shows a staff member's duty list for one calendar month. On create, the activity builds a
 * from-date and a to-date covering the first to last day of the current month as MM/dd/yyyy
 * strings and labels the toolbar button with the month abbreviation. If a connection is present,
 * it POSTs those dates with Util.StudentId through Volley and turns the reply into index-aligned
 * day and duty lists that StaffAdapter displays. The toolbar button opens a month picker whose
 * changes rewrite frmdate, todate and the label, and whose button reloads the data. A connectivity
 * receiver, active only between onResume and onPause, leaves for the offline screen when
 * connectivity is lost, while the nested GetStaffDuty task performs a SOAP form of the same query
 * into JsonRes.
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
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Extends Navigation and places its own layout inside the inherited content_frame rather than
 * setting a content view of its own.
 */
public class StaffDuty extends Navigation {

    /**
     * Tag attached to the Volley request when it is added to AppController's queue.
     */
    private static final String tag_json_obj = "jobj_req" ;
    private static final String TAG= OnlinePayHistory.class.getSimpleName();
    Context context;
    TextView emptytext;
    ListView list;
    /**
     * Raw SOAP result written by the GetStaffDuty task on its background thread and read in
     * onPostExecute; as an activity field, it keeps its previous value when a call fails without
     * setting it.
     */
    String JsonRes;

    private ProgressDialog pDialog;
    LinearLayout lay;
    /**
     * Range sent with each request as MM/dd/yyyy; set first in onCreate and overwritten whenever
     * the month picker changes, and read only when a request body is built, so a reload uses the
     * latest picked month.
     */
    String frmdate,todate;
    /**
     * Toolbar month button assigned in init(); its text is the abbreviation of the selected month.
     */
    Button ok;

    private ConnectivityManager connectivityManager;
    /**
     * Last result of CheckInternet.isConnected, refreshed in init() and on each
     * checkInternetConnection call.
     */
    private boolean connectivityState = false;
    private CheckInternet checkInternet;
    /**
     * Shared error dialog built once in init(); checkInternetConnection only changes its message
     * before showing it.
     */
    private AlertDialog alt_Dialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so broadcasts only arrive while
        // this screen is in the foreground.
        IntentFilter filter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must match the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored. A state other than CONNECTED, when no other
            // network is connected, sends the user to SplashScreenActivity_Offline and closes
            // this screen.
            if(intent.getExtras()!=null) {
            final NetworkInfo ni=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED) {

            }else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(StaffDuty.this,SplashScreenActivity_Offline.class));
                // The loading dialog is dismissed before finish so it does not outlive the
                // activity window.
                hideProgressDialog();
                finish();
            }
            }
        }
    };

    /**
     * The isShowing guards make repeated calls harmless; pDialog must already exist, which
     * onCreate ensures before any request or broadcast can reach these helpers.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Sends the current frmdate, todate and Util.StudentId as a JSON POST and fills the list from
     * the reply; the progress dialog stays up until one of the two listeners runs, and both run on
     * the main thread, so they touch views directly.
     */
    private void GetStaffDuty() {
        showProgressDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Staff/GetStaffDuty",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        hideProgressDialog();
                        // strip the surrounding quotes of the returned string
                        String res = response.substring(1, response.length() - 1);
                        // The server answers with this sentence, in quotes, when the range has no
                        // rows; the comparison ignores case.
                        if (res.equalsIgnoreCase("No details are available.")) {
                            list.setVisibility(View.GONE);
                            emptytext.setVisibility(View.VISIBLE);
                            lay.setVisibility(View.GONE);
                        } else {
                            // Detaching the old adapter first clears the rows of a previously
                            // loaded month while the new array is parsed.
                            list.setAdapter(null);
                            list.setVisibility(View.VISIBLE);
                            emptytext.setVisibility(View.GONE);
                            // The array arrives as an escaped string, so every backslash is
                            // removed to make it parseable; a backslash that belongs inside a
                            // value is removed as well.
                            String json = res.replaceAll("\\\\", "");
                            Log.v("Response", json);
                            try {
                                JSONArray jArray = new JSONArray(json);
                                int length = jArray.length();
                                Log.v("Size of Json Array", "" + length);
                                ArrayList<String> calender = new ArrayList<String>(length);
                                ArrayList<String> duty = new ArrayList<String>(length);
                                for (int i = 0; i < length; i++) {
                                    JSONObject e = jArray.getJSONObject(i);
                                    String date = e.getString("Date");
                                    String dut = e.getString("Duty");
                                    // Date is expected as month-day-year before the first space,
                                    // e.g. "03-07-" followed by a four-digit year and a time gives
                                    // subS of "03", "07" and the year.
                                    String subS[] = date.split(" ")[0].split("-");
                                    String mon = subS[0];
                                    // The parsed values are discarded; these calls only throw
                                    // NumberFormatException for a non-numeric part, which neither
                                    // catch below handles.
                                    Integer.valueOf(mon);
                                    String dy = subS[1];
                                    Integer.valueOf(dy);
                                    String sDate = mon + "/" + dy + "/" + subS[2];
                                    // Re-parsing as MM/dd/yyyy lets Calendar supply the day number
                                    // without a leading zero and the month name; SimpleDateFormat
                                    // is lenient by default, so an out-of-range month rolls into
                                    // another year instead of failing.
                                    Date parsed = new SimpleDateFormat("MM/dd/yyyy").parse(sDate);
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(parsed);
                                    Log.v("date of week: ", "" + cal.get(Calendar.DAY_OF_MONTH));
                                    SimpleDateFormat format = new SimpleDateFormat("MMM yyyy");
                                    Log.v("month year", format.format(parsed).toUpperCase());
                                    // Each entry is "day,MON YEAR"; the example above becomes
                                    // "7,MAR" plus the year in an English locale, and StaffAdapter
                                    // splits it at the comma.
                                    calender.add(i, String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + "," + format.format(parsed).toUpperCase());
                                    // duty stays index-aligned with calender, which the adapter
                                    // relies on when it reads both lists by position.
                                    duty.add(i, dut);
                                }

                                StaffAdapter adapter = new StaffAdapter(StaffDuty.this, calender, duty);
                                adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), StaffDuty.this);
                                list.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                list.setVisibility(View.GONE);
                                emptytext.setVisibility(View.VISIBLE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                list.setVisibility(View.GONE);
                                emptytext.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                // A fresh dialog is built for each failure; this local shadows the alt_Dialog
                // field.
                AlertDialog alt_Dialog = new AlertDialog.Builder(StaffDuty.this).create();
                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Close ends the whole process, not just this activity.
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Retry relaunches this activity and finishes the current one, so onCreate
                        // recomputes the current month's range rather than keeping the picked one.
                        Intent intent = new Intent(StaffDuty.this, StaffDuty.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // Showing a dialog for a finishing activity can throw BadTokenException, so
                // failures that arrive after the user has left are not shown.
                if (!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Volley reads this body when it sends the request, so the dates are the ones
                // current at send time; the body looks like
                // {"userid":"…","frmdate":"MM/dd/yyyy","todate":"MM/dd/yyyy"}, with userid sent as
                // text.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", String.valueOf(Util.StudentId));
                params.put("frmdate", frmdate);
                params.put("todate", todate);
                Log.v("requestpar", String.valueOf(params));
                return new JSONObject(params).toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                // Declares JSON so the server reads the body written by getBody instead of form
                // fields.
                return "application/json; charset=utf-8";
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created first because the loading helpers and the network receiver dereference it; since
        // it is not cancelable, back cannot close it, and it stays until a listener hides it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Adds this screen's layout into content_frame, which must already be in the hierarchy
        // after super.onCreate; the view lookups below work only after this insert.
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.content_frame);
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        frameLayout.addView(inflater.inflate(R.layout.staffduty_new, null, false));

        list = (ListView) findViewById(R.id.list);
        emptytext = (TextView) findViewById(R.id.emptytext);
        lay = (LinearLayout) findViewById(R.id.lay1);

        // init() must run before the month label and the connectivity check below, because it
        // assigns ok, checkInternet, connectivityManager and alt_Dialog.
        init();

        // Sending From Date
        String month,day = null,first = null,second = null;
        String YY;
        Calendar calendar = Calendar.getInstance();
        // Moves to day 1 of the current month; Calendar.MONTH is zero-based, so one is added to
        // get the printed month.
        calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMinimum(Calendar.DAY_OF_MONTH));
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DATE));
        YY= String.valueOf(calendar.get(Calendar.YEAR));

        int d=calendar.get(Calendar.DATE);
        int m=calendar.get(Calendar.MONTH);
        // m is zero-based, so m below 9 covers January to September, whose one-digit numbers get a
        // leading zero, e.g. m 2 gives "03".
        if (m >= 0 && m < 9) {
            month = "0" + month;
        }
        // The day here is always 1, so it becomes "01".
        if (d >= 0 && d < 9) {

            day = "0" + day;
        }
        first=month+"/"+day+"/"+YY;
        frmdate=first;
        Log.v("fromdate", frmdate);

        // Sending To Date
        calendar.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
        // The to-date is the last day of the current month, 28 to 31, so the padding below never
        // applies; month is reused from the from-date.
        day = String.valueOf(calendar.get(Calendar.DATE));
        YY=String.valueOf(calendar.get(Calendar.YEAR));

        int d1=calendar.get(Calendar.DATE);
        if(d1 >= 0 && d1 <=9)
        {
            day = "0" + day;
        }

        second=month+"/"+day+"/"+YY;
        todate=second;
        Log.v("todate",todate);

        // Maps the two-digit month to the label shown on the toolbar button; the loop sets the
        // text from the one key equal to month.
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("01","JAN");
        map.put("02","FEB");
        map.put("03","MAR");
        map.put("04","APR");
        map.put("05","MAY");
        map.put("06","JUN");
        map.put("07","JULY");
        map.put("08","AUG");
        map.put("09","SEPT");
        map.put("10","OCT");
        map.put("11","NOV");
        map.put("12","DEC");

        for(Map.Entry<String,String> entry:map.entrySet()) {
            String key = entry.getKey();

            if (month.equals(key)) {
                ok.setText(entry.getValue());
            }
        }

        // checking connectivity
        checkInternetConnection();

        // Opens a dialog for choosing a month; choosing only updates frmdate, todate and the
        // label, and data reloads when the dialog's button is pressed.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final Dialog dialog = new Dialog(StaffDuty.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.staffdialog);
                dialog.setCanceledOnTouchOutside(true);
                Button but=(Button)dialog.findViewById(R.id.button1);
                ImageView img = (ImageView) dialog.findViewById(R.id.closed);
                img.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Maps each label to its zero-based Calendar.MONTH value, the reverse of the
                // onCreate map shifted down by one.
                final HashMap<String,String> months=new HashMap<String, String>();
                months.put("JAN","0");
                months.put("FEB","1");
                months.put("MAR","2");
                months.put("APR","3");
                months.put("MAY","4");
                months.put("JUN","5");
                months.put("JULY","6");
                months.put("AUG","7");
                months.put("SEPT","8");
                months.put("OCT","9");
                months.put("NOV","10");
                months.put("DEC","11");

                final String[] monthly = new String[] { "JAN", "FEB", "MAR", "APR",
                        "MAY", "JUN", "JULY", "AUG", "SEPT", "OCT", "NOV", "DEC"};
                NumberPicker picker= (NumberPicker)dialog.findViewById(R.id.numberPicker1);
                picker.setDisplayedValues(monthly);
                // Evaluates to 0, so picker values 0 to 11 index monthly directly.
                picker.setMinValue(monthly.length+1-monthly.length-1);
                picker.setMaxValue(monthly.length-1);
                // Blocks focus on the picker's text field so the keyboard does not open and values
                // cannot be typed.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

                // Fires only when the value changes; the picker starts at 0 (JAN) whatever the
                // label shows, so confirming without scrolling keeps the previous range.
                picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                        String month,day = null,first = null,second = null;
                        String YY;

                        for(Map.Entry<String,String> entry:months.entrySet()) {
                            String key = entry.getKey();

                            if (monthly[i2].equals(key)) {
                                Calendar calendar = Calendar.getInstance();
                                // The month is set within the current year, e.g. SEPT gives MONTH
                                // 8, month "09", from-date "09/01/" plus the year and to-date
                                // "09/30/" plus the year.
                                calendar.set(Calendar.MONTH, Integer.valueOf(entry.getValue()));
                                calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE));

                                month = String.valueOf((calendar.get(Calendar.MONTH)+1));
                                int m=calendar.get(Calendar.MONTH);
                                day = String.valueOf(calendar.get(Calendar.DATE));
                                int d=calendar.get(Calendar.DATE);
                                YY=String.valueOf(calendar.get(Calendar.YEAR));
                                if(m>=0 && m<9)
                                    month="0"+month;
                                // The day is always 1 here, giving "01".
                                if(d>=0 && d<=9)
                                    day="0"+day;

                                first=month+"/"+day+"/"+YY;
                                frmdate=first;
                                Log.v("FromDate::",frmdate);
                                // Sending To Date
                                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
                                day = String.valueOf(calendar.get(Calendar.DATE));
                                int d1=calendar.get(Calendar.DATE);
                                YY=String.valueOf(calendar.get(Calendar.YEAR));
                                if(d1>=0 && d1<=9)
                                    day = "0" + day;

                                second=month+"/"+day+"/"+YY;
                                todate=second;
                                // Same label lookup as in onCreate, so the button shows the picked
                                // month.
                                HashMap<String,String> map=new HashMap<String, String>();
                                map.put("01","JAN");
                                map.put("02","FEB");
                                map.put("03","MAR");
                                map.put("04","APR");
                                map.put("05","MAY");
                                map.put("06","JUN");
                                map.put("07","JULY");
                                map.put("08","AUG");
                                map.put("09","SEPT");
                                map.put("10","OCT");
                                map.put("11","NOV");
                                map.put("12","DEC");

                                for(Map.Entry<String,String> entry1:map.entrySet()) {
                                    String key1 = entry1.getKey();

                                    if (month.equals(key1)) {
                                        ok.setText(entry1.getValue());

                                    }
                                }

                            }
                        }

                    }
                });
                but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reloads with the updated range if online, else shows the error dialog;
                        // the picker dialog closes either way.
                        checkInternetConnection();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    /**
     * SOAP form of the duty query: sends the same three parameters to the service configured in
     * APIController and shows rows parsed from a JSON string holding a "Table" array.
     */
    public class GetStaffDuty extends AsyncTask<Void, Void, Void> {

        private String SOAP_ACTION = APIController.SOAPAction_For_GetStaffDuty;

        private String OPERATION_NAME = APIController.OPERATION_NAME_GetStaffDuty;

        private String WSDL_TARGET_NAMESPACE = APIController.APPLICATION_TARGET_NAMESPACE;

        private String SOAP_ADDRESS = APIController.APPLICATION_HOST_URL;

        /**
         * Holds only the text of a caught exception, for logging.
         */
        private Object response = null;

        /**
         * Built when the task object is constructed, using the activity as its context.
         */
        ProgressDialog pd = new ProgressDialog(StaffDuty.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading data,Please wait..");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SoapObject request;


            request = new SoapObject(WSDL_TARGET_NAMESPACE,

                    OPERATION_NAME);
            // userid is sent as an Integer here, whereas the Volley body sends it as text.
            request.addProperty("userid", Integer.valueOf(Util.StudentId));
            request.addProperty("frmdate", frmdate);
            request.addProperty("todate", todate);

            Log.v("staffduty request::", request.toString());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(

                    SoapEnvelope.VER11);

            // dotNet makes ksoap2 serialize for a .NET-style service, qualifying parameters with
            // the namespace.
            soapEnvelope.dotNet = true;

            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE transportSE = new HttpTransportSE(SOAP_ADDRESS);

            SoapObject response2 = null;
            try {


                transportSE.call(SOAP_ACTION, soapEnvelope);

                // bodyIn is a SoapObject on success; a fault arrives as SoapFault, this cast
                // throws ClassCastException, and the handler below catches it.
                response2 = (SoapObject) soapEnvelope.bodyIn;

                JsonRes=response2.getProperty(0).toString();
                Log.v("SoapOnject Response::",response2.getProperty(0).toString());

            } catch (ClassCastException e) {

                if (soapEnvelope.bodyIn instanceof SoapFault) {
                    // A single space marks a fault, so onPostExecute shows the empty text.
                    JsonRes=" ";
                    Log.v("GetStaffDuty fault::", soapEnvelope.bodyIn.toString());
                }

            }


            catch (NullPointerException npe) {
                // Other failures leave JsonRes unchanged; only the exception text is recorded.
                response = npe.toString();
                Log.v("Null Pointer Exception::", response.toString());
            } catch (SocketTimeoutException ste) {
                response = ste.toString();
                Log.v("SocketException::", response.toString());
            } catch (Exception e) {
                response = e.toString();
                Log.v("Exception::", response.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes even if parsing fails.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            try{
                // An empty string, the fault marker, or "anyType{}", ksoap2's text for an empty
                // result, all show the empty view; if JsonRes was never set it is null, equals
                // throws, and the outer catch only logs it.
                if (JsonRes.equals("") || JsonRes.equals(" ") || JsonRes.equals("anyType{}")) {
                    list.setVisibility(View.GONE);
                    emptytext.setVisibility(View.VISIBLE);
                    lay.setVisibility(View.GONE);
                } else {
                    list.setAdapter(null);
                    list.setVisibility(View.VISIBLE);
                    emptytext.setVisibility(View.GONE);


                    try {
                        JSONObject jsonobj = new JSONObject(JsonRes);
                        JSONArray jArray = jsonobj.getJSONArray("Table");
                        int length = jArray.length();
                        ArrayList<String> calender = new ArrayList<String>(
                                length);
                        ArrayList<String> duty = new ArrayList<String>(
                                length);
                            for (int i = 0; i < length; i++) {
                                JSONObject e = jArray.getJSONObject(i);
                                String date = e.getString("Date");
                                String dut = e.getString("Duty");
                                String subSet[] = date.split(" ");
                                // Date is expected as month/day/year before the first space, e.g.
                                // "3/7/" followed by the year and a time.
                                String subS[] = subSet[0].split("/");
                                String s = subS[0];
                                int a = Integer.valueOf(s);
                                String ss = subS[1];
                                int b = Integer.valueOf(ss);
                                String s2 = subS[2];
                                // One-digit parts get a leading zero; '0' + ss concatenates
                                // because ss is a String, so the example becomes "03/07/" plus the
                                // year.
                                if (b >= 0 && b <= 9)
                                    ss = '0' + ss;
                                if(a >= 0 && a <= 9)
                                    s = '0' + s;
                                // Entries are stored as MM/dd/yyyy, index-aligned with duty.
                                calender.add(i, s + '/' + ss + '/' + s2);
                                duty.add(i, dut);
                            }

                            StaffAdapter adapter = new StaffAdapter(StaffDuty.this, calender, duty);
                            adapter.setinflator((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), StaffDuty.this);
                            list.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                }
            }catch (Exception e){
                Log.v("Exception::",e.toString());
            }
        }
    }
    // checking connectivity
    private void checkInternetConnection() {

        // Queries the current state each time instead of relying on the value stored in init().
        connectivityState = checkInternet.isConnected(connectivityManager);

        if (connectivityState==true) {
            // Calls the Volley method, not the task class of the same name.
            GetStaffDuty();
        } else {
            // alt_Dialog's only button is OK, which just dismisses it, so the user stays on this
            // screen with the rows already shown.
            alt_Dialog.setMessage("Internet Connection not Available..");
            alt_Dialog.show();

        }

    }


    /**
     * Sets up the toolbar title, home button and month button, then the connectivity helpers and
     * the shared error dialog used by checkInternetConnection.
     */
    private void init() {
        Toolbar toolBar=(Toolbar)findViewById(R.id.toolbar);
        TextView title=(TextView)toolBar.findViewById(R.id.toolbar_title);
        title.setText("Staff Duty");
        Typeface font=Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        title.setTypeface(font);

        ImageView img=(ImageView)toolBar.findViewById(R.id.homeimg);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Util.vcard is set before opening Dashboard, the same as on back press.
                Util.vcard=true;
                startActivity(new Intent(StaffDuty.this, Dashboard.class));

                finish();
            }
        });
        ok=(Button)toolBar.findViewById(R.id.selbtn);
        ok.setVisibility(View.VISIBLE);
        Typeface face=Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
        ok.setTypeface(face);
        // Connectivity based initializations
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        checkInternet= new CheckInternet(context);
        connectivityState = checkInternet.isConnected(connectivityManager);
        // initializing the dialog which will be used
        alt_Dialog=new AlertDialog.Builder(StaffDuty.this).create();
        // Setting Dialog Title
        alt_Dialog.setTitle("Error Message");
        // Setting Icon to Dialog
        alt_Dialog.setIcon(R.drawable.error);
        // OK only dismisses the dialog; no retry is attached here.
        alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface d, int which) {
                d.dismiss();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, Dashboard is started explicitly and this activity
        // finished.
        Util.vcard=true;
        startActivity(new Intent(this,Dashboard.class));
        finish();
    }

    /**
     * Adapter over two index-aligned lists; each dates entry is split at its comma into day text
     * and month-year text, and setinflator must be called before the list first draws, because
     * getView inflates with minflator.
     */
    public class StaffAdapter extends BaseAdapter{
        Context context;
        ArrayList<String> dates;
        ArrayList<String> duties;
        LayoutInflater minflator;
        Context activity;

        public StaffAdapter(StaffDuty context,ArrayList<String> dates,ArrayList<String> duties){
            this.context=context;
            this.dates=dates;
            this.duties=duties;
        }
        @Override
        public int getCount() {
            // Row count follows dates, so duties must be at least as long.
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused; only a new row is inflated, taking parent's layout params
            // without being added to it.
            if (convertView == null) {

                convertView = minflator.inflate(R.layout.staffdutyrows_new, parent, false);

            }

            TextView day=(TextView)convertView.findViewById(R.id.txtDD);
            TextView mmyy=(TextView)convertView.findViewById(R.id.txtMMYY);
            TextView duty=(TextView)convertView.findViewById(R.id.duty);
            TextView sub=(TextView)convertView.findViewById(R.id.txtSubject);

            // Typefaces are loaded from assets on every call, including for recycled rows.
            mmyy.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
            day.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf"));
            duty.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
            sub.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf"));
            String sDate=dates.get(position);
            // E.g. "7,MAR" plus the year gives dd "7" and mmyear "MAR" plus the year; an entry
            // without a comma throws ArrayIndexOutOfBoundsException at separated[1].
            String separated[]=sDate.split(",");
            String mmyear=separated[1];
            String dd=separated[0];

            day.setText(dd);
            mmyy.setText(mmyear);
            duty.setText(duties.get(position));
            return convertView;
        }

        public void setinflator(LayoutInflater inflator,
                                Context context2) {
            // Stores the inflater that getView uses to create rows.
            minflator = inflator;
            activity = context2;

        }
    }
}
