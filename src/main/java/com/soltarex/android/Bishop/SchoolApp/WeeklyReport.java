/*
 * Shows one student's weekly subject report for a Monday-to-Friday range fetched from the school
 * server, and lets the user page backward and forward by week. onCreate works out the current
 * week's dates into the static date fields, and GetWeekReport posts the API-format pair to the
 * server. The response fills the list and prepares one detail dialog whose contents are swapped in
 * for whichever row is tapped. The previous and next buttons step weekOffset, recompute the same
 * fields and fetch again. A connectivity receiver, live only between onResume and onPause, hands
 * control to the offline splash screen when the network drops.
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
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyReport extends Navigation {
ListView lv;
ImageButton prevweek,nextweek;
private String tag_json_obj = "jobj_req";
private ProgressDialog pDialog;
/**
 * Cumulative week-of-month index that the previous and next buttons resolve against today's month.
 * It is static, so every instance shares it, but onCreate resets it each time the screen is
 * created.
 */
static int weekOffset;
Calendar cal;
TextView from;
TextView to,emptytext,totext;
/**
 * Display form of the Monday date, built as d/M/yyyy and then re-padded to dd/MM/yyyy before it is
 * shown in the from view.
 */
static String firstWkDay;
/**
 * lastWkDay is the Friday in display form. The two api fields hold Monday and Friday as
 * zero-padded MM/dd/yyyy, and getBody reads them to fill the request.
 */
static String lastWkDay,firstWkDayapi,lastWkDayapi;

String JsonRes;
/**
 * Shared alert dialog that is reassigned in three places: twice in onCreate and again in the error
 * listener. Later setMessage and show calls act on whichever instance was assigned last.
 */
private AlertDialog alt_Dialog;
private Context context;
private ConnectivityManager connectivityManager;
/**
 * Holds the result of the CheckInternet probe, refreshed by checkInternetConnection when the
 * activity restarts.
 */
