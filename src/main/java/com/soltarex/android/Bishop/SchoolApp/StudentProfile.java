/*
 * Shows the selected student's profile screen inside the navigation layout. On create it inflates
 * the profile layout into the content frame and checks connectivity; when online it posts the
 * student id to the server and copies each field of the returned JSON array into static Util
 * fields. Once the response parses, the student-details fragment is added, and four tab buttons
 * plus their row layouts swap which of four detail fragments sits in the shared container, with
 * the int flag recording the current one. A crop flow lets the user pick a square photo, which is
 * resized, PNG-encoded to Base64, written to external storage and previewed in a confirmation
 * dialog before it replaces the header image. A connectivity receiver, registered between onResume
 * and onPause, sends the user to the offline splash screen when the active network is lost.
 */
package com.soltarex.android.Bishop.SchoolApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.soltarex.android.Bishop.SchoolApp.app.AppController;
import com.soltarex.android.Bishop.SchoolApp.utils.Const;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class StudentProfile to display Student Profile Details
 */
public class StudentProfile extends Navigation{

	public static String FTPUserName, FTPPassword, FTPServerName, FTPURL;
	private ProgressDialog Dialog;
	/**
	 * Used as the log tag for the raw server response.
	 */
	private String TAG = StudentProfile.class.getSimpleName();
	/**
	 * The header values are filled from the profile response, except name, which is set from
	 * Util.name during onCreate.
	 */
	TextView schoolcodetext, schoolcodevalue, classstext, classsvalue,divisiontext,
			divisionvalue, name;

	/**
	 * The app bar's collapse offset decides whether the edit icon and the edit panel are visible.
	 */
	AppBarLayout app;
	// Progress dialog
	private ProgressDialog pDialog;
	/**
	 * Each tab click makes exactly one of these indicators visible: FC for student, Add for
	 * father, GR for emergency, ER for guardian.
	 */
	TextView  selectorFC, selectorER,selectorEM,selectorAdd,selectorGR;
	ImageButton buttonFC, buttonPhn, buttonAdd,buttonEm,buttonGr;

	/**
	 * On each click the active tab gets its own icon and the other three get their alternate
	 * icons.
	 */
	ImageButton stud, father, callimage, guardian, cancle;

	/**
	 * editpic starts the cropper, and editprofilestud reveals the linearcancle panel.
	 */
	ImageView editpic,editprofilestud;
	ImageView profilepic;
	/**
	 * The backdrop image at the top of the profile; it receives the cached image at startup and
	 * the confirmed cropped photo later.
	 */
	ImageView imageView;
	/**
	 * Hidden during onCreate and also published through Util.viewprofile, so other code can reach
	 * the same view.
	 */
	ImageView fab;

	// Image confirmation dialog and its views
	Dialog confirmdialog;
	private Dialog dialog1;
	/**
	 * Views inside confirmdialog; imgv previews the cropped bitmap before the user confirms it.
	 */
	ImageView imgv, leftrotate, rightrotate;
	Button confirmimg, cancelimg;
	TextView uploadimgtxt;
	/**
	 * Base64 text of the last cropped image, set in onActivityResult.
	 */
	String imgString;

	LinearLayout linearcancle;
	/**
	 * Row layouts that switch fragments the same way as the tab buttons but leave the tab icons
	 * unchanged.
	 */
	LinearLayout studentlinear,fatherlinear,guardianlinear,emergencylinear,motherlinear;

	// Alert Dialog Manager
	private AlertDialog alt_Dialog;

	// Volley request tag
	private String tag_json_obj = "profile_string";

	// Currently shown fragment: 1 student, 2 father, 4 emergency, 5 guardian
	private int flag = 0;

	final int REQUEST_CAMERA = 100;
	final int SELECT_FILE = 200;
	float angle = 0.0f;
	
