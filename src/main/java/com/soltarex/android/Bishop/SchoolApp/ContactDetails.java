/*
 * Shows a school's contact list and its location on a map inside the Navigation screen's content
 * frame. onCreate inflates the layout and asks for the map asynchronously. onMapReady stores the
 * map and, when online, calls GetContactDetails, which posts a JSON body through the AppController
 * Volley queue. The response listener unwraps the quoted, backslash-escaped JSON array, fills
 * CustomAdapter with every entry but the last, and reads that last entry's ContactDetails as
 * latitude,longitude for a map marker. A receiver registered between onResume and onPause opens
 * the offline splash screen when connectivity drops.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.anuja.chkinternet.CheckInternet;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactDetails  extends Navigation implements OnMapReadyCallback {
	 private boolean connectivityState;
	 private CheckInternet checkInternet;
	 private ConnectivityManager connectivityManager;
	 /**
	  * Built in init with an OK button and no message; onMapReady sets the offline message on it,
	  * while the error listener replaces it with a Close/Retry dialog.
	  */
	 private AlertDialog alt_Dialog;
	 /**
	  * Created in onCreate before any request can start; showProgressDialog and hideProgressDialog
	  * check it for null and for its showing state, so calling either one twice does nothing
	  * extra.
	  */
	 private ProgressDialog pDialog;
	 TextView schoolname,locationadd;
	 ListView list;
	 TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10,text11,text12,text13,text14,text15,text16;
	 /**
	  * Assigned in onMapReady, and GetContactDetails is only called from there, so the response
	  * listener finds it already set when it adds the marker.
	  */
	 private GoogleMap mMap;
	 Marker destinationmarker;
	    SupportMapFragment mSupportMapFragment;
	 /**
	  * Tag passed with the request when it is added to the AppController queue.
	  */
	 private String tag_json_obj = "jobj_req";
	 private String TAG = ContactDetails.class.getSimpleName();
	 private Context context; 
	 @Override
	 protected void onResume() {
	 super.onResume();
	 IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	 registerReceiver(networkReceiver, filter);
	 }
	 @Override
	 protected void onPause() {
	 super.onPause();
	 unregisterReceiver(networkReceiver);
	 }
	 /**
	  * Ignores the NetworkInfo extra and rechecks isOnline itself; when offline it opens
	  * SplashScreenActivity_Offline and finishes this activity.
	  */
	 private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
	 @Override
	 public void onReceive(Context context, Intent intent) {
	 // Broadcasts that carry no extras are skipped entirely.
	 if(intent.getExtras() != null) {
	 NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
	 // The switch happens only when the device has no connected active network.
	 if(!isOnline()) {

	 Toast.makeText(context, "Internet Connection Lost. Switching to Offline Mode.", Toast.LENGTH_LONG).show();
	
	 startActivity(new Intent(ContactDetails.this,
			 SplashScreenActivity_Offline.class));
		// Finishing after the start removes this screen from the back stack, so Back from the
		// offline screen does not return here.
		ContactDetails.this.finish();

	 }}
	 }
	 };

	/**
	 * The list, text view and map fragment lookups come after the contactdetailsnew1 layout is
	 * added to content_frame, because they search the activity's view tree.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		   // On API 21 and above the window goes fullscreen and the status bar is tinted with
		   // colorPrimary; older devices keep the default window.
		   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            Window window = getWindow();
	            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            // Translucent status is cleared so that the status bar color set on the next line
	            // is drawn.
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
	        }
		
		 pDialog = new ProgressDialog(this);
	        pDialog.setMessage("Loading...");
	        // Not cancelable, so the user cannot close it while the request runs; only
	        // hideProgressDialog closes it.
	        pDialog.setCancelable(false);
		
		

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and attached to the frame by hand with addView.
		View contentView = inflater.inflate(R.layout.contactdetailsnew1, null,
				false);

		frameLayout.addView(contentView);

		
        init();
        
        
        
        list=(ListView) findViewById(R.id.list);
        
       
        schoolname=(TextView)findViewById(R.id.schoolname);
        locationadd=(TextView)findViewById(R.id.drivernamevalue);
        
        // Fonts come from the assets folder; createFromAsset throws if the file is missing.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        schoolname.setTypeface(myCustomFont);
        
       
        Typeface myCustomFont1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        locationadd.setTypeface(myCustomFont1);
        
       
        //map init
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map arrives later in onMapReady on the main thread. The network request starts there
        // rather than here, so the map exists before any marker is added.
        mapFragment.getMapAsync(this);
	}
	/**
	 * Returns true only when an active network exists and reports connected-or-connecting,
	 * available and connected; with no active network (null) it returns false.
	 */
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
	 * Sets the toolbar title and home button, records the connectivity state and prebuilds the
	 * error dialog; the toolbar must already be in the view hierarchy when this runs.
	 */
	private void init() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		
		 TextView toolbartext = (TextView)toolbar.findViewById(R.id.toolbar_title);

		 toolbartext.setText("Contact Details");

		 Typeface typeface = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");

		 

		 toolbartext.setTypeface(typeface);
		
		ImageView iv_mapHome= (ImageView)toolbar.findViewById(R.id.homeimg);
		
		iv_mapHome.setVisibility(View.VISIBLE);
		
		iv_mapHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Util.vcard is set to true before every return to Dashboard, both here and in
				// onBackPressed.
				Util.vcard=true;
				startActivity(new Intent(ContactDetails.this, Dashboard.class));
				ContactDetails.this.finish();
			}
		});

		
		connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		checkInternet=new CheckInternet(context);
		connectivityState=checkInternet.isConnected(connectivityManager);

		alt_Dialog = new AlertDialog.Builder(this).create();
		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		alt_Dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the OK button is wired, so the switch just dismisses the dialog.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							dialog.dismiss();
							break;
						}
					}
		
					
					
				});
		
		}

	/**
	 * Back does not pop to the previous activity. It starts Dashboard and finishes this one, the
	 * same as the toolbar home button.
	 */
	@Override
	public void onBackPressed() {
       Util.vcard=true;
	startActivity(new Intent(ContactDetails.this, Dashboard.class));
			ContactDetails.this.finish();
			
		
		
		
	}
	@Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still visible before teardown, so the dialog's
        // window is not leaked when the activity ends mid-request.
        hideProgressDialog();
        super.onDestroy();
    }

    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
	/**
	 * Shows the progress dialog, then queues a POST whose body getBody builds from
	 * Util.Location_id and Util.StudentId. Volley delivers the result on the main thread to one of
	 * the two listeners, and both of them hide the dialog.
	 */
	@SuppressWarnings("serial")
	private void GetContactDetails() {
       // Creating volley request obj
    	showProgressDialog();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Const.APPLICATION_HOST_URL + "/MobileDetails/ContactDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.d(TAG, response.toString());
                        hideProgressDialog();
                        
                        // strip the surrounding quotes of the returned string
                        String response1 =response.substring(1,response.length()-1);
                        
                        
                        // A body of "No details are available." or a single space between the
                        // quotes leaves the list and the map untouched; the progress dialog is
                        // already hidden at this point.
                        if(response1.toString().equalsIgnoreCase("No details are available.") ||
                        		response1.toString().equalsIgnoreCase(" ")){
                        	
                        	
                        }else{
                        	
                        	
                        	// Removes every backslash (the regex \\ matches one), so
                        	// [{\"Flag\":\"DIAL\"}] becomes [{"Flag":"DIAL"}], which JSONArray can
                        	// parse.
                        	String responseString=response1.toString().replaceAll("\\\\","");
   						 Log.v("Response", responseString);
   						 
   						 try{
   							 JSONArray jarray=new JSONArray(responseString.toString());
   	                         int sizeofArray=jarray.length();
   	                         
   	                         Log.v("Size of Json Array",sizeofArray+"");
   	                         // An empty array returns early, so the labels, list and map stay as
   	                         // they were laid out.
   	                         if (sizeofArray == 0) {
   	                        	 return;
   	                         }
   	                      
   	                      // Parallel arrays filled at index i from the same JSON object. The
   	                      // adapter uses the ContactFor, ContactDetails and Flag arrays; the
   	                      // header uses School_Name and Location_Address from entry 0.
   	                      String[] array_Code=new String[sizeofArray]; 
   	                      String[] Array_type_fid=new String[sizeofArray];
   	                      String[] Array_type_pName=new String[sizeofArray];
   							String[] Array_Location_Address=new String[sizeofArray];
   							String[] Array_studentphoto=new String[sizeofArray];
   							String[] Array_StudentType=new String[sizeofArray];
   							String[] flag = new String[sizeofArray]; 
   	                      
   	                      
   	                      
   							for (int i = 0; i < jarray.length(); i++)
   							{
   								 // getString throws JSONException when a key is missing, and that
   								 // stops the whole parse and sends control to the catch below.
   								 JSONObject iteratingjsonobject = jarray.getJSONObject(i);
   								 Array_studentphoto[i]=iteratingjsonobject.getString("OrderNumber").toString().trim();
   								 Array_StudentType[i]=iteratingjsonobject.getString("School_Name").toString().trim();
   								
   								 array_Code[i]=iteratingjsonobject.getString("Location_Name").toString().trim();
   								 Array_Location_Address[i]=iteratingjsonobject.getString("Location_Address").toString().trim();
   								 Array_type_fid[i]=iteratingjsonobject.getString("ContactFor").toString().trim();
   								 Array_type_pName[i]=iteratingjsonobject.getString("ContactDetails").toString().trim();
   								 flag[i]=iteratingjsonobject.getString("Flag").toString().trim();
   								 // Flag and ContactDetails are also written into Util's static
   								 // arrays at index i.
   								 Util.Flag[i]=iteratingjsonobject.getString("Flag").toString().trim();
   								 Util.ContactDetails[i]=iteratingjsonobject.getString("ContactDetails").toString().trim();
   							}  
   						 // The adapter receives every entry but hides the last one through its
   						 // getCount.
   						 CustomAdapter controller =new CustomAdapter(ContactDetails.this,Array_type_fid,Array_type_pName,flag);
   		      	          list.setAdapter(controller);
   		      	          //list renderd
   		      	          
   		      	          // the last entry holds the "lat,lng" of the school
   		      	          String mapval=Array_type_pName[Array_type_pName.length-1];
   		      	          Log.v("mapvalue",mapval);
   		      	          // For example "12.97,77.59" splits into lat 12.97 and lng 77.59. A value
   		      	          // without a comma throws ArrayIndexOutOfBoundsException, and a
   		      	          // non-numeric part throws NumberFormatException; neither of these is a
   		      	          // JSONException.
   		      	          String[] splitarr=mapval.split(",");
   		      	          
   		      	       Double   lat=Double.parseDouble(splitarr[0]);
   		      	       Double   lng=Double.parseDouble(splitarr[1]);
		      	          Log.v("Location_Address",Array_Location_Address[0]);
		      	          
		      	          // The header labels come from entry 0 only, even when later entries
		      	          // carry other school names.
		      	          schoolname.setText(Array_StudentType[0]);
		      	          locationadd.setText(Array_Location_Address[0]);
		      	          
		      	      
		      	       BitmapDescriptorFactory.fromResource(R.drawable.sblocationicon);
		      	        // The marker title "location" is the value the click listener below tests
		      	        // before it opens the details dialog.
		      	        destinationmarker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat,lng)).title("location").icon(BitmapDescriptorFactory.fromResource(R.drawable.sblocationicon)));
		                 // The camera animates to zoom 13, centred on the parsed point.
		                 CameraPosition Internetcameraposition = new CameraPosition.Builder()
		                 .target(new LatLng(lat,lng))
		                 .zoom(13f) // Sets the zoom
		                 .build(); // Creates a CameraPosition from the builder
		                 mMap.animateCamera(CameraUpdateFactory.newCameraPosition(Internetcameraposition));

		                 // Returning true consumes every marker click, so the map's default
		                 // centring and info window do not appear. A title other than "location"
		                 // only shows a toast with that title.
		                 mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
		                     @Override
		                     public boolean onMarkerClick(final Marker marker) {

		                         if (!marker.getTitle().equalsIgnoreCase("location")) {
		                             Toast.makeText(getApplicationContext(), marker.getTitle(), Toast.LENGTH_LONG).show();                         }

		                         if (marker.getTitle().equalsIgnoreCase("location")) {
		                        
		                 // A new Dialog is built on each click, using the
		                 // contact_details_markercilck layout; touching outside it or pressing
		                 // Back also cancels it.
		                 final Dialog dialog = new Dialog(ContactDetails.this);
		     dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		     dialog.setCanceledOnTouchOutside(true);
		     dialog.setCancelable(true);
		     dialog.setContentView(R.layout.contact_details_markercilck);

		     // The centred, full-width attributes are copied here but applied only after
		     // dialog.show() at the end of this block.
		     WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		     lp.copyFrom(dialog.getWindow().getAttributes());
		     lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		     lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		     lp.gravity = Gravity.CENTER;

		     final ImageView btnCancelDetailsDialog = (ImageView) dialog
		       .findViewById(R.id.btnCancelDetailsDialog);
		     final TextView txtVehicleNoDetailsDialog = (TextView) dialog
		       .findViewById(R.id.txtVehicleNoDetailsDialog);
		     final TextView txtSpeedDetailsDialog = (TextView) dialog
		       .findViewById(R.id.txtSpeedDetailsDialog);
		     final TextView txtNearestLandMarkDetailsDialog = (TextView) dialog
		       .findViewById(R.id.txtNearestLandMarkDetailsDialog);
		     final TextView txtTimeDetailsDialog = (TextView) dialog
		       .findViewById(R.id.txtTimeDetailsDialog);
		    
		     
		     
		     Typeface typeface_Dialog = Typeface.createFromAsset(getApplicationContext().getAssets(),
		       "OpenSans-Regular_0.ttf");
		     txtVehicleNoDetailsDialog.setTypeface(typeface_Dialog);
		     txtSpeedDetailsDialog.setTypeface(typeface_Dialog);
		     txtNearestLandMarkDetailsDialog.setTypeface(typeface_Dialog);
		     txtTimeDetailsDialog.setTypeface(typeface_Dialog);
		     
		    
		     
		     // Only the landmark text is filled, with entry 0's Location_Address; the other dialog
		     // fields keep the text from their layout.
		     txtNearestLandMarkDetailsDialog.setText(Array_Location_Address[0]);
		      
		     Typeface typeface1 = Typeface.createFromAsset(getApplicationContext().getAssets(),
		       "OpenSans-Semibold.ttf");

		     
		     final TextView vehicno=(TextView) dialog.findViewById(R.id.vehicleno);
		     final TextView speed=(TextView) dialog.findViewById(R.id.speed);
		     final TextView landm=(TextView) dialog.findViewById(R.id.landm);
		     final TextView time=(TextView) dialog.findViewById(R.id.time);
		     
		     vehicno.setTypeface(typeface1);
		     speed.setTypeface(typeface1);
		     landm.setTypeface(typeface1);
		     time.setTypeface(typeface1);
		     
		     btnCancelDetailsDialog.setOnClickListener(new View.OnClickListener() {
		      
		      @Override
		      public void onClick(View arg0) {
		       // The close icon dismisses only this dialog; the marker and the list stay as they
		       // are.
		       dialog.dismiss();
		      }
		     });
		     dialog.show();
		     dialog.getWindow().setAttributes(lp);
		     }
		     return true;
		     }});
		                } catch (JSONException e) {
   							e.printStackTrace();
   						}
                        }
   					 	
                    }
                }, new Response.ErrorListener() {

						

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// Any Volley failure replaces alt_Dialog with a new dialog. Close ends the
						// process with System.exit(0); Retry starts a fresh ContactDetails and
						// finishes this one, so the whole load runs again.
						hideProgressDialog();
						alt_Dialog = new AlertDialog.Builder(ContactDetails.this).create();
			        	alt_Dialog.setTitle(Util.ErrorTitleDialog);
			        	alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
			        	alt_Dialog.setMessage(Util.ErrorMessageDialog);
			        	alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
			        		new DialogInterface.OnClickListener() {

			        			@Override
			        			public void onClick(DialogInterface dialog, int which) {
			        				switch (which) {
			        				case DialogInterface.BUTTON_NEGATIVE:
			        					System.exit(0);
			        					break;
			        				}
			        			}

			        		});
			        		
			        		alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry",
						        		new DialogInterface.OnClickListener() {

						        			@Override
						        			public void onClick(DialogInterface dialog, int which) {
						        				switch (which) {
						        				case DialogInterface.BUTTON_POSITIVE:
						        					Intent intent = new Intent(ContactDetails.this, ContactDetails.class);
						        					startActivity(intent);
						        					ContactDetails.this.finish();
						        					break;
						        				}
						        		}
						        		
						        	});
									// Showing a dialog for an activity that is finishing throws a
									// BadTokenException, so the dialog is shown only while this
									// activity is still alive.
									if (!ContactDetails.this.isFinishing()) {
									 alt_Dialog.show();
									}
			
					}
           		
           		
           	
            }) {

                /**
    			 * Passing the request parameters as a JSON body
    			 * */
               
                  @Override
                	public byte[] getBody() throws AuthFailureError {
                	  
                	// Built as a JSON object. For example, Location_id 5 and StudentId 12 give
                	// {"LocationID":"5","UserID":"12","Command":"GET_CONTACT_DETAILS"}, with the
                	// key order following the HashMap.
                	Map<String, String> param = new HashMap<String, String>();
            		param.put("LocationID", String.valueOf(Util.Location_id));
            		param.put("UserID",String.valueOf(Util.StudentId));
            		param.put("Command", "GET_CONTACT_DETAILS");
    				Log.v("requestpar", String.valueOf(param));
    			    return(new JSONObject(param).toString().getBytes());              
                }

                

                @Override
				public String getBodyContentType() {
					// Replaces Volley's default form-encoded type so that the server reads the
					// body as JSON.
					return "application/json; charset=utf-8";
				}
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
	/**
	 * Runs once the map is ready. It starts the request only when isOnline is true; otherwise it
	 * shows the prebuilt alt_Dialog with an offline message.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		
		mMap = googleMap;
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		
	    
		
		if (isOnline())
		{
			GetContactDetails();
		}
		
		else
		{
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();
			
		}
		
	}
	/**
	 * Lists contact rows from three parallel arrays: ContactFor labels, ContactDetails values and
	 * Flag kinds. The other two arrays must be at least as long as userID.
	 */
	public class CustomAdapter extends BaseAdapter {

	    Context context;
	    String[] userID,userType,Flag;
	    String[] studentphoto,studentName,stdImage;
	    int count= 0;
	    LayoutInflater layoutInflater;
	    Integer[] imgid;
	    ArrayList<String> Arr_name;

	    Typeface typeface;
	    TextView txt_care_count;
	    View currentView;
	    Dialog dialog;
	    ViewHolder holder;

	    ListView list_stud;

	    LinearLayout lnr_ok;

	    public CustomAdapter(ContactDetails DetailsActivity,
	                         String[] userID,
	                         String[] userType,
	                         String[] Flag) {
	        this.context=DetailsActivity;
	        this.userID=userID;
	        this.userType=userType;
	        this.Flag=Flag;
	        this.studentphoto=studentphoto;
	        this.studentName=studentName;
	        this.stdImage=stdImage;

	    }

	    // the last entry holds the map location and is not listed
	    @Override
	    public int getCount() {
	    	// With a single entry the count is 0. An empty array would give -1, but
	    	// GetContactDetails returns before it builds the adapter when the array is empty.
	    	return userID.length-1;
	    }

	    @Override
	    public Object getItem(int position) {
	        // Returns the position itself rather than the row's data.
	        return position;
	    }

	    @Override
	    public int getViewTypeCount() {
	        // Gives one view type per row, so a recycled view is only reused at its own position.
	        // Math.max keeps the count at 1 or more, since ListView rejects a type count below 1
	        // when there are no rows.
	        return Math.max(1, userID.length-1);
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {

	        layoutInflater = LayoutInflater.from(context);

	        // With one type per position, a recycled convertView is always this row's own earlier
	        // view.
	        if (convertView == null) {

	            convertView = layoutInflater.inflate(R.layout.contactdetailsrownew,
	                    parent, false);

	        }
      
		TextView text1=(TextView) convertView.findViewById(R.id.text8);
		 TextView text9=(TextView) convertView.findViewById(R.id.text16);
		 TextView  text10=(TextView) convertView.findViewById(R.id.flag);
		 
		 ImageView icon=(ImageView) convertView.findViewById(R.id.icon);
		 
		 
		 	// For example, ContactFor "Phone" and ContactDetails "123" render as "Phone :" and
		 	// "123".
		 	text1.setText(userID[position]+" :");
	        text9.setText(userType[position]);
	        text10.setText(Flag[position]);
	        
	        // Picks the icon by Flag, ignoring case: EMAIL, DIAL, MAP, or the literal text null
	        // together with the label Fax. Any other value leaves whatever icon the layout or the
	        // recycled view already had.
	        if(Flag[position].equalsIgnoreCase("EMAIL"))
	        {
	        icon.setImageDrawable(getResources().getDrawable(R.drawable.emaillogo));
	        }
	        
	        else if(Flag[position].equalsIgnoreCase("DIAL"))
	        {
	        	icon.setImageDrawable(getResources().getDrawable(R.drawable.phoneicon));
	        }
	        else if(Flag[position].equalsIgnoreCase("MAP"))
	        {
	        	icon.setImageDrawable(getResources().getDrawable(R.drawable.mapicon));
	        }
	        else if(Flag[position].equalsIgnoreCase("null") && userID[position].equalsIgnoreCase("Fax"))
	        {
	        	icon.setImageDrawable(getResources().getDrawable(R.drawable.faxicon));
	        }
			
			Typeface myCustomFont=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
			text1.setTypeface(myCustomFont);
			
			Typeface myCustomFont_1=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
			text9.setTypeface(myCustomFont_1);
			 // The row position is stored as a String tag on the value view.
			 text9.setTag(String.valueOf(position));
	          
			return convertView;
	    }

	    class ViewHolder{

	        TextView txt_code,txt_name;
	        TextView flag;
	        ImageView icon;

	    }

	    @Override
	    public long getItemId(int i) {

	        return i;

	    }

	    /**
	     * Returning the position matches getViewTypeCount; positions run from 0 to getCount()-1,
	     * which is always below that count.
	     */
	    @Override
	    public int getItemViewType(int position) {
	        return position;

	    }
	}
}