private boolean connectivityState;
private CheckInternet checkInternet;
private String TAG = OnlinePayHistory.class.getSimpleName();
	/**
	 * Shows the single progress dialog that onCreate creates; the isShowing guard keeps repeated
	 * fetches from calling show twice.
	 */
	private void showProgressDialog() {
		if (pDialog != null && !pDialog.isShowing()) {
			pDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a progress dialog that is still showing before the activity's window is torn
		// down, so the dialog does not outlive its window.
		hideProgressDialog();
		super.onDestroy();
	}
	private void hideProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}
	/**
	 * Reacts to connectivity broadcasts while the screen is in the foreground, switching to
	 * offline mode only when both the broadcast and a fresh isOnline check agree that the network
	 * is gone.
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getExtras() != null) {
				NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
				// Both conditions must hold: the broadcast's network is missing or not connected,
				// and no other active network is connected. A broadcast about one network dropping
				// while another stays up does not trigger the switch.
				if ( ( ni == null || ni.getState() != NetworkInfo.State.CONNECTED ) && !isOnline() ) {
					Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();

					// Replaces this screen with the offline splash activity and finishes this one,
					// so back navigation does not return to a screen that needs the network.
					startActivity(new Intent(WeeklyReport.this, SplashScreenActivity_Offline.class));
					WeeklyReport.this.finish();
				}
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();

		// The receiver is registered here and unregistered in onPause, so it only fires while the
		// activity is visible and each registration is matched by exactly one unregistration.
		final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(this.networkReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(this.networkReceiver);
	}
	/**
	 * Posts the current week's range for the logged-in student and, on success, either shows the
	 * empty message or binds one list row per entry in the response's Table array. Each call
	 * builds a new detail dialog and replaces the list's adapter and click listener.
	 */
	private  void GetWeekReport()
	{
		// The progress dialog stays up until one of the two Volley listeners hides it.
		showProgressDialog();
        // The body is JSON built in getBody from the static api date fields. For example, a Monday
        // falling on day 3 of month 6 is sent as dtFrmDate "06/03/" followed by the four-digit
        // year.
        StringRequest postrequest = new StringRequest(Request.Method.POST, Const.APPLICATION_HOST_URL + "/Student/GetStudentWeeklyAssignment",
                new Response.Listener<String>() {

					@Override
                    public void onResponse(String response) {

                        Log.d(TAG, response.toString());
						// The dialog is hidden before the response is inspected, so it also closes
						// on the empty-result and parse-failure paths.
						hideProgressDialog();

						// Builds one detail dialog per response and reuses it for every row tap;
						// the click listener only swaps in that row's texts before showing it.
						final Dialog builder = new Dialog(WeeklyReport.this, R.style.WeeklyDialogTheme);
						builder.getWindow().setTitleColor(R.color.white);
                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
						builder.setContentView(R.layout.weeklyreportdialog_new);
						// The detail dialog cannot be closed by tapping outside or by the back
						// key, so the OK button's listener is the only way it is dismissed.
						builder.setCanceledOnTouchOutside(false);
						builder.setCancelable(false);
                        final Button ok = (Button) builder.findViewById(R.id.button1);
                        final TextView subjects = (TextView) builder.findViewById(R.id.subject);
                        final TextView teacher=(TextView) builder.findViewById(R.id.teacher) ;
                        final TextView periodstaken=(TextView) builder.findViewById(R.id.periods) ;
                        final TextView topicstaught=(TextView) builder.findViewById(R.id.topics) ;
                        final TextView assigntaken=(TextView) builder.findViewById(R.id.assignment) ;
                        TextView billAmountText=(TextView) builder.findViewById(R.id.billAmnttext) ;
                        TextView prevBalanceText=(TextView) builder.findViewById(R.id.prevBaltext) ;
                        TextView amountRecvdText=(TextView) builder.findViewById(R.id.AmntRecvdtext) ;
                        TextView dueDateText=(TextView) builder.findViewById(R.id.DueDatetext) ;
                        //Applying Fonts to the views
                        Typeface periods1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                        subjects.setTypeface(periods1);
                        ok.setTypeface(periods1);
                        Typeface periods = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                        teacher.setTypeface(periods);
                        periodstaken.setTypeface(periods);
                        topicstaught.setTypeface(periods);
                        assigntaken.setTypeface(periods);
                        Typeface period3 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                        billAmountText.setTypeface(period3);
                        prevBalanceText.setTypeface(period3);
                        amountRecvdText.setTypeface(period3);
                        dueDateText.setTypeface(period3);
						// Backing list for the SimpleAdapter, with one map per Table entry.
						ArrayList<HashMap<String, String>> aListNew = new ArrayList<HashMap<String, String>>();
                        // The server answers with this exact sentence, not JSON, when the week has
                        // no data. It is compared case-insensitively, and any other text is parsed
                        // as JSON.
                        if(response.toString().equalsIgnoreCase("No details are available.")){
							emptytext.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
                        }
                        else {
							emptytext.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							String result=response.toString();
                            Log.v("Response", result);
                            String TestJSON = result.toString();
                            try {
								// A non-JSON body, or a body without a Table array, throws
								// JSONException, and the outer catch shows the empty message
								// instead of the list.
								JSONObject obj = new JSONObject(TestJSON.toString());
								JSONArray jsonsubject = obj.getJSONArray("Table");

								// The five parallel arrays are sized to the entry count and
								// indexed by list position, so row pos in the adapter matches
								// index pos in topicsar and assignar.
								int jobjsize = jsonsubject.length();
								Log.v("Size of Json Array", "" + jobjsize);
                                String[] student=new String[jobjsize];
								String[] teachersinfo=new String[jobjsize];
                                String[] perds=new String[jobjsize];
                                String[] topicsar=new String[jobjsize];
                                String[] assignar=new String[jobjsize];

								for (int i = 0; i < jsonsubject.length(); i++) {

									JSONObject subject = jsonsubject.getJSONObject(i);

                                    String stdId = subject.getString("subject");
                                    stdId = stdId.toString();

                                    // The Class value is read and discarded, but getString still
                                    // throws if the key is missing. An entry without Class
                                    // therefore sends the whole response to the JSONException
                                    // path.
                                    subject.getString("Class").toString();

                                    String teacherName = subject.getString("Teacher");
                                    teacherName = teacherName.toString();

                                    String periodstext = subject.getString("periods");
                                    periodstext = periodstext.toString();

                                    // The same applies to wid: a missing key aborts the whole list
                                    // even though the value is never used.
                                    subject.getString("wid").toString();

                                    String topictaken = subject.getString("topics_taught");
                                    topictaken = topictaken.toString();

                                    String assignment = subject.getString("assignment");
                                    assignment = assignment.toString();

                                    student[i] = stdId;
                                    teachersinfo[i] = teacherName;
                                    perds[i] = periodstext;
                                    topicsar[i] = topictaken;
                                    assignar[i] = assignment;
                                }
                                try {

                                    // Only subject, teacher and periods go into the row maps.
                                    // Topics and assignment stay in the arrays and are read on
                                    // tap.
                                    for (int i = 0; i < jsonsubject.length(); i++) {

										HashMap<String, String> listing = new HashMap<String, String>();
										listing.put("sub", student[i]);
										listing.put("teacher", teachersinfo[i]);
										listing.put("periods", perds[i]);
										aListNew.add(listing);
									}
									// The keys sub, teacher and periods bind to the views with ids
									// sub, teacher and periods, in that order.
									lv.setAdapter(new SimpleAdapter(WeeklyReport.this, aListNew, R.layout.custom_rows_for_weeklyreport_new, new String[] { "sub", "teacher", "periods" }, new int[] { R.id.sub,R.id.teacher,R.id.periods }){
                                        @Override
                                        public View getView(final int position, final View convertView, final ViewGroup parent) {
                                            // super.getView fills the three bound texts; the
                                            // override only applies typefaces to the row's views
                                            // before returning it.
                                            final View row = super.getView(position, convertView, parent);
                                            TextView sub=(TextView) row.findViewById(R.id.sub) ;
                                            TextView periods=(TextView) row.findViewById(R.id.teacher) ;
                                            TextView topics=(TextView) row.findViewById(R.id.periods) ;
                                            TextView assignment=(TextView) row.findViewById(R.id.billAmnttext) ;
                                            TextView dueDate=(TextView) row.findViewById(R.id.prevBaltext) ;
                                            Typeface period4 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                            sub.setTypeface(period4);
                                            Typeface period3 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                            periods.setTypeface(period3);
                                            topics.setTypeface(period3);
                                            Typeface period2 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
                                            assignment.setTypeface(period2);
                                            dueDate.setTypeface(period2);
                                            return row;
                                        }

                                    });

                                    // The tapped row's visible texts fill the dialog's subject,
                                    // periods and teacher fields. The rest comes from the arrays
                                    // captured when this response was parsed.
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
                                        public void onItemClick(AdapterView<?> parent, View arg1,
                                                                int pos, long arg3) {
                                            View vi = (View) arg1;
                                            // The clicked row view is read directly, so the dialog
                                            // shows exactly what that row displays.
                                            TextView tv = (TextView) vi.findViewById(R.id.sub);
                                            TextView tc=(TextView)vi.findViewById(R.id.periods);
                                            TextView tu=(TextView)vi.findViewById(R.id.teacher);
                                            String sub = tv.getText().toString();
                                            String per = tc.getText().toString();
                                            String teachname = tu.getText().toString();
                                            // The HTML-bearing fields are looked up by position;
                                            // this relies on the adapter rows staying in the same
                                            // order as the arrays.
                                            String topictaken=topicsar[pos];
                                            String assignmenttk=assignar[pos];
											subjects.setText(sub);
											periodstaken.setText(per);
											teacher.setText(teachname);
                                            // topics_taught and assignment are rendered through
                                            // Html.fromHtml, so markup from the server appears as
                                            // formatted text rather than raw tags.
                                            topicstaught.setText((Html.fromHtml(topictaken)));
                                            assigntaken.setText((Html.fromHtml(assignmenttk)));
                                            // The OK listener is attached again on each tap; each
                                            // attachment replaces the previous one, so only one
                                            // listener is ever active.
                                            builder.show();
                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    builder.dismiss();
                                                }
                                            });

                                        }
                                    });
                                } catch (NullPointerException e) {
                                    // A null lookup while binding the list or attaching the
                                    // listener falls back to the empty message rather than leaving
                                    // a half-built list.
                                    e.printStackTrace();
									emptytext.setVisibility(View.VISIBLE);
									lv.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // Any JSON problem in the response hides the list and shows the
                                // empty text.
                                e.printStackTrace();
								emptytext.setVisibility(View.VISIBLE);
								lv.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
					@Override
                    public void onErrorResponse(VolleyError error) {
						// Network or server errors also clear the progress dialog before the error
						// alert is built.
						hideProgressDialog();

						// Replaces the shared alt_Dialog with a Close/Retry alert, so later
						// offline messages from the week buttons are set on this instance.
						alt_Dialog = new AlertDialog.Builder(WeeklyReport.this).create();
						alt_Dialog.setTitle(Util.ErrorTitleDialog);
						alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
						alt_Dialog.setMessage(Util.ErrorMessageDialog);
						alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Close ends the whole process, not just this activity.
								System.exit(0);
							}
						});

						alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry starts a fresh instance of this screen and finishes this
								// one. The new onCreate resets weekOffset and the dates to the
								// current week, so the week that failed is not retried.
								Intent i = new Intent(WeeklyReport.this,WeeklyReport.class);
								startActivity(i);
								finish();
							}
						});

						// Showing a dialog for an activity that is already finishing would fail,
						// so the alert is skipped in that case.
						if(!isFinishing()){
							alt_Dialog.show();
						}
                    }
                }

        ) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Volley calls getBody when it sends the request, so the static date fields are
                // read at that moment rather than when the request object is built.
                HashMap<String, String> n = new HashMap<String, String>();
                n.put("code", "0" );
                // Both dates use the zero-padded MM/dd/yyyy form built alongside the display
                // strings.
                n.put("dtFrmDate", String.valueOf(firstWkDayapi) );
				n.put("dtToDate", String.valueOf(lastWkDayapi) );
                n.put("wid", "0" );
                // The student id comes from the shared Util state and is sent as a string.
                n.put("userid", String.valueOf(Util.StudentId) );
				Log.v("requestpar", String.valueOf(n));
                // The map becomes a flat JSON object of string values, encoded with the platform's
                // default charset.
                JSONObject jsonBody = new JSONObject(n);
                String requestBody = jsonBody.toString();
                return requestBody.getBytes();
            }


            @Override
            public String getBodyContentType() {
                // Declares the JSON content type so the server parses the body built in getBody.
                return "application/json; charset=utf-8";
            }

        };

        // Queued under the jobj_req tag on the app-wide Volley queue.
        AppController.getInstance().addToRequestQueue(postrequest, tag_json_obj);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creates the one progress dialog shared by every fetch. It cannot be cancelled by the
		// user and is only dismissed by the response listeners or onDestroy.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

		// This OK alert covers the offline check made during creation; it is replaced by an
		// identical one at the end of onCreate.
		alt_Dialog = new AlertDialog.Builder(WeeklyReport.this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Status-bar colouring is only available from API 21 onward, so older devices skip this
		// block.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}

		// The week report layout is inflated into the content frame supplied by the Navigation
		// parent layout; the view lookups below depend on it being added first.
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(R.layout.weeklyreport, null, false);
		contentFrameLayout.addView(childView);

	prevweek=(ImageButton) findViewById(R.id.prevweek);
	nextweek=(ImageButton) findViewById(R.id.nextweek);
	lv=(ListView)findViewById(R.id.listView1);
    emptytext=(TextView)findViewById(R.id.emptytext);
        Typeface periods = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        emptytext.setTypeface(periods);
    from=(TextView)findViewById(R.id.from);
    to=(TextView)findViewById(R.id.to);
        totext=(TextView)findViewById(R.id.textView2);
        Typeface periods1 = Typeface.createFromAsset(getAssets(), "OpenSans-Regular_0.ttf");
		from.setTypeface(periods1);
		to.setTypeface(periods1);

// This local Calendar shadows the cal field; only the local one is used to derive the current
// week.
Calendar cal = Calendar.getInstance();
		// Moves to Monday within the current week as defined by the locale's first day of week. On
		// a Sunday, whether this gives the previous or the next Monday depends on that setting.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		firstWkDay = String.valueOf(cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR));
		// Days below 10 get a leading zero: day 7 gives "07" and day 12 stays "12". The month is
		// 0-based in Calendar, so 1 is added before padding.
		String startdd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
		String startmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
		firstWkDayapi = startmm+"/"+startdd+"/"+ cal.get(Calendar.YEAR);
		// Friday is taken from the same week as the Monday just read, so the range always spans
		// Monday to Friday of one calendar week.
		cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		lastWkDay = String.valueOf(cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR));
		String enddd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
		String endmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
		lastWkDayapi = endmm+"/"+enddd+"/"+ cal.get(Calendar.YEAR);
		cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
		// weekOffset is today's WEEK_OF_MONTH. The prev and next buttons step it and resolve it
		// against a fresh Calendar for today's month.
		weekOffset = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
		Log.v("i", String.valueOf(weekOffset));
		Log.v("Startday", firstWkDay);
		Log.v("Endday", lastWkDay);
		// Both patterns are dd/MM/yyyy; the parse accepts the unpadded d/M/yyyy string and the
		// format pads it, so a day of 7 and month of 4 come out as "07/04". If parsing fails, the
		// unpadded strings are kept.
		SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDateStart = null,formattedDateEnd=null;
		try {
			formattedDateStart = targetFormat.format(originalFormat.parse(firstWkDay));
			formattedDateEnd = targetFormat.format(originalFormat.parse(lastWkDay));
			Log.v("New Date: ", formattedDateStart);
			Log.v("New Date: ", formattedDateEnd);
			firstWkDay=formattedDateStart;
			lastWkDay=formattedDateEnd;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The labels show the display form, while the request uses the separate api form.
		from.setText(firstWkDay);
		to.setText(lastWkDay);
		showactionbar();
		// The first fetch runs only when a network is connected; otherwise the OK alert explains
		// why the list is empty.
		if (isOnline()) {
			GetWeekReport();
		} else {
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();
		}

		// Steps one week back. For example, if today is in week 3 of the month, two taps give
		// weekOffset 1, the first week of this month. A third tap gives 0, which the lenient
		// Calendar resolves to the week before that, inside the previous month.
		prevweek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Clearing the adapter and the empty text first leaves a blank list until the new
                // response arrives, so the previous week's rows are never shown under the new
                // dates.
                lv.setAdapter(null);
				emptytext.setVisibility(View.GONE);
				weekOffset--;
				Log.v("i", String.valueOf(weekOffset));
				Calendar cal = Calendar.getInstance();
				// Each tap starts from a fresh Calendar for today, so the week is resolved against
				// today's month and year by the accumulated offset, not against the week shown
				// before.
				cal.set(Calendar.WEEK_OF_MONTH, weekOffset);
				// Monday and Friday are then derived in the same way and with the same padding
				// rules as in onCreate.
				cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
				firstWkDay = cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR);
				String startdd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
				String startmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
				firstWkDayapi = startmm +"/"+startdd+"/"+ cal.get(Calendar.YEAR);
				cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
				String enddd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
				String endmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
				lastWkDay = String.valueOf(cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR));
				lastWkDayapi = endmm +"/"+enddd+"/"+ cal.get(Calendar.YEAR);
				Log.v("First and last day", firstWkDay + lastWkDay);
				SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
				String formattedDateStart = null,formattedDateEnd=null;
				try {
					formattedDateStart = targetFormat.format(originalFormat.parse(firstWkDay));
					formattedDateEnd = targetFormat.format(originalFormat.parse(lastWkDay));
					Log.v("New Date: ", formattedDateStart);
					Log.v("New Date: ", formattedDateEnd);
					firstWkDay=formattedDateStart;
					lastWkDay=formattedDateEnd;
				} catch (ParseException e) {
					e.printStackTrace();
				}

				from.setText(firstWkDay);
				to.setText(lastWkDay);
				if (isOnline()) {
					GetWeekReport();
				} else {
					alt_Dialog.setMessage("Internet Connection not Available..");
					alt_Dialog.show();
				}
			}
		});
		// Steps one week forward, mirroring the previous-week handler. Offsets past the month's
		// last week roll into the following month because Calendar is lenient by default.
		nextweek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lv.setAdapter(null);
				emptytext.setVisibility(View.GONE);
				// weekOffset has no upper or lower bound; the Calendar resolves any value relative
				// to today's month.
				weekOffset++;
				Log.v("i", String.valueOf(weekOffset));
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.WEEK_OF_MONTH, weekOffset);
				cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
				firstWkDay = cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR);
				String startdd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
				String startmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
				firstWkDayapi = startmm +"/"+startdd+"/"+ cal.get(Calendar.YEAR);
				cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
				String enddd=cal.get(Calendar.DATE)<10 ? "0" + String.valueOf(cal.get(Calendar.DATE)) : String.valueOf(cal.get(Calendar.DATE));
				String endmm=cal.get(Calendar.MONTH)+1<10 ? "0" + String.valueOf(cal.get(Calendar.MONTH)+1) : String.valueOf(cal.get(Calendar.MONTH)+1);
				lastWkDay = String.valueOf(cal.get(Calendar.DATE)+"/"+String.valueOf(cal.get(Calendar.MONTH)+1)+"/"+ cal.get(Calendar.YEAR));
				lastWkDayapi = endmm +"/"+enddd+"/"+ cal.get(Calendar.YEAR);
				Log.v("First and last day", firstWkDay + lastWkDay);
				SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
				String formattedDateStart = null,formattedDateEnd=null;
				try {
					formattedDateStart = targetFormat.format(originalFormat.parse(firstWkDay));
					formattedDateEnd = targetFormat.format(originalFormat.parse(lastWkDay));
					Log.v("New Date: ", formattedDateStart);
					Log.v("New Date: ", formattedDateEnd);
					firstWkDay=formattedDateStart;
					lastWkDay=formattedDateEnd;
				} catch (ParseException e) {
					e.printStackTrace();
				}

				from.setText(firstWkDay);
				to.setText(lastWkDay);
				if (isOnline()) {
					GetWeekReport();
				} else {
					alt_Dialog.setMessage("Internet Connection not Available..");
					alt_Dialog.show();
				}
			}
		});

		// The CheckInternet probe is set up here for later use by checkInternetConnection in
		// onRestart.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		checkInternet = new CheckInternet(context);
		connectivityState = checkInternet.isConnected(connectivityManager);

		// Replaces the earlier OK alert. The week buttons and onRestart use this instance until a
		// failed request swaps in the Close/Retry alert.
		alt_Dialog = new AlertDialog.Builder(WeeklyReport.this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
/**
 * Sets the toolbar title and shows the home icon, which leaves this screen for the Dashboard.
 */
private void showactionbar() {
	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

	TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
	toolbar_title.setText("Weekly Report");
	//Set your font here
	Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
	toolbar_title.setTypeface(myTypeface);
	ImageView img = (ImageView) toolbar.findViewById(R.id.homeimg);
	img.setVisibility(View.VISIBLE);
	// Sets the Util.vcard flag before opening the Dashboard and finishes this screen, so it is not
	// kept on the back stack; onBackPressed follows the same path.
	img.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Util.vcard = true;
			startActivity(new Intent(WeeklyReport.this, Dashboard.class));
			finish();
		}
	});
}
/**
 * Overrides the Navigation version; it is used for the initial fetch, for each week change and by
 * the network receiver.
 */
@Override
public boolean isOnline() {
	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	// Requires an active network that reports connecting-or-connected, available and connected all
	// at once, so a network that is still connecting counts as offline.
	if (netInfo != null && netInfo.isConnectedOrConnecting()
			&& cm.getActiveNetworkInfo().isAvailable()
			&& cm.getActiveNetworkInfo().isConnected()) {
		return true;
	}
	return false;
}

/**
 * Runs the CheckInternet probe and shows the shared alert when it reports no connection; a
 * connected result does nothing.
 */
private void checkInternetConnection() {
	connectivityState = checkInternet.isConnected(connectivityManager);

	if (connectivityState == true) {
	} else {
		alt_Dialog.setMessage("Internet Connection not Available..");
		alt_Dialog.show();
	}
}
/**
 * Coming back from the stopped state re-checks connectivity without reloading the report.
 */
@Override
protected void onRestart() {
	super.onRestart();
	checkInternetConnection();


}

/**
 * Back behaves like the home icon: it sets Util.vcard, opens the Dashboard and finishes this
 * screen after the default back handling.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
	Util.vcard = true;
	startActivity(new Intent(WeeklyReport.this, Dashboard.class));
	finish();
}
}