	// Network State Listener
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The decision is made by isOnline(), which asks ConnectivityManager for the active
			// network at that moment instead of relying on the broadcast extra.
			Bundle extras = intent.getExtras();
			if (extras != null) {
				NetworkInfo networkInfo = (NetworkInfo) extras
						.get(ConnectivityManager.EXTRA_NETWORK_INFO);

				// Only the loss of the active network counts as a disconnect.
				if (!isOnline()) {
					Toast.makeText(context,
							"Internet Connection Lost. Switching to Offline Mode.",
							Toast.LENGTH_LONG).show();

					// Finishing after opening the offline splash means Back cannot return to this
					// screen, which depends on the network.
					Intent intent1 = new Intent(StudentProfile.this,
							SplashScreenActivity_Offline.class);
					startActivity(intent1);
					finish();
				}
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on resume and unregistered on pause, so it fires only while
		// the screen is in front; the two calls must stay paired, because unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered.
		registerReceiver(networkReceiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		unregisterReceiver(networkReceiver);
	}

	/**
	 * Each fragment is created once per activity and reused, so later add and remove calls act on
	 * the same instances; flag records which one is attached.
	 */
	final FragmentUserDetails1 FUD = new FragmentUserDetails1();
	final FragmentFatherDetails FF = new FragmentFatherDetails();
	final FragmentEmergencyDetails FE = new FragmentEmergencyDetails();
	final FragmentGuardianDetails FG = new FragmentGuardianDetails();
	@SuppressWarnings("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is requested before the layout is inflated; on Lollipop and later it is added
		// again and translucent status is cleared so the status bar colour can be set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// content_frame must already exist in the view set up by the superclass onCreate, because
		// this class calls no setContentView of its own before looking it up.
		FrameLayout frame = (FrameLayout) findViewById(R.id.content_frame);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.profiledesignnew, null, false);
		frame.addView(view);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = StudentProfile.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    	Dialog = new ProgressDialog(this);
		TextView txtSubject = (TextView) toolbar.findViewById(R.id.toolbar_title);
		// The title uses the first entry of Util.UserFirstName and keeps its layout text when that
		// entry is null.
		if (Util.UserFirstName[0] != null) {

					txtSubject.setText(Util.UserFirstName[0] + "'s Profile");

				}
		txtSubject.setTypeface(Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf"));
		ImageView imghome = (ImageView) toolbar.findViewById(R.id.homeimg);
		imghome.setVisibility(View.VISIBLE);
		imghome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Util.vcard is set to true before returning to Dashboard, the same way
				// onBackPressed does it.
				Util.vcard = true;
				Intent intent = new Intent(StudentProfile.this, Dashboard.class);
				startActivity(intent);
				finish();
			}

		});

		schoolcodetext = (TextView) findViewById(R.id.stuidtitle);
		schoolcodevalue = (TextView) findViewById(R.id.website);
		classstext = (TextView) findViewById(R.id.classtitle);
		classsvalue = (TextView) findViewById(R.id.classname);
		divisiontext = (TextView) findViewById(R.id.divisiontitle);
		divisionvalue = (TextView) findViewById(R.id.divisionname);
		name = (TextView) findViewById(R.id.name);

		Typeface customFont = Typeface.createFromAsset(getAssets(), "Questrial-Regular.ttf");
		schoolcodetext.setTypeface(customFont);
		schoolcodevalue.setTypeface(customFont);
		classstext.setTypeface(customFont);
		classsvalue.setTypeface(customFont);
		divisiontext.setTypeface(customFont);
		divisionvalue.setTypeface(customFont);

		Typeface customFont1 = Typeface.createFromAsset(getAssets(),
				"Signika-Regular.ttf");
		name.setTypeface(customFont1);

		name.setText((Util.name));
		
		// The loading dialog cannot be cancelled, so it stays until hideProgressDialog runs from
		// the success or error callback.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);

		// Create Alert Dialog to display message
		alt_Dialog = new AlertDialog.Builder(StudentProfile.this).create();
		alt_Dialog.setCanceledOnTouchOutside(false);

		alt_Dialog.setTitle("Error Message");
		alt_Dialog.setIcon(R.drawable.error);
		// OK on the no-internet alert finishes the activity and then ends the process with
		// System.exit(0).
		alt_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				finish();
				System.exit(0);

			}
		});

		// The profile request is sent only when a connection is present; otherwise the alert
		// appears and no fragment is ever added, because the first fragment is added only in the
		// response handler.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		boolean isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			getStudentProfile();

		} else {

			// Display alert Dialog to display error message
			alt_Dialog.setMessage("Internet Connection not Available..");
			alt_Dialog.show();

		}

		imageView = (ImageView) findViewById(R.id.backdrop);
		stud=(ImageButton) findViewById((R.id.stud));
		father=(ImageButton) findViewById((R.id.father));
		callimage = (ImageButton) findViewById((R.id.call));
		guardian=(ImageButton) findViewById((R.id.guardian));

		cancle=(ImageButton) findViewById(R.id.cancle);
		linearcancle =(LinearLayout) findViewById(R.id.linearcancle);
		editprofilestud=(ImageView) findViewById(R.id.editprofilestud);
		// The backdrop shows the first cached bitmap only when Util.arrayimagenew is non-null and
		// non-empty.
		if (Util.arrayimagenew != null &&Util.arrayimagenew.size() > 0) {
			imageView.setImageBitmap(Util.arrayimagenew.get(0));
		}
		editpic= (ImageView)findViewById(R.id.editpic);

		// The confirmation dialog is built once here, and onActivityResult reuses it for every
		// crop.
		confirmdialog = new Dialog(StudentProfile.this);
		// no title for the dialog
		confirmdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmdialog.setContentView(R.layout.confirmimgdialog);

		imgv = (ImageView) confirmdialog.findViewById(R.id.imagev);

		confirmimg = (Button) confirmdialog.findViewById(R.id.btnSubmit);
		cancelimg = (Button) confirmdialog.findViewById(R.id.btnCancel);
		uploadimgtxt = (TextView) confirmdialog.findViewById(R.id.uploadimgtv);
		leftrotate = (ImageView) confirmdialog.findViewById(R.id.rotateleft);
		rightrotate = (ImageView) confirmdialog.findViewById(R.id.rotateright);
		rightrotate = (ImageView) confirmdialog.findViewById(R.id.rotateright);

		selectorFC = (TextView) findViewById(R.id.selectorFC);
		selectorAdd = (TextView) findViewById(R.id.selectorAdd);
		selectorEM = (TextView) findViewById(R.id.selectorEM);
		selectorGR = (TextView) findViewById(R.id.selectorGR);
		selectorER = (TextView) findViewById(R.id.selectorER);
		fab = (ImageView) findViewById(R.id.editprofile);
		// Both visibility calls target the same view, which is now also reachable as
		// Util.viewprofile.
		Util.viewprofile=fab;
		Util.viewprofile.setVisibility(View.GONE);
		fab.setVisibility(View.GONE);

		buttonFC = (ImageButton) findViewById(R.id.family_contact);
		buttonPhn = (ImageButton) findViewById(R.id.phone);
		buttonAdd = (ImageButton) findViewById(R.id.homeaddress);
		buttonEm = (ImageButton) findViewById(R.id.emergency);
		buttonGr =(ImageButton) findViewById(R.id.emergency1);

		studentlinear=(LinearLayout) findViewById(R.id.studentlinear);
		fatherlinear=(LinearLayout)findViewById(R.id.fatherlinear);
		emergencylinear=(LinearLayout)findViewById(R.id.emergencylinear);
		guardianlinear=(LinearLayout)findViewById(R.id.guardianlinear);

        app= (AppBarLayout)findViewById(R.id.appbar);
        // verticalOffset is 0 when fully expanded and minus the total scroll range when fully
        // collapsed. With a range of 300, an offset of -300 hides both controls, 0 shows the edit
        // icon, and -120 hides both. The expanded case leaves linearcancle as the user last set
        // it.
        app.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (Math.abs(verticalOffset)==appBarLayout.getTotalScrollRange())
		{
			//fully collapsed
			linearcancle.setVisibility(View.GONE);
			editprofilestud.setVisibility(View.GONE);

		}
		else if (verticalOffset == 0)
		{
			//fully expanded
			editprofilestud.setVisibility(View.VISIBLE);

		}
		else
		{
			//somewhere between
			linearcancle.setVisibility(View.GONE);
			editprofilestud.setVisibility(View.GONE);

		}
	}
});


		// The edit icon reveals the panel, and the cancle button hides it again.
		editprofilestud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearcancle.setVisibility(View.VISIBLE);

			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linearcancle.setVisibility(View. GONE);
			}
		});

		stud.setOnClickListener(new View.OnClickListener() {

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {

				selectorFC.setVisibility(View.VISIBLE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.GONE);

				// The transaction is committed only when the student fragment is not current,
				// because adding an already-added fragment instance throws IllegalStateException.
				// Removing a fragment that is not attached does nothing.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 1) {
					ft.add(R.id.fr2_id1, FUD);
					ft.remove(FF);
					ft.remove(FE);
					ft.remove(FG);

					ft.commit();
					flag = 1;
				}
				// The icons are reset on every click, even when the fragment was already current.
				stud.setBackgroundResource(R.drawable.studenticon);
				father.setBackgroundResource(R.drawable.fathergicon);
				callimage.setBackgroundResource(R.drawable.callgicon);
				guardian.setBackgroundResource(R.drawable.addressgicon);

			}
		});
		// This row duplicates the stud tab's fragment switch without touching the tab icons.
		studentlinear.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {
				selectorFC.setVisibility(View.VISIBLE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.GONE);

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 1) {
					ft.add(R.id.fr2_id1, FUD);
					ft.remove(FF);
					ft.remove(FE);
					ft.remove(FG);

					ft.commit();
					flag = 1;
				}

			}
		});
		// The father tab attaches FF, shows selectorAdd and sets flag to 2.
		father.setOnClickListener(new View.OnClickListener() {

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {

				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.VISIBLE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.GONE);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 2) {

					ft.add(R.id.fr2_id1, FF);
					ft.remove(FUD);
					ft.remove(FE);
					ft.remove(FG);
					ft.commit();
					flag = 2;
				}
				stud.setBackgroundResource(R.drawable.studentgicon);
				father.setBackgroundResource(R.drawable.fathericon);
				callimage.setBackgroundResource(R.drawable.callgicon);
				guardian.setBackgroundResource(R.drawable.addressgicon);

			}
		});
		fatherlinear.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {
				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.VISIBLE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.GONE);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 2) {

					ft.add(R.id.fr2_id1, FF);
					ft.remove(FUD);
					ft.remove(FE);
					ft.remove(FG);
					ft.commit();
					flag = 2;
				}
			}
		});

		// The call tab attaches the emergency fragment, shows selectorGR and sets flag to 4.
		callimage.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {

				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.VISIBLE);
				selectorER.setVisibility(View.GONE);

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 4) {

					ft.add(R.id.fr2_id1, FE);
					ft.remove(FUD);
					ft.remove(FF);
					ft.remove(FG);
					ft.commit();
					flag = 4;
				}
				stud.setBackgroundResource(R.drawable.studentgicon);
				father.setBackgroundResource(R.drawable.fathergicon);
				callimage.setBackgroundResource(R.drawable.callicon);
				guardian.setBackgroundResource(R.drawable.addressgicon);
			}
		});

		emergencylinear.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {
				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.VISIBLE);
				selectorER.setVisibility(View.GONE);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 4) {

					ft.add(R.id.fr2_id1, FE);
					ft.remove(FUD);
					ft.remove(FF);
					ft.remove(FG);
					ft.commit();
					flag = 4;
				}

			}
		});
		// The guardian tab attaches FG, shows selectorER and sets flag to 5.
		guardian.setOnClickListener(new View.OnClickListener() {

			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.VISIBLE);

				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 5) {

					ft.add(R.id.fr2_id1, FG);
					ft.remove(FUD);
					ft.remove(FF);
					ft.remove(FE);
					ft.commit();
					flag = 5;
				}
				stud.setBackgroundResource(R.drawable.studentgicon);
				father.setBackgroundResource(R.drawable.fathergicon);
				callimage.setBackgroundResource(R.drawable.callgicon);
				guardian.setBackgroundResource(R.drawable.addressyicon);

			}
		});
		guardianlinear.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View view) {
				selectorFC.setVisibility(View.GONE);
				selectorAdd.setVisibility(View.GONE);
				selectorEM.setVisibility(View.GONE);
				selectorGR.setVisibility(View.GONE);
				selectorER.setVisibility(View.VISIBLE);
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				if (flag != 5) {

					ft.add(R.id.fr2_id1, FG);
					ft.remove(FUD);
					ft.remove(FF);
					ft.remove(FE);
					ft.commit();
					flag = 5;
				}

			}
		});

		editpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the cropper with a fixed 1:1 ratio and a minimum result of 100 by 100
				// pixels. The result comes back to onActivityResult under
				// CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
				CropImage.activity()
						.setGuidelines(CropImageView.Guidelines.ON)
						.setAllowFlipping(false)
						.setAspectRatio(1, 1)
						.setAutoZoomEnabled(true)
						.setFixAspectRatio(true)
						.setActivityTitle("Crop Image")
						.setCropMenuCropButtonTitle("Done")
						.setMinCropResultSize(100,100)
						.start(StudentProfile.this);

			}

		});
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Only cropper results with RESULT_OK are handled; other request codes and cancelled crops
		// do nothing.
		if (reqCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
			CropImage.ActivityResult result = CropImage.getActivityResult(data);
			if (resultCode == RESULT_OK) {
				Bitmap bm = null;

				try {
					// The cropped image is loaded from the result URI and resized with
					// Util.getResizedBitmap using 512. An IOException returns before anything is
					// stored or shown.
					bm = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
					bm = Util.getResizedBitmap(bm, 512);


				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				ByteArrayOutputStream bytArrayOS=new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT
				// inserts a line break every 76 output characters.
				bm.compress(Bitmap.CompressFormat.PNG,100,bytArrayOS);
				byte[]b=bytArrayOS.toByteArray();
				int byteSize = b.length;
				imgString = Base64.encodeToString(b, Base64.DEFAULT);
				//**************Store on to sdcard*******************//
				File f=new File(Environment.getExternalStorageDirectory(),Util.selectedstudentid+".jpg");
				try {
					f.createNewFile();
					FileOutputStream fos=new FileOutputStream(f);
					try {
						fos.write(bytArrayOS.toByteArray());
					} finally {
						fos.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The Util bitmap is replaced before the user decides. Confirm copies it into the
				// backdrop, while cancel leaves the backdrop alone but not the Util field.
				Util.uprofil_pic_bitmap=bm;
				imgv.setImageBitmap(Util.uprofil_pic_bitmap);
				confirmdialog.show();
				// The button listeners are set again for each result and replace the previous
				// ones, so they always act on the latest bitmap.
				confirmimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						imageView.setImageBitmap(Util.uprofil_pic_bitmap);
						confirmdialog.dismiss();


					}
				});
				cancelimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirmdialog.cancel();
					}
				});
			}
		}



	}

	/** Checking INTERNET availability
	 * */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) 
				getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and is connected-or-connecting,
		// available and connected. The last two checks query getActiveNetworkInfo again.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting() 
				&& cm.getActiveNetworkInfo().isAvailable() 
				&& cm.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		 
	}

	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is forwarded by hand only on platform versions below 5; on newer ones
		// super.onKeyDown handles the key and itself calls onBackPressed.
		if (Build.VERSION.SDK_INT < 5
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Take care of calling this method on earlier versions of the
			// platform where it doesn't exist.
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; Dashboard is then started with
		// Util.vcard set to true.
		super.onBackPressed();
		Util.vcard=true;
        Intent intent=new Intent(StudentProfile.this,Dashboard.class);
        startActivity(intent);
        finish();

	}

	/**
	 * Method to show Progress bar
	 * */
	private void showProgressDialog() {
		// The guard prevents showing a dialog that is already showing; hideProgressDialog uses the
		// matching guard.
		if (pDialog != null && !pDialog.isShowing()) {
			pDialog.show();
		}
	}

	protected void onDestroy() {
		// The dialog is dismissed before the activity is destroyed, so its window does not outlive
		// the activity.
		hideProgressDialog();
		super.onDestroy();
	}


	/**
	 * Method to hide/ dismiss Progress bar
	 * */
	private void hideProgressDialog() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
	}



    private void getStudentProfile() {
        showProgressDialog();
        // POSTs to the host URL plus the profile path; the body, built in getBody, is a JSON
        // object holding StudentId.
        StringRequest strReq = new StringRequest(Request.Method.POST,Const.APPLICATION_HOST_URL+"/Student/GetStudentProfile", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            	Log.d(TAG, response.toString());
            	
                hideProgressDialog();

                // Strip the surrounding quotes of the returned string
                String nonusertrim=response.substring(1,response.length()-1);
            	
            	// The "No children" case only shows a toast; no fragment is added and the header
            	// values stay empty.
            	if (nonusertrim.toString().equalsIgnoreCase("No children")) {
   
                    Toast.makeText(StudentProfile.this.getApplicationContext(), "No children", Toast.LENGTH_LONG).show();
                } else {

                    // The regex \\\\ matches one literal backslash, so every backslash is
                    // stripped, including any inside field values.
                    String s=nonusertrim.toString().replaceAll("\\\\", "");
                    Log.v("Response", s);

                    JSONArray myResponse = null;
                    try {
                        myResponse = new JSONArray(s.toString());
                        Log.v("Size of Json Array",""+myResponse.length());

                        // Each array element overwrites the same Util fields, so with several
                        // objects the last one wins. getString throws JSONException for a missing
                        // key, which aborts the loop and skips the header and fragment setup
                        // below.
                        for (int i = 0; i < myResponse.length();i++) {
                            JSONObject data = myResponse.getJSONObject(i);
                            Util.StudName = data.getString("StudentName");
                            Util.classname = data.getString("classname");
                            Util.House = data.getString("House");
                            Util.code = data.getString("code");
                            Util.Father = data.getString("Father");
                            Util.Mother = data.getString("Mother");
                            Util.Dob = data.getString("Dob");
                            Util.BloodGroup = data.getString("bloodgroup");
                            Util.Section_Name = data.getString("Section_Name");
                            Util.FaEmployer = data.getString("FaEmployer");
                            Util.FaDesignation= data.getString("FaDesignation");
                            Util.FaMobile = data.getString("FaMobile");
                            Util.FaEmail = data.getString("FaEmail");
                            Util.MoEmployer = data.getString("MoEmployer");
                            Util.MoDesignation = data.getString("MoDesignation");
                            Util.MoMobile = data.getString("MoMobile");
                            Util.MoEmail = data.getString("MoEmail");
                            Util.PreAdd = data.getString("PreAdd");
                            Util.PreCity = data.getString("PreCity");
                            Util.PreState = data.getString("PreState");
                            Util.PrePhone = data.getString("PrePhone");
                            Util.PerAdd = data.getString("PerAdd");
                            Util.PerCity =data.getString("PerCity");
                            Util.Fa_FirstName=data.getString("Fa_FirstName");
                            Util.Mo_FirstName=data.getString("Mo_FirstName");
                            Util.Mo_LastName=data.getString("Mo_LastName");
                            Util.CFName=data.getString("CFName");
                            Util.CFAdd=data.getString("CFAdd");
                            Util.CFCity=data.getString("CFCity");
                            Util.CFPhone=data.getString("CFPhone");
                            Util.CFMobile=data.getString("CFMobile");
                            Util.CSName=data.getString("CSName");
                            Util.CSAdd=data.getString("CSAdd");
                            Util.CSPhone=data.getString("CSPhone");
                            Util.CSCity=data.getString("CSCity");
                            Util.CSMobile=data.getString("CSMobile");

                            Util.Location_Name=data.getString("Location_Name");

                        }

                        // The school code shows Util.Ref_id, which this response does not set.
                        schoolcodevalue.setText(String.valueOf(Util.Ref_id));
                        classsvalue.setText(String.valueOf(Util.classname));
                        divisionvalue.setText(String.valueOf(Util.Section_Name));
						// commitAllowingStateLoss lets the commit go through even if the response
						// arrives after the activity has saved its state. Setting flag to 1 stops
						// a later student-tab click from adding FUD a second time.
						FragmentTransaction ft = getFragmentManager()
								.beginTransaction();
						ft.add(R.id.fr2_id1, FUD);
						flag = 1;
						ft.commitAllowingStateLoss();
						stud.setBackgroundResource(R.drawable.studenticon);
						father.setBackgroundResource(R.drawable.fathergicon);
						callimage.setBackgroundResource(R.drawable.callgicon);
						guardian.setBackgroundResource(R.drawable.addressgicon);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            	}
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();

                // A new dialog replaces the no-internet alert. Close ends the process, and Retry
                // starts a fresh StudentProfile and finishes this one. isFinishing stops the
                // dialog from being shown on an activity that is closing.
                alt_Dialog = new AlertDialog.Builder(StudentProfile.this).create();

                alt_Dialog.setTitle(Util.ErrorTitleDialog);
                alt_Dialog.setIcon(R.drawable.ic_error_black_24dp);
                alt_Dialog.setMessage(Util.ErrorMessageDialog);
                alt_Dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        System.exit(0);
                    }
                });
                alt_Dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent rate = new Intent(StudentProfile.this,StudentProfile.class);
                        startActivity(rate);
                        finish();
                    }
                });
                if(!isFinishing()) {
                    alt_Dialog.show();
                }
            }
        }) {

            @Override
            public String getBodyContentType(){
                // The JSON content type tells the server to parse the body as JSON instead of form
                // fields.
                return "application/json; charset=utf-8";
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // Util.StudentId is sent as a string value; getBytes uses the platform default
                // charset, which is UTF-8 on Android.
                params.put("StudentId", String.valueOf(Util.StudentId));

                Log.v("requestpar",String.valueOf(params));

                return new JSONObject(params).toString().getBytes();
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

    }

}
